/*
 * Shows a native ad as a full-screen interstitial with a countdown before the user may close it.
 * onCreate reads the ad holder from the subclass, renders it into the layout's container, records
 * the start time, marks an interstitial as showing in AdCore.config and starts a timer. When the
 * timer ends, the close button is enabled, and tapping it calls finishWithReport. That method
 * clears the showing flag and reports the watch duration through the config's event listener.
 */
package com.synerix.android.basead3.ui

import ad.provider.AdType

import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.synerix.android.basead3.R

import core.AdCore

import androidx.appcompat.app.AppCompatActivity

import logging.AdLog

import mediation.AdPlatform

import nativead.NativeAdHolder

abstract class CustomNativeIntAdActivity : AppCompatActivity() {

    private val adUnitId by lazy { intent.getStringExtra("ad_unit_id").orEmpty() }
    /**
     * A missing extra gives 0, so the timer runs for 0 ms and closing is allowed almost at once.
     */
    private val countdownSeconds by lazy { intent.getIntExtra("countdown_seconds", 0) }

    // all maybe null
    abstract val adHolder: NativeAdHolder?
    abstract fun getCountdownMessage(): CharSequence?

    private val placeholderValue by lazy { intent.getStringExtra("placeholder") }
    private val bannerTag by lazy { intent.getStringExtra("tag") }

    /**
     * Stays 0 unless the ad was shown, which keeps finishWithReport from computing a duration.
     */
    private var startTimeMillis = 0L
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set only by the timer's onFinish, so the close button does nothing until the countdown ends.
     */
    private var isAdReady = false

    private var placementId = ""

    /**
     * Each failed step (no holder, no container, show failed) logs and finishes before any state
     * or timer is set up.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_native_full)

        val adHolder = this.adHolder
        if (adHolder == null) {
            AdLog.loggerProvider?.invoke()?.log { "native ad holder is null" }
            finish()
            return
        }
        // probably some error and no container in the layout
        val layout = runCatching {
            findViewById<FrameLayout>(R.id.ad_view_container)
        }.getOrNull()
        if (layout == null) {
            AdLog.loggerProvider?.invoke()?.log { "native ad container not found" }
            finish()
            return
        }
        val success = adHolder.show(
            layout,
            R.layout.banner_ads_native_interstitial,
            adUnitId
        )
        if (!success) {
            AdLog.loggerProvider?.invoke()?.log { "show native ad failed" }
            finish()
            return
        }
        placementId = adHolder.placementId

        startTimeMillis = SystemClock.elapsedRealtime()
        // The matching remove is in finishWithReport.
        AdCore.config?.showingAdTypes?.add(AdType.Interstitial)


        findViewById<FrameLayout?>(R.id.close)?.setOnClickListener {
            if (isAdReady) {
                finishWithReport()
            }
        }

        findCountdownView()?.run {
            text = getCountdownMessage()
        }

        countDownTimer = object :
            CountDownTimer(countdownSeconds.toLong() * 1000, 200) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding 1 rounds the remaining time up, so 4300 ms shows 5 and 800 ms shows 1.
                val second = (millisUntilFinished / 1000).toInt() + 1
                findCountdownView()?.run {
                    this.text = second.toString()
                }
            }

            override fun onFinish() {
                isAdReady = true
                findCountdownView()?.visibility = View.GONE
            }
        }.also { it.start() }
    }


    final override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from updating views after the activity is gone.
        countDownTimer?.cancel()
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming back leaves the close button as the only way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun findCountdownView() = runCatching {
        findViewById<TextView?>(R.id.tv_countdown)
    }.getOrNull()

    fun finishWithReport() {
        finish()
        var watchDuration = -1L
        AdCore.config?.showingAdTypes?.remove(AdType.Interstitial)
        // With start 10000 and now 15500, the duration is 5500 ms; without a config it stays -1.
        val preload = if (AdCore.config != null) 0L else -1L
        if (startTimeMillis > 0 && preload >= 0) {
            watchDuration = SystemClock.elapsedRealtime() - startTimeMillis - preload
        }
        // Falls back to "Unknown" when the holder or its platform is null.
        val mediation: String = adHolder?.platform()?.name ?: "Unknown"
        AdCore.config?.getEventListener()?.onAdClosed(
            // the reported network is always AdMob
            AdCore.config?.let {
                it.getMediation()
                AdPlatform.Admob.name
            } ?: "",
            AdType.Native,
            placementId,
            adUnitId,
            mediation,
            watchDuration,
            null
        )
    }
}
