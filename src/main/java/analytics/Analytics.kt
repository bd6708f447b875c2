package analytics

import android.net.Uri
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/**
 * Analytics events sent without a context of the caller's own: they go to FirebaseAnalytics with
 * the default FirebaseApp's context, so FirebaseApp must be initialized first.
 */
object Analytics {

    /** Shared Gson for the JS bridge's report payloads. */
    val gson: Lazy<Gson> = lazy { Gson() }

    /** Sites already reported as embedding Google video, so each is reported once per process. */
    val reportedGoogleVideoSites: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun logEvent(bundle: Bundle?, eventName: String) {
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext).logEvent(eventName, bundle)
    }

    fun logEvent(eventName: String) {
        logEvent(null, eventName)
    }

    /**
     * A media item was found on [fromUrl]; [dataSource] names what found it, e.g.
     * "server===vimeo" or "timeline==facebook.com". Sent once per item.
     */
    fun record(dataSource: String?, fromUrl: String?) {
        logEvent(Bundle().apply {
            putString("from", dataSource)
            putString("site", host(fromUrl))
        }, "discern_success")
    }

    /**
     * Detection of [category] on [link] failed: the aggregate of the "fit*_new_detect_fail"
     * events, which the caller sends itself.
     */
    fun recordFail(category: LogCategory, link: String?) {
        logEvent(Bundle().apply {
            putString("site", host(link))
            putString("isLink", link)
            putString("from", category.name.lowercase())
        }, "all_new_detect_fail")
    }

    /** A player error: [reason] is free text, [mediaUrl] gives the site. */
    fun logError(code: Int, mediaUrl: String?, reason: String) {
        logEvent(Bundle().apply {
            putInt("code", code)
            putString("site", host(mediaUrl))
            putString("reason", reason)
        }, "all_player_failed")
    }

    /** The rating dialog was shown; [type] is the scene, e.g. "home" or "play". */
    fun logShow(type: String) {
        logEvent(fromBundle(type), "view_rate_show")
    }

    /** The star count the user gave, 0 for a close. */
    fun logStars(count: Int) {
        logEvent(Bundle().apply { putInt("count", count) }, "star")
    }

    /** The user went on to rate in the store. */
    fun logRateClick(from: String?) {
        logEvent(fromBundle(from), "view_rate_click")
    }

    fun logFiveStars(from: String?) {
        logEvent(fromBundle(from), "view_rate_click5")
        rateScene(from)?.let { logEvent(fromBundle(from), "view_rate_click5_$it") }
    }

    fun logNotFiveStars(from: String?) {
        logEvent(fromBundle(from), "view_rate_no_click5")
    }

    /** The user closed the dialog without rating. */
    fun logCancelClick(from: String?) {
        logEvent(fromBundle(from), "view_rate_close")
        rateScene(from)?.let { logEvent(fromBundle(from), "view_rate_close_$it") }
    }

    private fun host(url: String?): String? = url?.let { Uri.parse(it).host }

    private fun fromBundle(from: String?) = Bundle().apply { putString("from", from) }

    /**
     * Suffix of the per-scene rating events, matching the "view_rate_show_*" event ScoreStrategy
     * sends for the same scene. Other scenes get no per-scene event.
     */
    private fun rateScene(from: String?): String? = when (from) {
        "down_home", "down_new_play", "down_new_home_play" -> "home"
        "down_play" -> "play"
        "down_home_play" -> "home_play"
        "down_history" -> "down"
        else -> null
    }
}
