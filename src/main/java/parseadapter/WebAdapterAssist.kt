/*
 * Turns a page's decoded media model into parse items and, for JSON-driven sites, injects a script
 * when a matching media URL is intercepted. adapterWebsite makes its task the current one, fills a
 * set of items according to the parse type, pushes them into the active cache and starts batch
 * processing; the items come back through ParseCallbackAdapter. The "json" type only arms a flag
 * on the active cache. interceptUrl later checks that flag and, on the first URL matching the
 * model's pattern, clears it and runs the placeholder-filled script in the task's WebView.
 */
package parseadapter

import app.cache.EvaluateLog
import app.download.state.ValueProvider
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.media2.MediaInfoLog
import app.media3.MediaTypeLog
import app.urlreport.ParserRegistry
import app.common.RemoteConfigHelper
import app.util3.EventAgent
import app.util3.UrlClassifier
import diagnostics.DetectLog
import analytics.Analytics
import analytics.LogCategory
import extractors.Mp4RefreshLog
import extractors.PlayerUrlLogMessage
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CopyOnWriteArraySet
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import R.MediaAnalytics
import util.MediaUtils
import web.ScriptLoader
import web.urlcache.UrlDataCache

class WebAdapterAssist(val scope: CoroutineScope) {
    // 当前正在处理的

    var task: UrlDataCache? = null

    /**
     * Replaces the current task even when the model is missing, so interceptUrl then works against
     * b1. Parse types other than the four handled leave the set empty, but it still goes to batch
     * processing.
     */
    suspend fun adapterWebsite(b1: UrlDataCache) {
        this.task = b1
        val model = b1.activeCache.requestData ?: return
        var dataSource = model.dataSource
        // Fallback source name: a fromUrl whose extracted host is h gives "single==h".
        if (dataSource.isEmpty()) {
            dataSource = "single==" + UrlClassifier.extractHost(model.fromUrl)
        }
        val set = CopyOnWriteArraySet<ParseInfo>()
        Logger2.instance.log(MediaInfoLog(model, 3))
        when (model.parseType) {
            "json" -> {
                synchronized(b1.activeCache) {
                    // Only arms interceptUrl; the item set stays empty for this type.
                    b1.activeCache.useJSONParse = true
                }
            }

            "hls" -> {
                val dataList_ = model.dataList
                // A present but empty list ends the call before the cache is replaced or a batch
                // job is stored; a null list carries on.
                if (dataList_ != null && dataList_.size == 0) {
                    return
                }
                MediaUtils.appendMediaInfos(model, set, dataSource, true)
                // Success is reported once per page URL, because lastRequestedUrl suppresses
                // repeats until the URL changes.
                if (set.isNotEmpty()) {
                    val url = b1.urlInfo.url
                    if (url != b1.urlInfo.lastRequestedUrl) {
                        b1.urlInfo.lastRequestedUrl = url
                        MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                    }
                } else {
                    // When the media info yields no items, the alternative entries are used
                    // instead, each with the same data source.
                    val list: MutableList<ParseInfo> = ArrayList()
                    val aList = model.alternativeList
                    if (aList != null) {
                        for (info in aList) {
                            val add = info.clone2ParseInfo()
                            add.dataSource = dataSource
                            list.add(add)
                        }
                    }
                    set.addAll(list)
                }
                b1.activeCache.replaceData(set, model.showDialog)
            }

            "img", "mp4" -> {
                val videoInfos = ArrayList<ParseInfo>()
                val audioInfos = ArrayList<ParseInfo>()
                val dataList = model.dataList
                if (dataList != null) {
                    for (info in dataList) {
                        val add = info.clone2ParseInfo()
                        add.dataSource = dataSource
                        if (model.parseType == "img") {
                            add.fileType = 2
                            add.specifiesDialog = "dialog_common"
                        }
                        Analytics.record(add.dataSource, add.fromUrl)
                        videoInfos.add(add)
                    }
                }
                val audioList = model.audioList
                if (audioList != null) {
                    for (info in audioList) {
                        val add = info.clone2ParseInfo()
                        add.dataSource = dataSource
                        audioInfos.add(add)
                    }
                }
                if (videoInfos.size != 0 || audioInfos.size != 0) {
                    for (info in videoInfos) {
                        // Every video item gets the first audio item to merge, or null when there
                        // is none; for example, with 2 videos and 3 audios, both videos pair with
                        // audio 0.
                        info.mergeAudioInfo = audioInfos.getOrNull(0)
                    }
                    set.addAll(videoInfos)
                    // Audio items are added on their own only when there are no video items.
                    if (set.isEmpty()) {
                        set.addAll(audioInfos)
                    }
                    if (set.isNotEmpty()) {
                        val url = b1.urlInfo.url
                        if (url != b1.urlInfo.lastRequestedUrl) {
                            b1.urlInfo.lastRequestedUrl = url
                            MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                        }
                    }
                }
                // Runs even when both lists are empty, so the cache is then replaced with an empty
                // set.
                b1.activeCache.replaceData(set, model.showDialog)
            }
        }
        val parseCallback: ItemCallback = ParseCallbackAdapter(b1)
        val result = ItemBatchProcessor.process(set, parseCallback)
        // The batch job is kept on the cache; each item reaches the cache through the callback.
        b1.activeCache.requestJob = result
    }

    /**
     * Returns early for a null or static-resource URL, a blocked page host, a registered parser
     * that accepts the URL, an unarmed flag, or missing request or native parse data.
     */
    fun interceptUrl(url: String?) {
        Logger2.instance.log(Mp4RefreshLog(url, 1))
        val b1 = task ?: return
        Logger2.instance.log(PlayerUrlLogMessage(b1.url, 1))
        val b2 = task ?: return
        val cache = b2.activeCache
        if (url == null || UrlClassifier.isStaticResource(url)) {
            return
        }
        val urlHost = UrlClassifier.extractHost(b2.url)
        if (RemoteConfigHelper.isBlockedHost(urlHost)) {
            return
        }
        // When a registered parser accepts the URL, the script path is skipped entirely.
        for (adapter in ParserRegistry.parsers) {
            if (adapter.canHandleAdapter(b2, url)) {
                return
            }
        }
        val json = synchronized(cache) {
            cache.useJSONParse
        }
        if (!json) return
        val requestData = cache.requestData ?: return
        val nativeData = requestData.webNativeParseData ?: return
        val pattern = Pattern.compile(nativeData.urlRegStr)
        val result = runCatching {
            if (pattern.matcher(url).find()) {
                synchronized(cache) {
                    // Disarming before the launch means later matching URLs do nothing until
                    // adapterWebsite sees another "json" model.
                    cache.useJSONParse = false
                }
                // WebView calls must be made on the main thread.
                scope.launch(Dispatchers.Main) {
                    val webView = b2.webView

                    val jsName = requestData.jsName
                    if (jsName == null) {
                        Logger2.instance.log(ValueProvider(3))
                        return@launch
                    }
                    // A missing script is treated like an empty one and only logged.
                    var s = ScriptLoader.loadScript(jsName) ?: ""
                    if (s.isEmpty()) {
                        Logger2.instance.log(MediaTypeLog(2))
                        return@launch
                    }
                    val objects = nativeData.placeHolderArray
                    if (objects != null) {
                        for (`object` in objects) {
                            for (entry in `object`.entries) {
                                var replace = entry.value
                                // Only the value "websiteurl" stands for the intercepted URL,
                                // which is escaped first; other values are inserted as written,
                                // and each key is replaced wherever it occurs.
                                if (replace == "websiteurl") {
                                    replace = escapeJsString(url)
                                }
                                s = s.replace(entry.key, replace)
                            }
                        }
                    }
                    Logger2.instance.log(EvaluateLog(5))
                    webView?.evaluateJavascript(s, null)
                }
            } else {
                Logger2.instance.log(DetectLog(4))
            }
        }
        if (result.isFailure) {
            EventAgent.recordError(result.exceptionOrNull(), null)
        }
    }

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length + 16)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '`' -> sb.append("\\`")
                '$' -> sb.append("\\$")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '<' -> sb.append("\\u003C")
                '>' -> sb.append("\\u003E")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> if (c < ' ') {
                    sb.append(String.format("\\u%04X", c.code))
                } else {
                    sb.append(c)
                }
            }
        }
        return sb.toString()
    }
}
