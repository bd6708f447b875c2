/*
 * Picks a container MIME type from track formats, reads SQLite change counts and insert rowids,
 * tests MotionEvent source bits, and sends detection and reveal analytics. Each logging method
 * first drops links that isPinterestNonPin flags. It then takes the host from
 * UrlClassifier.extractHost and sends events to EventAgent and Analytics, choosing event names by
 * the LogCategory ordinal. Ordinals follow declaration order, so reordering LogCategory constants
 * changes which events are sent.
 */
package R

import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import app.util3.EventAgent
import app.util3.UrlClassifier
import analytics.Analytics
import analytics.LogCategory
import metrics.adapters.BundleFactory
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import storage.sql.SqlConnection
import java.util.regex.Pattern

object MediaAnalytics {

    /**
     * Video returns at once; otherwise any audio wins, then the last HEIC or AVIF image, with HEIC
     * reported as image/heif. Example: [audio, image/heic] gives audio/mp4, and [image/png] or an
     * empty list gives application/mp4.
     */
    fun resolveMimeType(items: ArrayList<Format?>): String {
        var hasAudio = false
        var imageType: String? = null
        for (item in items) {
            // A null element throws NullPointerException here.
            val mimeType = item!!.sampleMimeType
            if (MimeTypes.isVideo(mimeType)) {
                return "video/mp4"
            }
            if (MimeTypes.isAudio(mimeType)) {
                hasAudio = true
            } else if (MimeTypes.isImage(mimeType)) {
                // Other image types leave imageType unchanged, so a later AVIF replaces an earlier
                // HEIC but a later PNG does not clear it.
                if (mimeType == "image/heic") {
                    imageType = "image/heif"
                } else if (mimeType == "image/avif") {
                    imageType = "image/avif"
                }
            }
        }
        return when {
            hasAudio -> "audio/mp4"
            imageType != null -> imageType
            else -> "application/mp4"
        }
    }
    /**
     * 获取最后插入行的 rowId。
     * 如果上一条语句未更改任何行，将返回 -1。
     *
     * @param db The database.
     * @return 最后插入行的 rowId；未更改任何行时返回 -1
     */
    internal fun lastInsertRowId(db: SqlConnection): Long {
        // SQLite's last_insert_rowid() keeps the rowid of an earlier insert even when the latest
        // statement changed nothing, so the change count is checked first.
        return if (changedRowCount(db) == 0) {
            -1L
        } else db.prepare("SELECT last_insert_rowid()").use {
            // step() moves onto the single result row before column 0 is read; use closes the
            // statement even if reading throws.
            it.step()
            it.getLong(0)
        }
    }

    /**
     * Returns the number of changes made in the last statement executed
     * within this database.
     **/
    internal fun changedRowCount(db: SqlConnection): Int {
        // changes() counts rows touched by the most recent INSERT, UPDATE or DELETE on this
        // connection.
        db.prepare("SELECT changes()").use {
            it.step()
            return it.getLong(0).toInt()
        }
    }

    fun hasSource(motionEvent: MotionEvent, deviceType: Int): Boolean {
        // True only when every bit of deviceType is set: source 0x1002 with deviceType 0x2 gives
        // 0x2 == 0x2, true, while source 0x2 with deviceType 0x1002 gives 0x2, false.
        return (motionEvent.source and deviceType) == deviceType
    }

    fun isPinterestNonPin(link: String?): Boolean {
        val site = UrlClassifier.extractHost(link)
        return site != null && site.contains("pinterest", false)
                && !Pattern.compile("""https?://www\.pinterest\.com\/pin\/\d+\b""", Pattern.CASE_INSENSITIVE).matcher(
            link ?: ""
        ).find()
    }

    fun logRevealSuccess(fromType: LogCategory, link: String?) {
        // Links flagged here produce no events from any logging method.
        if (isPinterestNonPin(link)) return
        val site = UrlClassifier.extractHost(link)
        // 按来源枚举的序号区分事件
        when (fromType.ordinal) {
            0 ->
                Analytics.logEvent(BundleFactory.of("site", site), "reveal_success")
            1 ->
                Analytics.logEvent(BundleFactory.of("site", site), "fit_reveal_success")
            6 ->
                Analytics.logEvent(BundleFactory.of("site", site), "fit_unite_reveal_success")
            else -> {}
        }
    }

    fun logVerbose(str: String?){
        // Levels 2 and 5 are Log.VERBOSE and Log.WARN.
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", str)
        }
    }

    fun logWarning(str: String?){
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", str)
        }
    }

    fun doNothing() {

    }

    /**
     * 已检测
     */
    fun logDetectSuccess(fromType: LogCategory, link: String?) {
        if (isPinterestNonPin(link)) return
        val site = UrlClassifier.extractHost(link)
        // These EventAgent events do not depend on the ordinal switch. The a1_5 events fire for
        // every category but TIMELINE, and the a1_6 event fires only for COMMON, ADAPTER and
        // ADAPTER_UNITE.
        if (fromType != LogCategory.TIMELINE) {
            EventAgent.logEventWithBundle(BundleFactory.of("site", site), "a1_5_detect_succ")
            EventAgent.logEventWithBundle(Bundle().apply { putString("site", site) }, "a1_5_detect_complete")
        }
        if (fromType == LogCategory.COMMON || fromType == LogCategory.ADAPTER || fromType == LogCategory.ADAPTER_UNITE) {
            EventAgent.logEventWithBundle(BundleFactory.of("site", site), "a1_6_web_recognize_succ")
        }

        // 按来源枚举的序号区分事件
        when (fromType.ordinal) {
            0 -> {
                Analytics.logEvent(Bundle().apply {
                    putString("site",site)
                    putString("isLink", link)
                }, "new_detect_success")
            }
            1 -> {
                Analytics.logEvent(Bundle().apply {
                    putString("site",site)
                    putString("isLink", link)
                }, "fit_new_detect_success")
            }
            2 -> {
                Analytics.logEvent(Bundle().apply {
                    putString("site",site)
                    putString("isLink", link)
                }, "fit2_new_detect_success")
                // Ordinal 2, like ordinals above 5, returns before the aggregate event, which only
                // ordinals 0, 1, 3, 4 and 5 reach.
                return
            }
            3 -> {
                Analytics.logEvent(Bundle().apply {
                    putString("site",site)
                    putString("isLink", link)
                    putString("from", "front page")
                }, "fit3_new_detect_success")
            }
            4 -> {
                Analytics.logEvent(Bundle().apply {
                    putString("site",site)
                    putString("isLink", link)
                    putString("from", "web")
                }, "fit4_new_detect_success")
            }
            5 -> {
                Analytics.logEvent(Bundle().apply {
                    putString("site",site)
                    putString("isLink", link)
                    putString("from", "web")
                }, "fit5_new_detect_success")
            }
            else -> return
        }
        Analytics.logEvent(Bundle().apply {
            putString("site", site)
            putString("isLink", link)
        }, "all_new_detect_success")
    }


    /**
     * 当检测触发时
     */
    fun logDetectTrigger(fromType: LogCategory, link: String?) {
        if (isPinterestNonPin(link)) return
        val site = UrlClassifier.extractHost(link)
        if (fromType != LogCategory.TIMELINE) {
            EventAgent.logEventWithBundle(
                BundleFactory.of("site", site),
                "a1_5_detect_start"
            )
        }
        if (fromType == LogCategory.COMMON || fromType == LogCategory.ADAPTER || fromType == LogCategory.ADAPTER_UNITE) {
            EventAgent.logEventWithBundle(BundleFactory.of("site", site), "a1_6_web_recognize_start")
        }

        // 按来源枚举的序号区分事件
        when (fromType.ordinal) {
            0 -> {
                Analytics.logEvent(BundleFactory.of("site", site), "new_detect_trigge")
            }
            1 -> {
                Analytics.logEvent(BundleFactory.of("site", site), "fit_new_detect_trigge")
            }
            3, 4, 5 -> {
                Analytics.logEvent(BundleFactory.of("site", site).apply {
                    putString("from", if (fromType == LogCategory.LINK_SERVER) "front page" else "web")
                }, "fit3_new_detect_trigge")
            }
            else -> return
        }
        Analytics.logEvent(Bundle().apply { putString("site", site) }, "all_new_detect_trigge")
    }

    /**
     * 点击显示按钮
     */
    fun logClickReveal(fromType: LogCategory, link: String?, isShowDownloadBtn: Boolean) {
        if(isPinterestNonPin(link)) return
        val eventName: String
        // 按来源枚举的序号选择事件名
        when (fromType.ordinal) {
            0 -> {
                eventName = "action_click_reveal"
            }
            1 -> {
                eventName = "action_fit_click_reveal"
            }
            2 -> {
                eventName = "action_fit2_click_reveal"
            }
            3 -> {
                eventName = "action_fit4_click_reveal"
            }
            4 -> {
                eventName = "action_fit3_click_reveal"
            }
            5 -> {
                eventName = "action_fit6_click_reveal"
            }
            6 -> {
                eventName = "action_fit5_click_reveal"
            }
            else -> {
                eventName = "action_none"
            }
        }
        val site = UrlClassifier.extractHost(link)
        Analytics.logEvent(Bundle().apply {
            putString("site", site)
            putString("isLink",link)
        }, eventName)
        Analytics.logEvent(Bundle().apply {
            putString("site", site)
            putString("isLink",link)
        }, "action_all_click_reveal")
        if (isShowDownloadBtn) {
            val mode: String
            if (fromType == LogCategory.TIMELINE) {
                mode = "timeline"
            } else {
                mode = "normal"
            }
            EventAgent.logEventWithBundle(
                Bundle().apply {
                putString("site", site)
                putString("mode", mode)
            }, "a1_6_web_download_but_tap"
            )
            // LINK_BROWSER still gets a1_6_web_download_but_tap but not the first-flag event.
            if (fromType!= LogCategory.LINK_BROWSER){
                EventAgent.logEventWithFirstFlag("a1_6_web_download_but_on_tap", Bundle().apply {
                    putString("site", site)
                    putString("mode", mode)
                })
            }
        }
    }
}
