/*
 * Holds small helpers plus conversion of web-page media into parsed entries. Clamping and
 * null-tolerant equality are the helpers. appendMediaInfos walks each page item and takes its
 * referer and cookie. It parses every playlist URL of the item with M3u8Parser, using those as
 * request headers. Each parsed entry is stamped with the item's name, thumbnail, source and rename
 * flag. Entries that are not audio-only are added to the shared concurrent set, and every entry is
 * recorded in analytics.
 */
package util

import analytics.Analytics
import android.webkit.CookieManager
import app.downloader.parse.ParseInfo
import app.fetch.M3u8Parser
import app.media3.FileNameGenerator
import free.video.downloader.converter.music.util.MediaNameType
import free.video.downloader.converter.music.web.data.WebMediaModel
import java.util.concurrent.CopyOnWriteArraySet

object MediaUtils {
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float {
        // The lower bound is tested first, so if min > max the result is min. Example: clamp(5, 0,
        // 3) returns 3; clamp(-1, 0, 3) returns 0.
        return if (value < min) {
            min
        } else if (value > max) {
            max
        } else {
            value
        }
    }

    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int {
        return if (value < min) {
            min
        } else if (value > max) {
            max
        } else {
            value
        }
    }

    @JvmStatic
    fun equalsSafe(a: Any?, b: Any?): Boolean {
        // Identity check first makes two nulls equal. A null a with a non-null b is false.
        return a === b || a != null && a.equals(b)
    }

    @JvmStatic
    fun appendMediaInfos(
        webMediaModel: WebMediaModel,
        mediaSet: CopyOnWriteArraySet<ParseInfo>,
        dataSource: String,
        couldRename: Boolean
    ) {
        // A null dataList adds nothing.
        webMediaModel.dataList?.forEach { item ->
            val referer = item.fromUrl
            // The cookie is looked up once per item and shared by all of that item's URLs.
            val cookie = CookieManager.getInstance().getCookie(referer)
            item.mediaUrlList.forEach { m3u8Url ->
                val headers = hashMapOf(
                    "Referer" to (referer ?: ""),
                    "User-Agent" to (webMediaModel.userAgent ?: ""),
                    "Cookie" to cookie
                )
                // A null parse result skips the URL silently.
                M3u8Parser(m3u8Url, referer, headers).parseMediaItems()?.run {
                    this.forEach { i ->
                        i.fromUrl = referer
                        // Without an item name, each parsed entry gets its own generated video
                        // file name.
                        i.name =
                            item.name ?: FileNameGenerator.buildFileName(MediaNameType.VIDEO)
                        i.thumbnailUrl = item.thumbnailUrl
                        i.isAdaptationWebsite = true
                        i.couldRename = couldRename
                        i.dataSource = dataSource
                        i.extractorSource = item.extractorSource
                        // audio-only entries are not added to the set
                        if (i.mimeType != "audio/mp3" && i.mimeType != "audio/mp4") {
                            mediaSet.add(i)
                        }
                        // Recorded for every parsed entry, including the audio-only ones left out
                        // of the set.
                        Analytics.record(i.dataSource, i.fromUrl)
                    }
                }
            }
        }
    }
}
