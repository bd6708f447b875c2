package tasks

import app.downloader.parse.ParseInfo
import com.arialyy.aria.core.processor.IVodTsUrlConverter
import java.net.URL

/**
 * Turns the segment lines of a VOD playlist into absolute URLs: relative lines are resolved against
 * the playlist URL (or the task's source URL when the playlist URL is missing), absolute ones stay.
 */
internal class VodTsUrlConvert(val parseInfo: ParseInfo) : IVodTsUrlConverter {
    override fun convert(m3u8Url: String?, tsUrls: List<String>?): List<String> {
        val base = URL(m3u8Url ?: parseInfo.sourceUrl)
        return tsUrls.orEmpty().map { URL(base, it.trim()).toString() }
    }
}
