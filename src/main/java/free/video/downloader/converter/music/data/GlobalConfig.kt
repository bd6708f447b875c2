/*
 * A singleton that holds flags shared across the app. The feature switches query
 * RemoteConfigHelper on every call. The language code is cached in a field. The country code is
 * resolved once, and the country checks reuse it, comparing without regard to case. The remaining
 * flags are plain mutable fields with no synchronization.
 */
package free.video.downloader.converter.music.data

import android.content.Context
import android.telephony.TelephonyManager
import free.video.downloader.converter.music.App
import app.common.RemoteConfigHelper
import java.util.Locale

object GlobalConfig {
    /**
     * Always false, because the lazy block returns a constant.
     */
    val logSwitchEnable: Boolean by lazy { false }

    fun canLuckYouDownload(): Boolean {
        return RemoteConfigHelper.getBooleanConfig("can_luck_you_download")
    }

    fun canShowSS(): Boolean {
        return RemoteConfigHelper.getBooleanConfig("can_show_ss")
    }

    //默认是en
    private var curLan = ""

    fun getCurLan(): String {
        if (curLan.isEmpty()) {
            // Only the first non-empty result is kept, so a later locale change is ignored.
            curLan = Locale.getDefault().language ?: "en"
        }
        return curLan
    }

    private var mockCountryCode = ""

    /**
     * Computed once on first access. If App.instance is null at that moment, the locale country is
     * used from then on.
     */
    val simCountryCode: String by lazy {
        resolveSimCountryCode()
    }

    private fun resolveSimCountryCode(): String {
        val telephonyManager = (App.instance?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
        //优先使用网络获取的国家
        var loginCountry = telephonyManager?.networkCountryIso?.uppercase() ?: ""

        // 如果没取到则取系统国家
        if (loginCountry.isBlank()) {
            // The locale country can also be empty, so the result may be blank and match no check.
            loginCountry = Locale.getDefault().country.uppercase()
        }
        return loginCountry
    }

    fun showMockTipsInDebugMode() {
    }

    fun isEG(): Boolean {
        return simCountryCode.equals("EG", true)
    }

    fun isIQ(): Boolean {
        val isIQ = simCountryCode.equals("IQ", true)
        // Either source is enough: a remote is_IQ of true makes this true whatever the detected
        // country is.
        val isIQFromRemote = RemoteConfigHelper.getBooleanConfig("is_IQ")
        return isIQ || isIQFromRemote
    }

    fun isInRussia(): Boolean {
        return simCountryCode.equals("RU", true)
    }

    fun isInUS(): Boolean {
        return simCountryCode.equals("US", true)
    }

    /**
     * 是否正在播放视频
     */
    var isVideoPlaying: Boolean = false


    /**
     * 权限授权成功后展示 my config 的权鼬引导页
     */
    private var willShowGuideAfterPermissionGranted: Boolean = false

    fun updateShowGuide(willShow: Boolean) {
        willShowGuideAfterPermissionGranted = willShow
    }

    fun willShowGuide(): Boolean {
        return willShowGuideAfterPermissionGranted
    }
}
