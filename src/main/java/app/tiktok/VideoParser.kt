/*
 * Loads a post page with browser-like headers, finds the hydration JSON embedded in the HTML, and
 * turns its itemStruct into a TikTokPostData wrapped in a ParseResult. fetchAndParse drives the
 * flow: it sends the request and takes a post ID from the URL reached after redirects. It then
 * calls extractItemJson for the item JSON and parseVideoInfo for the fields. parseVideoInfo also
 * reuses the response's Set-Cookie values in header JSON for later media requests. An unsuccessful
 * HTTP status, empty item JSON and an unusable item give codes 6601, 6602 and 6603; success gives
 * 2000.
 */
package app.tiktok

import com.google.firebase.crashlytics.FirebaseCrashlytics

import logging.Logger2

import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject
import org.jsoup.Jsoup

import java.io.IOException
import java.util.regex.Pattern

object VideoParser {

    // 图集链接：https://www.tiktok.com/{用户}/photo/{id}
    private val photoPattern: Pattern = Pattern.compile("https://www\\.tiktok\\.com/.*?/photo/.*")

    // 视频链接：.../video/{id}
    private val videoPattern = Regex(".*/video/(\\d+)/?")

    // 链接：.../v/{id}.html
    private val imagePattern = Regex(".*/v/(\\d+)\\.html")

    /** 构建失败 ParseResult，消息格式为 [错误码][HTTP状态码]消息 */
    private fun buildErrorResult(
        code: Int,
        httpCode: Int,
        url: String,
        msg: String
    ): ParseResult<TikTokPostData?> {
        // Example: code 6601, httpCode 404, msg "Not Found" gives "[6601][404]Not Found".
        val logMsg = "[" + code + "][" + httpCode + "]" + msg
        return ParseResult(url, code, logMsg, null)
    }

    /** 构造请求头 */
    private fun buildRequestHeaders(
        accept: String,
        secFetchDest: String,
        cookieString: String
    ): String {
        // Values are interpolated without escaping, so the result stays valid JSON only while
        // accept, secFetchDest and the cookie string contain no double quotes or backslashes.
        return """
            {
                "accept": "$accept",
                "sec-fetch-dest": "$secFetchDest",
                "accept-language": "zh-CN;q=0.8,zh;q=0.7",
                "connection": "keep-alive",
                "sec-fetch-site": "same-site",
                "user-agent": "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/123.0.0.0 Safari/537.36",
                "sec-ch-ua": "\"Google Chrome\";v=\"123\", \"Not:A-Brand\";v=\"8\", \"Chromium\";v=\"123\"",
                "sec-ch-ua-mobile": "?0",
                "sec-ch-ua-platform": "\"macOS\"",
                "sec-fetch-mode": "no-cors",
                "referer": "https://www.tiktok.com/",
                "cookie": "$cookieString"
            }
        """.trimIndent()
    }

    /** 通过jsoup从HTML提取目标标签 */
    private fun extractItemJson(html: String): String {
        // An empty string covers three cases: no hydration element, a missing step in the object
        // path, or any thrown error, which is recorded to Crashlytics. fetchAndParse reports an
        // empty string as code 6602.
        var itemJson = ""
        try {
            val doc = Jsoup.parse(html)
            val hydrationScript = doc.getElementById("__UNIVERSAL_DATA_FOR_REHYDRATION__")
            hydrationScript ?: return itemJson
            // data() gives the raw script body, which must parse as a JSON object.
            val scriptContentJson = hydrationScript.data()
            val rootJson = JSONObject(scriptContentJson)
            itemJson = rootJson.optJSONObject("__DEFAULT_SCOPE__")
                ?.optJSONObject("webapp.video-detail")
                ?.optJSONObject("itemInfo")
                ?.optJSONObject("itemStruct")
                ?.toString() ?: ""
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return itemJson
    }

    /** 发起网络请求 + 解析视频信息 */
    @Throws(IOException::class)
    fun fetchAndParse(url: String): ParseResult<TikTokPostData?> {
        val parseStart = System.currentTimeMillis()

        val headerMap = hashMapOf(
            "accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7",
            "accept-language" to "zh-CN;q=0.8,zh;q=0.7",
            "sec-fetch-dest" to "document",
            "sec-fetch-mode" to "navigate",
            "sec-fetch-site" to "none",
            "sec-fetch-user" to "?1",
            "user-agent" to "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/123.0.0.0 Safari/537.36",
            "sec-ch-ua" to "\"Google Chrome\";v=\"123\", \"Not:A-Brand\";v=\"8\", \"Chromium\";v=\"123\"",
            "sec-ch-ua-mobile" to "?0",
            "sec-ch-ua-platform" to "\"macOS\""
        )
        // The shared client is taken from ParserConfig and cast to OkHttpClient. header() replaces
        // any existing value, so each map entry is sent once.
        val request = (ParserConfig.clientLazy.value as okhttp3.OkHttpClient).newCall(
            Request.Builder().apply {
                url(url)
                headerMap.forEach { (key, value) -> header(key, value) }
            }.build())

        // use closes the response when the block ends, so the body and Set-Cookie headers must be
        // read inside it.
        val result = request.execute().use { response ->
            if (!response.isSuccessful) {
                buildErrorResult(6601, response.code, url, response.message)
            } else {
                // This is the URL of the last request after OkHttp followed redirects, so a short
                // link resolves to the path the ID patterns expect.
                val redirectUrl = response.request.url.toString()

                // 视频ID匹配：/video/ 路径
                val videoIdMatch = videoPattern.find(redirectUrl)
                val videoIdStr = videoIdMatch?.groupValues?.getOrNull(1)

                // 图集ID匹配：/v/ 路径
                val imageIdStr = if (videoIdStr.isNullOrEmpty()) {
                    val imageIdMatch = imagePattern.find(redirectUrl)
                    imageIdMatch?.groupValues?.getOrNull(1)
                } else {
                    null
                }

                // 读取HTML内容
                val htmlContent = response.body?.string() ?: ""
                val itemJson = extractItemJson(htmlContent)
                if (itemJson.isNotEmpty()) {
                    // The response is passed along so parseVideoInfo can read its Set-Cookie
                    // headers.
                    val result = parseVideoInfo(response, itemJson)
                    if (result != null) {
                        // 视频解析成功！
                        ParseResult(url, 2000, "success", result,
                            if (videoIdStr.isNullOrEmpty()) imageIdStr else videoIdStr, redirectUrl)
                    } else {
                        // 视频解析失败
                        ParseResult(url, 6603, "media_parse_failed", null)
                    }
                } else {
                    buildErrorResult(6602, response.code, url, "html_extract_media_empty")
                }
            }
        }

        // An IOException from execute leaves the method before this point, so failed requests are
        // neither timed nor logged.
        val cost = System.currentTimeMillis() - parseStart
        Logger2.tag("Parse:::")
        Logger2.log {
            "cost=${cost}ms, url=$url, result=$result"
        }
        return result
    }

    /**
     * 从 itemStruct JSON 中解析视频或图集信息，解析失败返回 null
     */
    private fun parseVideoInfo(response: Response, itemStruct: String): TikTokPostData? {
        // Any exception while reading the struct yields null, which fetchAndParse reports as 6603.
        return try {
            val struct = JSONObject(itemStruct)
            val authorId = struct.optString("id")
            val text = struct.optString("desc")//标题

            val videoStruct = struct.optJSONObject("video")
            val videoUrl = videoStruct?.let {
                val pattern2 = Pattern.compile("\\u002F")
                val matcher2 = pattern2.matcher(it.optString("playAddr") ?: "")
                matcher2.replaceAll("/")//视频下载地址
            }
            val videoCover = videoStruct?.let {
                val pattern2 = Pattern.compile("\\u002F")
                val matcher2 = pattern2.matcher(it.optString("cover") ?: "")
                matcher2.replaceAll("/")//视频封面
            }

            // The presence of imagePost alone picks the image branch below, even when a video
            // object is also present.
            val imageStruct = struct.optJSONObject("imagePost")//图集内容
            val imagesStruct = imageStruct?.optJSONArray("images")
            val imageCount = imagesStruct?.length() ?: 0
            val imagesList = ArrayList<String>()
            for (i in 0 until imageCount) {
                val image = imagesStruct?.optJSONObject(i)
                // Only the first URL of each image's urlList is kept. Images without one are
                // skipped, so imagesList may be shorter than imageCount.
                val imageUrlList = image?.optJSONObject("imageURL")?.optJSONArray("urlList")
                val imageUrl = imageUrlList?.let {
                    val pattern2 = Pattern.compile("\\u002F")
                    val matcher2 = pattern2.matcher(it.optString(0) ?: "")
                    matcher2.replaceAll("/")
                }//图片地址
                if (!imageUrl.isNullOrEmpty()) imagesList.add(imageUrl)
            }
            val imagesCover = imagesList.firstOrNull()

            val musicStruct = struct.optJSONObject("music")
            val musicTitle = musicStruct?.optString("title")//音乐标题
            val musicUrl = musicStruct?.let {
                val pattern2 = Pattern.compile("\\u002F")
                val matcher2 = pattern2.matcher(it.optString("playUrl") ?: "")
                matcher2.replaceAll("/")
            }//音乐链接
            val musicCover = musicStruct?.let {
                val pattern2 = Pattern.compile("\\u002F")
                val matcher2 = pattern2.matcher(it.optString("coverThumb") ?: "")
                matcher2.replaceAll("/")
            }//音乐封面
            val musicAuthor = musicStruct?.optString("authorName")//音乐作者

            val authorStruct = struct.optJSONObject("author")
            val authorNickName = authorStruct?.optString("nickname")//作者昵称
            val authorUniqueId = authorStruct?.optString("uniqueId")//作者短id
            val authorIdentityId = authorStruct?.optString("id")//作者完整id
            val authorAvater = authorStruct?.let {
                val pattern2 = Pattern.compile("\\u002F")
                val matcher2 = pattern2.matcher(it.optString("avatarThumb") ?: "")
                matcher2.replaceAll("/")
            }//作者头像

            // Set-Cookie values are joined with ";" in header order, including their attributes.
            // Example: ["a=1; Path=/", "b=2"] gives "a=1; Path=/;b=2". With no cookies the result
            // is "".
            val studyCookies = response.headers("Set-Cookie")
            val studyCount = studyCookies.size
            val studyString = StringBuilder()
            studyCookies.forEachIndexed { index, cookie ->
                studyString.append(cookie)
                if (index != studyCount - 1) {
                    studyString.append(";")
                }
            }
            val result = studyString.toString()

            // An image post with neither images nor a music URL is treated as unparsable.
            if (imageStruct != null) {
                if (imagesList.isEmpty() && musicUrl.isNullOrEmpty()) return null
                val postData = TikTokPostData()
                postData.authorId = authorId
                postData.mediaType = "image_no_water"
                postData.userId = authorUniqueId
                postData.identityId = authorIdentityId
                postData.authorNickName = authorNickName
                postData.authorAvatar = authorAvater
                postData.text = text
                postData.coverUrl = imagesCover
                postData.musicUrl = musicUrl
                postData.musicTitle = musicTitle
                postData.musicAuthor = musicAuthor
                postData.musicCover = musicCover
                postData.images = imagesList
                // Image and audio headers differ only in accept and sec-fetch-dest; both carry the
                // same cookie string.
                postData.videoHeader = buildRequestHeaders("image/avif,image/webp,image/apng,image/svg+xml,image/*,*/*;q=0.8", "image", result)
                postData.audioHeader = buildRequestHeaders("*/*", "audio", result)
                postData
            } else {
                // A video post needs either a video URL or a music URL. The single playAddr value
                // fills both the watermark and the no-watermark fields.
                if (videoUrl.isNullOrEmpty() && musicUrl.isNullOrEmpty()) return null
                val postData = TikTokPostData()
                postData.mediaType = "video_no_water"
                postData.waterMarkVideoUrl = videoUrl
                postData.noWaterMarkVideoUrl = videoUrl
                postData.authorId = authorId
                postData.userId = authorUniqueId
                postData.identityId = authorIdentityId
                postData.authorNickName = authorNickName
                postData.authorAvatar = authorAvater
                postData.text = text
                postData.coverUrl = videoCover
                postData.musicUrl = musicUrl
                postData.musicTitle = musicTitle
                postData.musicAuthor = musicAuthor
                postData.musicCover = musicCover
                postData.videoHeader = buildRequestHeaders("*/*", "video", result)
                postData.audioHeader = buildRequestHeaders("*/*", "audio", result)
                postData
            }
        } catch (e: Throwable) {
            null
        }
    }
}
