/*
 * Resolves a link into downloadable media in two stages that share one result holder. When
 * BaseParserConfig enables it, a direct page fetch runs first; its outcome is normalised to code
 * 2000 or a failure code, then logged and reported as an event. If no successful result exists and
 * the code is not 8808, a server request is signed with a date-scoped HMAC-SHA256 chain, sent as a
 * callable, and awaited on a latch for the configured timeout. The last stored result, with blank
 * extraInfo backfilled from the client stage, decides what the callback receives.
 */
package app.facebook

import androidx.core.os.bundleOf
import app.ads.support.CryptoUtils
import app.download.link.SecondaryResultNotifier
import app.net.HttpResultHelper
import app.device.DeviceUtils
import fbd.BaseParserConfig
import fbd.ClientParseEndLog
import fbd.ClientParseStartLog
import fbd.FbdParseCompleteLog
import fbd.FbdParserFactory
import fbd.ParserLogMessage
import fbd.ServerParseStartLog
import fbd.ServerProxyEndLog
import fbd.ServerProxyStartLog
import fbd.ServerTimeoutLog
import fbd.UrlDetectLog
import fetch.FetchResult
import app.util.TaskResultAdapter
import logging.Logger2
import app.media.facebook.ParseInterruptedLog
import app.media.facebook.ClientExtractorParser
import app.media.facebook.buildWebPageRequest
import app.media.facebook.FbdResponseParser
import app.media.facebook.FbdParseCompleteListener
import app.media.fb.FbParseResult
import app.message.LinkResultLog
import app.parser.chain.ParseResultLog
import app.parser.chain.SpiderChainLog
import app.text2.DateFormatter
import com.synerix.android.ump.fb.exception.ClientParseFailException
import com.synerix.android.ump.fb.hd.ServerRequestLog
import com.google.android.gms.tasks.Continuation
import com.google.firebase.functions.HttpsCallableResult
import org.json.JSONObject
import java.math.BigInteger
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Ends by calling callback with true and mapped items when the final code is 2000, otherwise with
 * false and null; the opt-in is needed for asUByteArray in the signature hex.
 */
@OptIn(ExperimentalUnsignedTypes::class)
suspend fun FbParseContext.parse(linkUrl: String, callback: SecondaryResultNotifier) {
    FbdParserFactory.logger().log(UrlDetectLog(linkUrl))
    Logger2.log(SpiderChainLog(1, linkUrl, ""))
    val startTime = System.currentTimeMillis()
    // Each stage overwrites this holder, and the Ref itself is handed to several loggers, so they
    // see whatever result is current.
    val result = Ref.ObjectRef<FetchResult<*>?>()
    // Keeps the client stage's extraInfo (empty when the client stage is disabled) so it can
    // refill a blank extraInfo on the final result.
    val info404Url: String?
    if (BaseParserConfig.instance.isEnabled()) {
        val clientStartTime = System.currentTimeMillis()
        BaseParserConfig.LogHelpers.logEvent(bundleOf("site" to linkUrl), "parse_client_new_start")
        Logger2.log(ClientParseStartLog)
        var clientFetch: FetchResult<*>? = null
        var clientData: FbParseResult? = null
        // Taken from extraInfo of a completed fetch, or set to empty when the fetch or the cast
        // throws.
        var clientSpecies: String?
        try {
            val requestTime = System.currentTimeMillis()
            clientFetch = HttpResultHelper.doDirectGet(buildWebPageRequest(linkUrl), ClientExtractorParser(linkUrl, requestTime))
            clientData = clientFetch.data as FbParseResult?
            clientSpecies = clientFetch.extraInfo
        } catch (e: Throwable) {
            // Any throwable, including a failed cast of data to FbParseResult, is swallowed so the
            // server stage can still run.
            e.printStackTrace()
            clientSpecies = ""
        }
        val clientResult: FetchResult<*>
        // Data counts as success only if it is non-null and has media. Otherwise the code
        // falls back to 7700 when no fetch result exists.
        if (clientData != null && clientData.hasMedia) {
            clientResult = FetchResult(linkUrl, 2000, "success", clientData, extraInfo = clientSpecies)
        } else {
            val failCode = clientFetch?.code ?: 7700
            val message = "[${clientFetch?.code ?: 7700}][${clientFetch?.msg}] [$linkUrl] [$clientSpecies]"
            val exception = ClientParseFailException(failCode, message)
            BaseParserConfig.errorReporter?.invoke(exception, null)
            // With no fetch at all, msg becomes the text "null" because toString is called on a
            // null receiver.
            clientResult = FetchResult(
                linkUrl,
                clientFetch?.code ?: 7700,
                clientFetch?.msg.toString(),
                null,
                extraInfo = clientSpecies
            )
        }
        result.element = clientResult
        Logger2.log(ParseResultLog(1, result))
        BaseParserConfig.LogHelpers.logUrl(16, "ClientParser", linkUrl)
        val clientFinal = result.element!!
        info404Url = clientFinal.extraInfo
        if (clientFinal.code == 2000) {
            // species joins the classification of the input link and of the stored extraInfo with
            // an underscore.
            val type0 = FbdParserFactory.classifyUrl(linkUrl)
            val type1 = FbdParserFactory.classifyUrl(result.element!!.extraInfo)
            val type2 = "parse_client_new_success"
            // Elapsed time is rounded to the nearest second: 1499 ms gives (1499+500)/1000 = 1,
            // 1500 ms gives 2.
            val eventData2 = bundleOf(
                "site" to linkUrl,
                "species" to "${type0}_${type1}",
                "time" to ((System.currentTimeMillis() - clientStartTime + 500) / 1000).toString()
            )
            BaseParserConfig.LogHelpers.logEvent(eventData2, type2)
        } else {
            FbdParserFactory.classifyUrl(info404Url) == "ipBan"
            val type2 = result.element!!.code.toString()
            val type3 = result.element!!.msg
            val type4 = FbdParserFactory.classifyUrl(linkUrl)
            val type5 = FbdParserFactory.classifyUrl(result.element!!.extraInfo)
            val type6 = "parse_client_new_fail"
            val eventData6 = bundleOf(
                "site" to linkUrl,
                "code" to type2,
                "real_cause" to type3,
                "species" to "${type4}_${type5}",
                "time" to ((System.currentTimeMillis() - clientStartTime + 500) / 1000).toString()
            )
            BaseParserConfig.LogHelpers.logEvent(eventData6, type6)
        }
        FbdParserFactory.logger().log(ClientParseEndLog(clientStartTime, linkUrl, result as Ref.ObjectRef<FetchResult<FbParseResult>?>))
    } else {
        info404Url = ""
    }
    // previousCode is -1 when the client stage was skipped; code 8808 suppresses the server stage,
    // and only a timeout log entry is written.
    val previousCode = result.element?.code ?: -1
    if (previousCode != 8808) {
        val result5 = result.element
        // The server stage runs when there is no client result or the client did not reach 2000.
        if (result5 == null || result5.code != 2000) {
            val begin = System.currentTimeMillis()
            FbdParserFactory.logger().log(ServerProxyStartLog(linkUrl))
            val tips6 = bundleOf("site" to linkUrl)
            val tips7 = "parse_no_login_server"
            BaseParserConfig.LogHelpers.logEvent(tips6, tips7)
            Logger2.log(ServerParseStartLog)
            val diff = System.currentTimeMillis() - startTime
            // A negative elapsed time is clamped to 0 before narrowing to Int.
            val tookTimeMs = (if (diff < 0L) 0L else diff).toInt()
            val errCode = result.element?.code ?: -1
            // FbdParseCompleteListener fills serverData and releases this latch once the callable
            // task completes.
            val latch = CountDownLatch(1)
            val serverData = Ref.ObjectRef<FbParseResult?>()
            val requestTime = System.currentTimeMillis()
            val config = BaseParserConfig.instance
            // A missing salt becomes empty, so the single emptiness check below rejects both null
            // and empty.
            val tokenSalt = config.getPrimaryValue().orEmpty()
            val appKey = config.getReferer()
            val accessKeyId = config.getSecondaryValue()
            val secretKey = config.getTertiaryValue()
            val timeoutSeconds = config.getTimeoutSeconds()
            val url = runCatching { URL("https://parser-functions.example/parserFBD") }.getOrNull()
            val serverResult: FetchResult<*>
            // A parsed URL and all four config values are required; otherwise the result is 9904
            // and no request is made.
            if (url != null && tokenSalt.isNotEmpty() && !appKey.isNullOrEmpty() &&
                !accessKeyId.isNullOrEmpty() && !secretKey.isNullOrEmpty()
            ) {
                val digest = MessageDigest.getInstance("MD5")
                    .digest((linkUrl + requestTime + tokenSalt).toByteArray(Charsets.UTF_8))
                // MD5 of link, request time in ms and salt, rendered as 32 lowercase hex digits;
                // padStart restores leading zeros that BigInteger drops.
                val token = BigInteger(1, digest).toString(16).padStart(32, '0')
                val params = hashMapOf<String, Any?>(
                    "link" to linkUrl,
                    "token" to token,
                    "errCode" to errCode,
                    "login" to "nologin",
                    "vip" to "normal",
                    "country" to DeviceUtils.getCountryCode(BaseParserConfig.app),
                    "versionCode" to DeviceUtils.getVersionCode(BaseParserConfig.app),
                    "versionName" to DeviceUtils.getVersionName(BaseParserConfig.app),
                    "deviceId" to DeviceUtils.getAndroidId(BaseParserConfig.app),
                    "packageName" to DeviceUtils.getPackageName(BaseParserConfig.app),
                    "tookTimeMs" to tookTimeMs,
                    "extra" to ""
                )
                for ((key, value) in HashMap<String, Any?>()) {
                    if (value != null) {
                        params[key] = value
                    }
                }
                val date = Date(requestTime)
                // requestDate and signDate format the same instant the same way; the first goes
                // into the query string, the second into the headers and the string to sign.
                val requestDate = DateFormatter.formatUtc("yyyyMMdd'T'HHmmss'Z'", date)
                Logger2.log(ServerRequestLog(params))
                val path = url.path
                val host = url.host
                // The canonical request needs an absolute path and a bare host name; either
                // violation throws and propagates out of parse.
                if (!path.startsWith("/")) {
                    throw RuntimeException("invalid path")
                }
                if (host.startsWith("http") || host.startsWith("https")) {
                    throw RuntimeException("invalid host")
                }
                val signDate = DateFormatter.formatUtc("yyyyMMdd'T'HHmmss'Z'", date)
                val day = DateFormatter.formatUtc("yyyyMMdd", date)
                val scope = "$day/parserapi/acme_request"
                // The body wraps the encoded params under a single data key, and its SHA-256 hex
                // feeds the canonical request.
                val body = JSONObject(linkedMapOf("data" to DateFormatter.lazyFormatter.value.encode(params)) as Map<*, *>).toString()
                // Header lines are lowercase name:value pairs in the same order as the
                // signed-header list content-type;host;x-acme-date.
                val canonicalHeaders = "content-type:application/json\nhost:$host\nx-acme-date:$signDate\n"
                val bodyHash = CryptoUtils.sha256Hex(body)
                // Canonical request order: method, path, empty query, header block, blank line,
                // signed header names, body hash.
                val requestHash = CryptoUtils.sha256Hex(
                    "POST\n$path\n\n$canonicalHeaders\ncontent-type;host;x-acme-date\n$bodyHash"
                )
                // String to sign: algorithm tag, timestamp, scope day/parserapi/acme_request, and
                // the canonical-request hash.
                val stringToSign = "ACME-HMAC-SHA256\n$signDate\n$scope\n$requestHash"
                val key = "ACME" + secretKey
                val keyBytes = key.toByteArray(Charsets.UTF_8)
                // Signing key is derived step by step: day, service, request type
                val signatureBytes = CryptoUtils.hmacSha256(
                    stringToSign,
                    CryptoUtils.hmacSha256(
                        "acme_request",
                        CryptoUtils.hmacSha256("parserapi", CryptoUtils.hmacWithAlgorithm(day, "HmacSHA256", keyBytes))
                    )
                )
                // Unsigned bytes give two hex digits each, for example byte -1 becomes ff rather
                // than -1.
                val signature = signatureBytes.asUByteArray().joinToString("") { it.toString(16).padStart(2, '0') }
                // The token carries the access key id, scope, signed headers and signature; URL
                // encoding keeps its spaces, commas and slashes valid in the query.
                val signedUrl = "https://parser-functions.example/parserFBD?x-acme-date=$requestDate&x-acme-token=" +
                    URLEncoder.encode(
                        "ACME-HMAC-SHA256 Credential=$accessKeyId/$scope, SignedHeaders=content-type;host;x-acme-date, Signature=$signature",
                        "utf-8"
                    )
                // The callable runs asynchronously, while this coroutine blocks its thread on the
                // latch instead of suspending.
                FbdResponseParser.parserLazy.getHttpsCallableFromUrl(URL(signedUrl)).call(params)
                    .continueWith(TaskResultAdapter() as Continuation<HttpsCallableResult, Any>)
                    .addOnCompleteListener(FbdParseCompleteListener(serverData, latch))
                serverResult = try {
                    // Media data wins even if the wait timed out. A completed call without media
                    // gives 9902, a timeout with nothing gives 9901, and interruption while
                    // waiting gives 9903.
                    val completed = latch.await(timeoutSeconds, TimeUnit.SECONDS)
                    val data = serverData.element
                    if (data != null && data.hasMedia) {
                        FetchResult(linkUrl, 2000, "success", serverData.element)
                    } else if (completed) {
                        FetchResult(linkUrl, 9902, "no data", null)
                    } else {
                        FetchResult(linkUrl, 9901, "call function timeout", null)
                    }
                } catch (e: Exception) {
                    Logger2.tag("FbdParseServer::")
                    Logger2.debug(ParseInterruptedLog)
                    FetchResult(linkUrl, 9903, "await interruption", null)
                }
            } else {
                serverResult = FetchResult(linkUrl, 9904, "request config is null", null)
            }
            result.element = serverResult
            Logger2.log(ParserLogMessage(0, result))
            val type8 = "ServerParser"
            BaseParserConfig.LogHelpers.logUrl(16, type8, linkUrl)
            if (result.element!!.code == 2000) {
                val timeSs = ((System.currentTimeMillis() - begin + 500) / 1000).toString()
                // from records the client-stage code, or -1 when the client stage was skipped.
                val timeSecond = previousCode.toString()
                val data3 = bundleOf("site" to linkUrl, "time" to timeSs, "from" to timeSecond)
                val event3 = "parse_no_login_server_success"
                BaseParserConfig.LogHelpers.logEvent(data3, event3)
            } else {
                val serverFromStatus = previousCode.toString()
                val code9 = result.element!!.code.toString()
                val realCause9 = result.element!!.msg
                val timeDiff6 = ((System.currentTimeMillis() - begin + 500) / 1000).toString()
                val bundle10 = bundleOf(
                    "site" to linkUrl,
                    "from" to serverFromStatus,
                    "code" to code9,
                    "real_cause" to realCause9,
                    "time" to timeDiff6
                )
                val event13 = "parse_no_login_server_failed"
                BaseParserConfig.LogHelpers.logEvent(bundle10, event13)
            }
            FbdParserFactory.logger().log(ServerProxyEndLog(linkUrl, result as Ref.ObjectRef<FetchResult<FbParseResult>>))
        }
    } else {
        FbdParserFactory.logger().log(ServerTimeoutLog(previousCode))
    }

    // A blank extraInfo on the final result is filled from the client stage's value; nothing
    // happens when there is no result.
    val desc = result.element?.extraInfo
    if (desc.isNullOrEmpty()) {
        result.element?.extraInfo = info404Url
    }

    val finalResult = result.element

    Logger2.log(FbdParseCompleteLog(result as Ref.ObjectRef<FetchResult<FbParseResult>?>))

    BaseParserConfig.LogHelpers.logUrl(16, "FBDParser", linkUrl)

    Logger2.tag("LINK::")
    Logger2.debug(LinkResultLog(finalResult, 1))

    // Only code 2000 counts as success here, whichever stage produced it.
    if (finalResult != null && finalResult.code == 2000) {
        callback.invoke(true, MediaItemMapper.buildDownloadItems(finalResult, linkUrl, null))
    } else {
        callback.invoke(false, null)
    }
}
