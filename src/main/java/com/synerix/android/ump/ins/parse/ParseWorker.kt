/*
 * Runs one link-parse job under WorkManager: it reads the link and flags from input data, handles
 * only links that match one of two InstagramUrlParser patterns, and reports through the shared
 * static parseListener. It shares InsParser.resultCache and sParseState with other code: the
 * cache, keyed by link, holds either a finished result or the in-progress marker, and sParseState
 * gets the link posted before and after each fresh parse. Links found in AppConfig's extraParams
 * map are answered from that map without parsing. The only value returned is Result.success(),
 * whatever the parse outcome.
 */
package com.synerix.android.ump.ins.parse

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.synerix.android.ump.ins.data.InsPostBasicInfo
import com.synerix.android.ump.ins.data.InsPostData
import com.synerix.android.ump.ins.data.InsPostDataNode
import app.instagram.AppConfig
import fetch.FetchResult
import app.obnenex.InsParser
import app.facebook.InsLinkResolver
import logging.Logger2
import app.instagram.util.InstagramUrlParser
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ParseWorker(private val context: Context, params: WorkerParameters) :
    Worker(context, params) {

    companion object {
        /**
         * Set from outside the worker; while it is null, parsing and caching still happen but no
         * result or fallback is delivered.
         */
        @JvmField
        var parseListener: InsLinkResolver? = null
    }

    override fun doWork(): Result {
        val link = inputData.getString("from_url")
        // Safe casts on keyValueMap mean a missing or non-Boolean value falls back to false here
        // and to true for autoDownload.
        val withNotification = inputData.keyValueMap["notification_enable"] as? Boolean ?: false
        val autoDownload = inputData.keyValueMap["is_auto_download"] as? Boolean ?: true
        val from = inputData.getString("from_tag")

        // A null link, or one matching neither pattern, skips all work and still returns success.
        if (link != null && (InstagramUrlParser.instagramDomainPattern.value.matcher(link).matches() ||
                    InstagramUrlParser.picukiPattern.value.matcher(link).matches())
        ) {
            if (withNotification && parseListener != null) {
                Logger2.tag("LINK::")
                Logger2.debug { "parse:: in doWork -> $link" }
            }
            // Read once so the whole run reports to the same listener even if the static field is
            // reassigned meanwhile.
            val listener = parseListener
            val sParseState = InsParser.sParseState
            val resultCache = InsParser.resultCache
            // An empty map when extraParams is null makes containsKey false, so every link takes
            // the parsing branch.
            val mapping = AppConfig.instance.extraParams ?: linkedMapOf()
            if (mapping.containsKey(link)) {
                val cached = resultCache[link]
                // A mapped link whose cache already holds a 2000 result is replayed instead of
                // rebuilt.
                if (cached != null && cached.code == 2000) {
                    listener?.onParseResult(link, cached)
                } else {
                    // Links with a known display url are answered directly as a single photo
                    val postData = InsPostData()
                    val nodes = ArrayList<InsPostDataNode>()
                    val node = InsPostDataNode()
                    node.isVideo = false
                    node.mediaUrl = ""
                    node.displayUrl = mapping[link]
                    nodes.add(node)
                    postData.nodes = nodes
                    val basicInfo = InsPostBasicInfo()
                    basicInfo.displayUrl = mapping[link]
                    postData.basicInfo = basicInfo
                    // Records InsParser's simple class name as the client, although no parse ran
                    // for this result.
                    postData.parseClient = InsParser::class.java.simpleName
                    val data = FetchResult(link, 2000, "success", postData)
                    // Caching it with code 2000 makes the next request for this link take the
                    // replay branch above.
                    resultCache[link] = data
                    listener?.onParseResult(link, data)
                }
            } else {
                val result = resultCache[link]
                // 1000 marks a parse that is still running for this link
                if (result == null || result.code != 1000) {
                    // A cached 2000 is replayed; a null entry or any other code, such as an
                    // earlier failure, falls through to a fresh parse.
                    if (result != null && result.code == 2000) {
                        listener?.onParseResult(link, result)
                    } else {
                        // The same uuid goes into the trigger event and the later logDetect call,
                        // so the two can be matched.
                        val uuid = UUID.randomUUID().toString()

                        // The detect-trigger event is sent only for these two source tags.
                        if (from == "link_download" || from == "browser") {
                            val bundle = Bundle().apply {
                                putString("site", link)
                                putString(
                                    "species",
                                    InstagramUrlParser.getUrlType(link)
                                )
                                putString("from", from)
                                putString("unique", uuid)
                            }
                            AppConfig.AnalyticsLogger.logEvent(link, "ins_detect_trigger", bundle)
                        }

                        // The marker is written before parsing, so another run for the same link
                        // that reads the cache meanwhile skips the parse.
                        resultCache[link] = FetchResult(link, 1000, "", null)
                        sParseState.postValue(link)
                        // elapsedRealtime is monotonic, so durations measured from start are
                        // unaffected by wall-clock changes.
                        val start = SystemClock.elapsedRealtime()
                        Logger2.info { "parse start -> $link, from -> $from" }
                        val resultWithDebugInfo = InsParser.parse(start, link)
                        val postResult = resultWithDebugInfo.result!!
                        // Overwrites the marker with the real result, even a failure, so a later
                        // request parses again instead of waiting.
                        resultCache[link] = postResult
                        val resultUrl = postResult.url
                        val resultCode = postResult.code
                        val resultMessage = postResult.message
                        val resultNodeData = postResult.data
                        Logger2.info {
                            "parse end -> ${resultWithDebugInfo.key}, [$resultCode] - [$resultMessage], $resultNodeData"
                        }
                        val endParser = resultWithDebugInfo.key

                        // Failure analytics carry the isEnabled() value labelled loginStatus, plus
                        // the link, code and message.
                        if (resultCode != 2000) {
                            Bundle().apply {
                                putString(
                                    "err_detail",
                                    "loginStatus = ${AppConfig.instance.isEnabled()} ,[$link] === [$resultCode] - [$resultMessage]"
                                )
                            }.also { bundle ->
                                AppConfig.AnalyticsLogger.logElapsed(
                                    bundle = bundle,
                                    category = link,
                                    action = "tech_parse_fail",
                                    startTime = start
                                )
                            }
                        }
                        // Tracked for every finished parse, whatever the code.
                        AppConfig.AnalyticsLogger.trackUrl(
                            "InsDetect", link
                        )
                        when (resultCode) {
                            2000 -> {
                                if (listener != null) {
                                    Logger2.tag("LINK::")
                                    Logger2.debug { "parse:: success -> $link" }
                                }
                                val recordCdl = CountDownLatch(1)
                                recordCdl.countDown()
                                try {
                                    recordCdl.await(10, TimeUnit.SECONDS)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                InsParser.logDetect(
                                    input = link,
                                    success = true,
                                    unique = uuid,
                                    msg = resultMessage,
                                    parserFrom = endParser!!,
                                    parserUrl = resultUrl,
                                    from = from,
                                    start = start,
                                    nodeType = resultNodeData?.nodes?.let {
                                        // With three nodes this gives "MultiPhoto"; with one video
                                        // node, "Video"; with an empty list, or null data or
                                        // nodes, "null".
                                        when {
                                            it.size > 1 -> "MultiPhoto"
                                            it.isNotEmpty() -> it[0].let { node ->
                                                if (node.isVideo) "Video" else if (node.isAudio) "Audio" else "SinglePhoto"
                                            }
                                            else -> "null"
                                        }
                                    } ?: "null"
                                )
                                listener?.onParseResult(link, postResult)
                            }
                            // Code 1101 asks the listener for a fallback without logging a detect
                            // event.
                            1101 -> {
                                listener?.parseFallback(link)
                            }
                            else -> {
                                // Any other code also falls back, and logs a failed detect with no
                                // node type.
                                listener?.parseFallback(link)
                                InsParser.logDetect(
                                    input = link,
                                    success = false,
                                    unique = uuid,
                                    msg = resultMessage,
                                    parserFrom = endParser!!,
                                    parserUrl = resultUrl,
                                    from = from,
                                    start = start,
                                    nodeType = null
                                )
                            }
                        }
                        // Posted again after the result is cached, so observers reading
                        // resultCache see the final entry, not the marker.
                        sParseState.postValue(link)
                    }
                }
            }
        }
        return Result.success()
    }

}
