/*
 * Recognises pages on eporner.com hosts and turns a video page into downloadable media entries.
 * parseHtml takes the video id from the URL and a 32-digit hex hash from the page, converts the
 * hash with generateToken, calls the site's xhr video endpoint and reads the sources in its JSON.
 * MP4 entries are built first, and HLS variants from M3u8Parser are used only when no MP4 entry
 * was built. Results reach the adapter's cache only when getAdapterResult returns one.
 * refreshExpiredUrl repeats the same id, hash and request steps for a saved task and rewrites the
 * task's source fields in place.
 */
package extractors

import android.os.Bundle
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.fetch.M3u8Parser
import com.synerix.android.downloader.db.task.NovaTask
import app.util3.EventAgent
import util.extractHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject
import org.jsoup.Jsoup
import parseadapter.AdapterParseHelper
import R.MediaAnalytics
import analytics.Analytics
import analytics.LogCategory

object EpornerExtractor : BaseExtractor() {
    override fun isSupportedUrl(url: String): Boolean {
        // A null host from extractHost is not equal to true, so URLs without a parsable host are
        // rejected; any host containing the text matches, subdomains included.
        return extractHost(url)?.contains("eporner.com") == true
    }

    override fun parseHtml(url: String, html: String, adapter: AdapterParseHelper) {
        // The bare site root is not a video page, so it only sets the parse button type and no
        // request is made.
        if (url.endsWith("eporner.com/")) {
            adapter.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        // Group 1 is the video id, from paths such as /hd-porn/<id>, /embed/<id> or video-<id>;
        // the optional trailing slug in group 2 is not used.
        val id = """http.*eporner\.com/(?:(?:hd-porn|embed)/|video-)(\w+)(?:/([\w-]+))?""".toRegex()
            .find(url)?.groupValues?.get(1)

        if (id.isNullOrBlank()) return

        // Network work runs on the IO dispatcher in a new MainScope, so parseHtml returns before
        // any result exists; every exception inside is caught and only logged below.
        MainScope().launch(Dispatchers.IO) {
            try {
                // Only a quoted 32-character lowercase hex value after hash: or hash= is accepted,
                // which is exactly the length that generateToken slices into four blocks.
                val hash = """hash\s*[:=]\s*["']([\da-f]{32})["']""".toRegex().find(html)?.groupValues?.get(
                    1
                )
                if (hash.isNullOrBlank()) return@launch

                val generatedHash = generateToken(hash)
                val apiUrl = "http://www.eporner.com/xhr/video/$id".toHttpUrl().newBuilder()
                    .addQueryParameter("hash", generatedHash)
                    .addQueryParameter("device", "generic")
                    .addQueryParameter("domain", "www.eporner.com")
                    .addQueryParameter("fallback", "false")
                    .build()

                val req = Request.Builder().url(apiUrl).build()
                // The call blocks the IO thread; on a non-success status the response is closed
                // and nothing is produced.
                val resp = client.newCall(req).execute()
                Logger2.d { "apiRequest: $req , response: $resp" }

                if (!resp.isSuccessful) {
                    resp.close()
                    return@launch
                }

                val jsonStr = resp.body!!.string()
                val dataList = arrayListOf<ParseInfo>()
                val (duration, cover) = getDurationAndThumbnail(html)

                val json = JSONObject(jsonStr)
                // getString on vid and getJSONObject on sources throw if those keys are missing,
                // which ends the whole parse through the catch.
                val videoId = json.getString("vid")
                val sources = json.getJSONObject("sources")

                val mp4 = sources.optJSONObject("mp4")
                val title = parseTitle(html)

                if (mp4 != null) {
                    // Values under mp4 that are not objects are skipped, but every object must
                    // have src or getString throws; quality comes from labelShort and is blank
                    // when absent.
                    mp4.keys().forEach { key ->
                        val item = mp4.optJSONObject(key) ?: return@forEach
                        val quality = item.optString("labelShort")
                        val src = item.getString("src")
                        val mime = item.optString("type")

                        dataList.add(ParseInfo(src).apply {
                            name = "${title}_$quality.mp4".toString()
                            this.quality = quality
                            mimeType = mime
                            mediaUrlList = arrayListOf(src)
                            this.videoId = videoId
                            fromUrl = url
                            thumbnailUrl = cover
                            this.duration = duration
                            fileType = 1
                            extractorSource = "EpornerExtractor"
                        })
                    }
                }

                // HLS is only a fallback, read when the mp4 block produced no entries at all.
                if (dataList.isEmpty()) {
                    val hls = sources.optJSONObject("hls")
                    if (hls != null) {
                        val hlsSrc = hls.optJSONObject("auto")?.getString("src")
                        Logger2.d { "hls source fetched: $hlsSrc" }
                        if (!hlsSrc.isNullOrBlank()) {
                            // The page duration is passed to the parser and is also used below for
                            // variants whose own duration is zero or less.
                            val parsed = M3u8Parser(
                                hlsSrc,
                                url,
                                null,
                                duration
                            ).parseMediaItems()
                            if (parsed != null) {
                                // Entries with fileType 3 are dropped and the rest are inserted at
                                // index 0, so the list ends up in reverse of the parser's order;
                                // negative sizes are clamped to 0, and Analytics.record runs once
                                // per parsed entry, dropped ones included.
                                parsed.forEach {
                                    it.name = "${title}_${it.quality}.mp4"
                                    it.dataSource = "link_parse==${extractHost(url)}"
                                    if (it.totalSize < 0) it.totalSize = 0
                                    it.specifiesDialog = "dialog_adapter"
                                    it.extractorSource = "EpornerExtractor"
                                    Analytics.record("server===eporner", url)
                                    if (it.fileType != 3) {
                                        it.thumbnailUrl = cover
                                        if (it.duration <= 0) it.duration = duration
                                        dataList.add(0, it)
                                    }
                                }
                                Logger2.d { "hls parse result: $dataList" }
                            }
                        }
                    }
                }

                if (dataList.isEmpty()) return@launch

                // Success is logged before the cache lookup, so it is recorded even when
                // getAdapterResult returns null and nothing is delivered.
                MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                val cache = getAdapterResult(adapter, url) ?: return@launch
                adapter.adaptViaExtractors(url)
                // The cache first gets the whole list at once through replaceData, then each entry
                // again through addParseInfo with false via ItemBatchProcessor.
                cache.replaceData(dataList.toList())

                ItemBatchProcessor.process(
                    dataList,
                    object : ItemCallback {
                        override fun onItem(parseInfo: ParseInfo) {
                            cache.addParseInfo(parseInfo, false)
                        }
                    }
                )
            } catch (e: Throwable) {
                Logger2.e(e) { "handleHtml error" }
            }
        }
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        // Runs on the caller's thread; the task changes only when a matching source is found, and
        // any exception is swallowed by runCatching, leaving the task as it was.
        val fromUrl = task.fromUrl ?: return
        runCatching {
            val id = """http.*eporner\.com/(?:(?:hd-porn|embed)/|video-)(\w+)(?:/([\w-]+))?""".toRegex()
                .find(fromUrl)?.groupValues?.get(1)

            if (id.isNullOrBlank()) return

            // The page is fetched again because the hash is read from fresh HTML, not stored on
            // the task.
            val html = fetchBody(fromUrl, null) ?: return
            val hash = """hash\s*[:=]\s*["']([\da-f]{32})["']""".toRegex().find(html)?.groupValues?.get(
                1
            )
            if (hash.isNullOrBlank()) return

            val generatedHash = generateToken(hash)
            val newUrl = "http://www.eporner.com/xhr/video/$id".toHttpUrl().newBuilder()
                .addQueryParameter("hash", generatedHash)
                .addQueryParameter("device", "generic")
                .addQueryParameter("domain", "www.eporner.com")
                .addQueryParameter("fallback", "false")
                .build()

            val req = Request.Builder().url(newUrl).build()
            val resp = client.newCall(req).execute()
            Logger2.d { "apiRequest: $req , response: $resp" }

            // After a failed status the response is closed and the next check is false, so the
            // task is not touched.
            if (!resp.isSuccessful) resp.close()
            if (resp.isSuccessful) {
                // The match key is the last path segment of the current source URL without its
                // query; for a URL ending in /abc_720p.mp4?x=1 the key is abc_720p.mp4.
                val quWith = task.sourceUrl.substringBefore("?").substringAfterLast("/")
                val json = JSONObject(resp.body!!.string())
                val sources = json.getJSONObject("sources")

                var refreshed = false
                val mp4 = sources.optJSONObject("mp4")
                if (mp4 != null) {
                    // The first MP4 src containing the key wins and the loop stops; other entries
                    // are not compared.
                    for (key in mp4.keys()) {
                        val item = mp4.optJSONObject(key) ?: continue
                        val src = item.getString("src")
                        if (src.contains(quWith)) {
                            Logger2.d { "refreshed sourceUrl: $src" }
                            task.sourceUrl = src
                            refreshed = true
                            break
                        }
                    }
                }

                if (!refreshed) {
                    val hls = sources.optJSONObject("hls")
                    if (hls != null) {
                        val hlsSrc = hls.optJSONObject("auto")?.getString("src")
                        Logger2.d { "hls source fetched: $hlsSrc" }
                        if (!hlsSrc.isNullOrBlank()) {
                            // Only the variant whose sourceUrl contains the same key is used; its
                            // media list, payload and extractorName are copied into the task's
                            // media list, encryptKey and encryptionIV.
                            val parsed = M3u8Parser(hlsSrc, fromUrl).parseMediaItems()
                            parsed?.find { it.sourceUrl.contains(quWith) }?.let {
                                task.sourceUrl = it.sourceUrl
                                task.mediaUrlList = it.mediaUrlList
                                task.encryptKey = it.payload
                                task.encryptionIV = it.extractorName
                                refreshed = true
                            }
                        }
                    }
                }

                // The three flags are set together and the event is logged only when a source was
                // actually replaced.
                if (refreshed) {
                    task.isUrlValid = true
                    task.isUrlExpired = false
                    task.isSourceUrlRefreshed = true
                    EventAgent.logEventWithBundle(
                        Bundle().apply { putString("site", extractHost(fromUrl)) },
                        "web_download_refreshed_url_start"
                    )
                }
            }
        }
    }

    /**
     * Duration comes from parseOgDuration on the raw HTML and the poster from the first video tag;
     * a video tag without a poster attribute gives an empty string rather than null, and any
     * exception yields 0 and null.
     */
    fun getDurationAndThumbnail(html: String): Pair<Float, String?> {
        return try {
            val doc = Jsoup.parse(html)
            val duration = parseOgDuration(html)

            val poster = doc.getElementsByTag("video").firstOrNull()?.run {
                this.attr("poster").also { Logger2.d { it } }
            }

            Pair(duration, poster)
        } catch (e: Throwable) {
            Logger2.e(e) { "getDurationAndThumbnail error" }
            Pair(0f, null)
        }
    }

    // Builds the API token from the page hash, one 8-character block at a time.
    fun generateToken(videoHash: String): String {
        // Each of the four 8-hex-digit blocks at offsets 0, 8, 16 and 24 is read as a number and
        // rewritten in base 36, then joined; for example the block 00000024 is 36 and becomes 10.
        // A hash shorter than 32 characters makes substring throw.
        return (0..24 step 8).joinToString("") { index ->
            val slice = videoHash.substring(index, index + 8)
            slice.toLong(16).toString(36)
        }
    }
}
