/*
 * Turns a Pinterest pin link into downloadable ParseInfo items. requestPinMedia checks the link,
 * then on an IO coroutine gets the numeric pin id, either from the URL itself or from the URL
 * reached after following redirects. It then fetches the pin JSON from Pinterest's resource
 * endpoint and reports SUCCESS with items, or FAIL, through a ParserStateListener. buildMediaItems
 * reads the parsed bean in priority order: story-page blocks, then the pin's top-level videos,
 * then its images. addVideoItems and addImageItems append into one shared list; video extraction
 * prefers direct renditions and falls back to an HLS playlist that M3u8Parser expands.
 */
package extractors

import analytics.Analytics
import analytics.LogCategory
import app.download.link.EntranceType
import app.downloader.parse.ParseInfo
import app.favorite.DownloadItemComparator
import app.media3.FileNameGenerator
import app.util3.UrlClassifier
import com.google.gson.Gson
import app.fetch.M3u8Parser
import free.video.downloader.converter.music.linkparse.server.bean.ParserState
import free.video.downloader.converter.music.linkparse.server.bean.ParserStateBean
import free.video.downloader.converter.music.linkparse.server.bean.PinterestBean
import free.video.downloader.converter.music.linkparse.server.bean.PinterestImageBean
import free.video.downloader.converter.music.linkparse.server.bean.PinterestVideoBean
import free.video.downloader.converter.music.linkparse.server.bean.PinterestVideoInfoBean
import free.video.downloader.converter.music.util.MediaNameType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import logging.Logger2
import java.util.regex.Pattern

object PinterestExtractor : BaseExtractor() {

    // region ===================== 公开入口 =====================

    fun requestPinMedia(
        onParsed: (LogCategory, String) -> Unit,
        callback: (Boolean, List<ParseInfo>?) -> Unit,
        url: String?,
        entranceType: EntranceType
    ) {
        if (url == null || !(url.contains("/pin/") || url.contains("/pin.it/"))) {
            callback.invoke(false, null)
            return
        }

        // Every branch below ends by invoking this listener with SUCCESS or FAIL, and any
        // Throwable in the block is turned into FAIL by the catch.
        val pinRequest = ParserStateListener(onParsed, callback, url, entranceType)

        // The HTTP calls below block, so the work runs on Dispatchers.IO; a new MainScope is
        // created for each request.
        MainScope().launch(Dispatchers.IO) {
            try {
                val pinterestUrl = url

                // 提取pinId
                val pinPostPattern = "https?://(?:[^/]+\\.)?pinterest\\.(?:com|fr|de|ch|jp|cl|ca|it|co\\.uk|nz|ru|com\\.au|at|pt|co\\.kr|es|com\\.mx|dk|ph|th|com\\.uy|co|nl|info|kr|ie|vn|com\\.vn|ec|mx|in|pe|co\\.at|hu|co\\.in|co\\.nz|id|com\\.ec|com\\.py|tw|be|uk|com\\.bo|com\\.pe)/pin/(\\d+)"
                val urlMatcher = Pattern.compile(pinPostPattern).matcher(pinterestUrl)
                var tempPinId: String? = null
                if (urlMatcher.find()) {
                    // 如果是一个pinterest帖子，形如https://www.pinterest.com/pin/xxxxxx/为帖子的 URL
                    tempPinId = urlMatcher.group(1)
                } else {
                    // 不是pinterest帖子，这里先尝试重定向url，再检查是否是帖子url
                    val requestBuilder = Request.Builder()
                    requestBuilder.url(pinterestUrl)
                    val getRequest = requestBuilder.build()
                    // The GET is made only so OkHttp follows redirects; response.request.url is
                    // then the final URL. The body is closed at once because only the status and
                    // that URL are read.
                    val response = client.newCall(getRequest).execute()
                    response.close()
                    if (response.isSuccessful) {
                        val redirectedUrl = response.request.url.toString()
                        Logger2.d { "Redirected URL: $redirectedUrl" }
                        // 如果是一个pinterest帖子，形如https://www.pinterest.com/pin/xxxxxx/为帖子的 URL
                        val redirectMatcher = Pattern.compile(pinPostPattern).matcher(redirectedUrl)
                        // If the redirect target still has no /pin/<digits> part, or the response
                        // was not successful, the id stays null and the request ends as FAIL.
                        tempPinId = if (redirectMatcher.find()) redirectMatcher.group(1) else null
                    }
                }

                Logger2.d { "pinId: $tempPinId" }

                if (tempPinId != null) {
                    // 通过PinId获取该帖子信息
                    val dataJson = """{"options":{"id": "$tempPinId","field_set_key":"unauth_react_main_pin"}}"""
                    // Build the resource API URL
                    val bookmarkUrl = String.format("https://www.pinterest.com/resource/%sResource/get/", "Pin")
                    val httpUrl = bookmarkUrl.toHttpUrl().newBuilder()
                    httpUrl.addQueryParameter("data", dataJson)
                    Logger2.d { "Pin API url: $httpUrl" }

                    // Build the request
                    val requestBuilder = Request.Builder()
                    requestBuilder.url(httpUrl.build())
                    val getRequest = requestBuilder.build()
                    val response = client.newCall(getRequest).execute()
                    Logger2.d { "Pin API response: $response" }

                    if (response.isSuccessful) {
                        // string() reads and closes the body. A null body throws through !!, and
                        // the catch turns that into FAIL.
                        val postResponse = response.body!!.string()
                        val pinBean = Gson().fromJson(postResponse, PinterestBean::class.java)
                        val buildMediaItems = buildMediaItems(pinBean, pinterestUrl)
                        Logger2.d { "Pin media items: $buildMediaItems" }
                        // SUCCESS is reported even when buildMediaItems found nothing, so callers
                        // can receive an empty list.
                        pinRequest.invoke(ParserStateBean(ParserState.SUCCESS, buildMediaItems))
                    } else {
                        // The unread body is closed here so the connection is released before FAIL
                        // is reported.
                        response.close()
                        pinRequest.invoke(ParserStateBean(ParserState.FAIL))
                    }
                } else {
                    Logger2.warn { "Not a pinterest pin url" }
                    // 不是一个pinterest帖子，回调错误结果
                    pinRequest.invoke(ParserStateBean(ParserState.FAIL))
                }
            } catch (e: Throwable) {
                Logger2.e(e) { "callPinApi exception, " + e.message }
                pinRequest.invoke(ParserStateBean(ParserState.FAIL))
            }
        }
    }

    // endregion

    // region ===================== 私有工具 =====================

    private fun buildMediaItems(pinBean: PinterestBean, fromUrl: String): ArrayList<ParseInfo> {
        // Later stages run only while mediaItems is still empty, so story data wins over top-level
        // videos, and videos win over images.
        val mediaItems = ArrayList<ParseInfo>()

        val data = pinBean.resource_response?.data
        if (data != null) {
            val title = data.title
            val storyPinData = data.story_pin_data
            // Videos are added for every block, but a block's image is tried only while the list
            // is empty. After a first image is added, later images are skipped, while later videos
            // are still appended.
            if (storyPinData != null && storyPinData.pages != null) {
                // 1、分析video数据
                for (page in storyPinData.pages!!) {
                    if (page.blocks == null) {
                        continue
                    }
                    for (block in page.blocks!!) {
                        val video = block.video
                        addVideoItems(video, mediaItems, title, fromUrl)
                        if (mediaItems.isEmpty()) {
                            val image = block.image
                            addImageItems(image?.images, mediaItems, title, fromUrl)
                        }
                    }
                }
            }
            if (mediaItems.isEmpty()) {
                // 2、分析video数据
                val video = data.videos
                addVideoItems(video, mediaItems, title, fromUrl)
            }
            if (mediaItems.isEmpty()) {
                // 3、分析image数据
                addImageItems(data.images, mediaItems, title, fromUrl)
            }
        }
        return mediaItems
    }

    private fun addImageItems(
        imagesMap: Map<String, PinterestImageBean>?,
        mediaItems: ArrayList<ParseInfo>,
        title: String,
        fromUrl: String
    ) {
        // The winner is the last entry, in the map's iteration order, whose key has no "x"; if no
        // key qualifies, nothing is added.
        var bestQuality: PinterestImageBean? = null
        if (imagesMap != null) {
            for ((key, value) in imagesMap) {
                // 取最后一个键中不含"x"的图片
                if (!key.contains("x")) {
                    bestQuality = value
                }
            }
        }
        if (bestQuality != null) {
            Analytics.record("server===pinterest", fromUrl)

            val item = ParseInfo(bestQuality.url)
            // Integer division floors the width to a multiple of ten, so a width of 1083 gives
            // "1080P"; the label uses width, not height.
            item.quality = "${bestQuality.width / 10 * 10}P"
            item.name = if (title.isEmpty()) FileNameGenerator.buildFileName(MediaNameType.IMAGE) else title
            item.mediaUrlList = arrayListOf(bestQuality.url)
            item.thumbnailUrl = bestQuality.url
            item.totalSize = 0L
            // In this file 1 marks video, 2 marks image and 3 marks audio; totalSize 0 means the
            // size is not known here.
            item.fileType = 2
            item.fromUrl = fromUrl
            item.dataSource = "link_parse==" + UrlClassifier.extractHost(fromUrl)
            mediaItems.add(item)
        }
    }

    private fun addVideoItems(
        pinVideoBean: PinterestVideoBean?,
        resultList: ArrayList<ParseInfo>,
        title: String,
        fromUrl: String
    ) {
        val videoList =
            ArrayList<ParseInfo>()

        // This is null when the bean or its video_list is absent, and then neither the direct path
        // nor the HLS path runs.
        val ori_videos_list =
            if (pinVideoBean?.video_list != null) pinVideoBean.video_list!!.entries else null
        if (ori_videos_list != null) {
            val tmpList: ArrayList<Map.Entry<String, PinterestVideoInfoBean>> =
                ArrayList<Map.Entry<String, PinterestVideoInfoBean>>()
            for (entry in ori_videos_list) {
                // Direct renditions are entries whose key does not contain "hls", compared without
                // regard to case.
                if (!entry.key.contains("hls", ignoreCase = true)) {
                    tmpList.add(entry)
                }
            }

            for (entry in tmpList) {
                var item = ParseInfo(entry.value.url)
                // An empty title gets a generated video name. A title made only of dots gets
                // ".mp4" appended, so "..." becomes "....mp4". Any other title is kept unchanged.
                item.name = (
                    if (title.isEmpty())
                        FileNameGenerator.buildFileName(MediaNameType.VIDEO)
                    else (if (title.replace(".", "").isEmpty())
                                title + ".mp4"
                                else title)
                )
                item.quality = "${entry.value.width / 10 * 10}P"
                item.thumbnailUrl = entry.value.thumbnail
                item.totalSize = 0L
                // The duration is read as milliseconds and turned into seconds: 15320 becomes
                // 15.32; a null duration gives 0.
                item.duration = (entry.value.duration?.toFloat() ?: 0.0f) / 1000
                item.dataSource = "link_parse==" + UrlClassifier.extractHost(fromUrl)
                item.fromUrl = fromUrl
                item.mediaUrlList = arrayListOf(entry.value.url)
                item.width = entry.value.width
                item.height = entry.value.height
                item.fileType = 1
                videoList.add(item)

                Analytics.record("server===pinterest", fromUrl)
            }

            // 外层先前，遍历外层，因为要判断外层是否为空，如果不为空，当返回
            if (!videoList.isEmpty()) {
                resultList.addAll(videoList)
                return
            }
        }

        var hlsList: ArrayList<Map.Entry<String, PinterestVideoInfoBean>>? = null
        if (ori_videos_list != null) {
            // 默认外层没有数据，遍历内层尝试
            hlsList = ArrayList()
            for (entry in ori_videos_list) {
                if (entry.key.contains("hls", ignoreCase = true)) {
                    hlsList.add(entry)
                }
            }
        }
        // Selection order is the first key containing "mobile", then the first containing "web",
        // then the first HLS entry. With keys "hls_web" and "hls_mobile", "hls_mobile" is chosen.
        // The result is null when there are no HLS entries.
        val fianlM3u8Entry: Map.Entry<String, PinterestVideoInfoBean>? =
            if (hlsList != null) {
                run {
                    var result: Map.Entry<String, PinterestVideoInfoBean>? = null
                    for (entry in hlsList) {
                        if (entry.key.contains("mobile", ignoreCase = true)) {
                            result = entry
                            break
                        }
                    }
                    result
                } ?: (
                    run {
                        var result: Map.Entry<String, PinterestVideoInfoBean>? = null
                        for (entry in hlsList) {
                            if (entry.key.contains("web", ignoreCase = true)) {
                                result = entry
                                break
                            }
                        }
                        result
                    }
                        ?: hlsList.firstOrNull()
                    )
            } else {
                null
            }


        if (fianlM3u8Entry != null) {
            val m3u8Url = fianlM3u8Entry.value.url
            val m3u8Parser =
                M3u8Parser(m3u8Url, fromUrl, null)
            // The playlist is expanded into its own items; a null result adds nothing.
            val m3u8Result = m3u8Parser.parseMediaItems()
            m3u8Result?.let {
                for (item in it) {
                    // Audio items, fileType 3, get ".mp3" when the title is only dots; other items
                    // get ".mp4".
                    item.name = (
                        if (title.isEmpty()) FileNameGenerator.buildFileName(
                            if (item.fileType == 3) MediaNameType.AUDIO else MediaNameType.VIDEO
                        )
                        else (if (title.replace(".", "").isEmpty()) (title + if (item.fileType == 3) ".mp3" else ".mp4")
                                                else title)
                    )
                    item.dataSource = "link_parse==" + UrlClassifier.extractHost(fromUrl)
                    // Negative sizes coming from the parser are clamped to 0.
                    if (item.totalSize < 0L) {
                        item.totalSize = 0L
                    }
                    item.specifiesDialog = "dialog_adapter"
                    Analytics.record("server===pinterest", fromUrl)

                    // 如果不是音频，先前递补到result中
                    if (item.fileType != 3) {
                        // Only non-audio items reach resultList; audio items are named and
                        // recorded but dropped. Each one is inserted at index 0 before the sort
                        // below.
                        item.thumbnailUrl = fianlM3u8Entry.value.thumbnail
                        resultList.add(0, item)
                    }
                }
                // The sort reorders the whole resultList, including items that earlier calls, such
                // as earlier story blocks, already appended.
                resultList.sortWith(DownloadItemComparator())
            }
        }
    }

    /**
     * Reports no URL as supported; whether a pin link is accepted is decided by requestPinMedia's
     * own check.
     */
    override fun isSupportedUrl(url: String): Boolean {
        return false
    }

    // endregion
}
