/*
 * Turns a parser result bean into ParseInfo download entries and hands them to the callback. A
 * ServerResultBean yields one entry per item in data_list. A SpotifyBean yields at most one audio
 * entry, and only when both audio and its url are present. Entries are gathered in a set and
 * passed on as a list. The callback always receives true, with an empty list when parserData is
 * null or of another type.
 */
package app.download.link

import app.downloader.parse.ParseInfo
import app.media3.FileNameGenerator
import app.util3.UrlClassifier
import free.video.downloader.converter.music.data.SpotifyBean
import free.video.downloader.converter.music.linkparse.server.bean.ParserStateBean
import free.video.downloader.converter.music.linkparse.server.bean.ServerResultBean
import free.video.downloader.converter.music.util.MediaNameType
import analytics.Analytics

/**
 * spotify回调，将数据给到逻辑层
 *
 * @param bean 解析到的数据结果
 * @param url 原始链接
 * @param callback 对连接解析结果回调
 */
internal class PinterestCallbackCoroutine(
    private val bean: ParserStateBean,
    private val url: String,
    private val callback: (Boolean, List<ParseInfo>) -> Unit
) {
    fun run() {
       var list =  (bean.parserData as Any?)?.let { data ->
            val result = mutableSetOf<ParseInfo>()
             when (data) {
                is ServerResultBean -> {
                    data.data_list?.mapTo(result) { single ->
                        val sourceUrl = single.media_url
                        // A missing duration or size defaults to 0, and a missing name gets a
                        // generated video file name.
                        val duration = single.duration ?: 0L
                        val name = single.media_name ?: FileNameGenerator.buildFileName(MediaNameType.VIDEO)
                        val thumbUrl = single.thumbnail
                        val size = single.media_size ?: 0L
                        ParseInfo(sourceUrl).apply {
                            this.name = name
                            // Divides as floats, so 2500 becomes 2.5.
                            this.duration = duration * 1F / 1000F
                            // Replaces any existing list with one holding this entry's sourceUrl.
                            this.mediaUrlList = arrayListOf(this.sourceUrl)
                            this.thumbnailUrl = thumbUrl
                            totalSize = size
                            // The tag uses the host of the original link, not of the media URL.
                            dataSource = "link_parse" + "==" + UrlClassifier.extractHost(url)
                        }.also {
                            // Records one analytics event per item, carrying the original link.
                            Analytics.record("server===tiktok", url)
                        }
                    }
                }

                 is SpotifyBean->{
                     data.audio?.let { audio->
                         var name = data.name?: FileNameGenerator.buildFileName(MediaNameType.AUDIO)
                         // A name already ending in .mp3 is kept as is. Any other name loses its
                         // spaces and gains the extension, so "My Song" becomes "MySong.mp3".
                         if (!name.endsWith(".mp3")) {
                             name = name.replace(" ", "") + ".mp3"
                         }
                         audio.url?.let { audioUrl->
                             val size = audio.size?: 0L
                             val cover = data.album?.cover
                             result.add(ParseInfo(audioUrl).apply {
                                 this.name = name
                                 // Appends to the list ParseInfo already holds instead of
                                 // replacing it.
                                 mediaUrlList.add(audioUrl)
                                 thumbnailUrl = cover
                                 totalSize = size
                                 fromUrl = url
                                 mimeType = "audio/mp3"
                                 fileType = 3
                             })
                         }
                     }
                 }
                else -> {
                }
            }
             result
        } ?: mutableSetOf()
        list.toList().let {
            callback.invoke(true, it)
        }
    }
}
