package app.obnenex

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.instagram.AppConfig
import app.instagram.util.InstagramUrlParser
import com.synerix.android.ump.ins.data.InsPostData
import fetch.FetchResult
import logging.Logger2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The Instagram link parser ParseWorker runs. [resultCache] holds the last result per link (code
 * 1000 while a parse runs); [sParseState] posts a link when its parse starts and when it ends.
 */
object InsParser {

    @JvmField
    val sParseState = MutableLiveData<String>()

    @JvmField
    val resultCache = ConcurrentHashMap<String, FetchResult<InsPostData>>()

    /** Runs the three no-login attempts of each [ObneNexTask]. */
    private val noLoginExecutor: ExecutorService = Executors.newFixedThreadPool(3)

    /**
     * Parses [link] through the media API with the Instagram session cookie ("MediaParser"). With
     * no session the no-login attempts ([ObneNexTask]) run, and the first that reads the post
     * names the parser; when none does the result is code 1101, which sends the link to the
     * fallback (server) parse. [start] is the elapsedRealtime the parse began at.
     */
    fun parse(start: Long, link: String): ResultHolder<InsPostData> {
        val holder = ResultHolder<InsPostData>()
        val config = AppConfig.instance
        val result: FetchResult<InsPostData> = if (config.isEnabled()) {
            holder.key = "MediaParser"
            Logger2.log(InsDetectStartLog(link, holder.key!!))
            val shortCode = InstagramUrlParser.extractMediaCode(link) ?: link
            InsMediaParser.parseMedia(shortCode, link, config.getApiKey(), config.userAgent)
                ?: FetchResult(link, 3000, "no result", null)
        } else {
            holder.key = "NoLogin"
            val shortCode = InstagramUrlParser.extractMediaCode(link) ?: link
            val latch = CountDownLatch(1)
            var noLoginResult: FetchResult<InsPostData>? = null
            ObneNexTask(
                shortCode, link, noLoginExecutor, config.getApiKey(),
                InstagramUrlParser.isPostUrl(link), InstagramUrlParser.isReelUrl(link)
            ) { source, result ->
                holder.key = source ?: holder.key
                noLoginResult = result
                latch.countDown()
            }
            latch.await(60, TimeUnit.SECONDS)
            noLoginResult ?: FetchResult(link, 1101, "not logged in", null)
        }
        result.data?.parseClient = holder.key!!
        holder.result = result
        Logger2.log(InsDetectCompleteLog(holder, result.code, result.msg, result.data))
        return holder
    }

    /**
     * Reports the end of one detect run: "ins_detect_success" or "ins_detect_fail", with the
     * seconds since [start]; [unique] ties it to the run's "ins_detect_trigger" event.
     */
    fun logDetect(
        input: String,
        success: Boolean,
        unique: String,
        msg: String,
        parserFrom: String,
        parserUrl: String?,
        from: String?,
        start: Long,
        nodeType: String?
    ) {
        val bundle = Bundle().apply {
            putString("site", input)
            putString("unique", unique)
            putString("from", from)
            putString("parser", parserFrom)
            putString("parser_url", parserUrl)
            putString("msg", msg)
            putString("type", nodeType)
        }
        AppConfig.AnalyticsLogger.logElapsed(
            bundle, input, if (success) "ins_detect_success" else "ins_detect_fail", start
        )
    }
}
