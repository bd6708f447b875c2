package app.serverparse

import analytics.LogCategory
import android.os.Handler
import android.os.Looper
import app.downloader.parse.ParseInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Client of the parse server: posts a link to it and hands back the media items it answers with.
 * The request is a callable-function call (`{"data": {...}}` posted as JSON); the answer's
 * `result` (or the body itself) holds a `data` array of items.
 */
object ServerParserHelper {
    /** Used when a caller names no endpoint. */
    const val DEFAULT_ENDPOINT = "https://functions.example/ParserTubeAS"

    private val client by lazy {
        OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()
    }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Parses [mediaUrl] on the server. [adParams] is told the start (entry, link) right away;
     * [loadMoreParams] gets (true, items) for a non-empty answer and (false, null) otherwise, on the
     * main thread. The request itself runs on a background thread.
     */
    fun serverParse(
        mediaUrl: String,
        entry: LogCategory,
        adParams: (LogCategory, String) -> Any?,
        loadMoreParams: (Boolean, List<ParseInfo>?) -> Any?,
        endPointUrl: URL?
    ) {
        adParams(entry, mediaUrl)
        val endpoint = endPointUrl?.toString() ?: DEFAULT_ENDPOINT
        Thread({
            val items = runCatching { request(endpoint, mediaUrl, entry) }.getOrNull()
            mainHandler.post {
                if (items.isNullOrEmpty()) loadMoreParams(false, null) else loadMoreParams(true, items)
            }
        }, "server-parse").start()
    }

    private fun request(endpoint: String, link: String, entry: LogCategory): List<ParseInfo> {
        val params = JSONObject().put("link", link).put("source", entry.name)
        val body = JSONObject().put("data", params).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        client.newCall(Request.Builder().url(endpoint).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) return emptyList()
            val json = JSONObject(response.body?.string() ?: return emptyList())
            val result = json.optJSONObject("result") ?: json
            val data = result.optJSONArray("data") ?: return emptyList()
            return (0 until data.length()).mapNotNull { data.optJSONObject(it)?.let { item -> toParseInfo(item, link) } }
        }
    }

    /** One answered item; an item with no URL is dropped. */
    private fun toParseInfo(item: JSONObject, link: String): ParseInfo? {
        val url = item.optString("sourceUrl").ifEmpty { item.optString("url") }
        if (url.isEmpty()) return null
        return ParseInfo(url).apply {
            fromUrl = item.optString("fromUrl").ifEmpty { link }
            name = item.optString("name")
            thumbnailUrl = item.optString("thumbnailUrl").ifEmpty { null }
            quality = item.optString("quality").ifEmpty { null }
            mimeType = item.optString("mimeType").ifEmpty { null }
            statisticType = item.optString("statisticType").ifEmpty { null }
            userName = item.optString("userName").ifEmpty { null }
            userAvatar = item.optString("userAvatar").ifEmpty { null }
            fileType = item.optInt("fileType", 1)
            duration = item.optDouble("duration", -1.0).toFloat()
            width = item.optInt("width")
            height = item.optInt("height")
            totalSize = item.optLong("totalSize", -1L)
            val urls: JSONArray? = item.optJSONArray("mediaUrlList")
            mediaUrlList = if (urls != null && urls.length() > 0) {
                ArrayList((0 until urls.length()).map { urls.getString(it) })
            } else {
                arrayListOf(url)
            }
            createTime = System.currentTimeMillis()
            dataSource = "server_parse"
        }
    }
}
