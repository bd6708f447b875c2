/*
 * Merges an m3u8 stream's TS segments by passing them, with the parse info's payload and extractor
 * name, to NovaDownloader.mergeTsFile and returning its result.
 */
package download.tasks

import app.downloader.parse.ParseInfo
import com.arialyy.aria.core.download.M3U8Entity
import com.arialyy.aria.core.processor.ITsMergeHandler
import com.synerix.android.downloader.NovaDownloader

internal class M3u8MergeHandler(val parseInfo: ParseInfo): ITsMergeHandler {
    override fun merge(
        m3U8Entity: M3U8Entity?,
        tsPathList: List<String>?
    ): Boolean {
        // A null segment list throws NullPointerException here.
        return NovaDownloader.mergeTsFile(
            m3U8Entity,
            tsPathList!!,
            parseInfo.payload,
            parseInfo.extractorName
        )
    }
}
