/*
 * Activity that tries to show an app-open ad once, on its first onResume. It looks up the ad for
 * the lazily resolved ad unit id through AdInitializer.platform. If no ad is found, or presentAd
 * does not return true, it logs and finishes; otherwise the activity stays open while the ad
 * shows. adShown is set after this first attempt in every branch, so later resumes do nothing.
 * While AppOpen is in the platform's rewardListeners the back key is consumed, and finish turns
 * off the closing transition.
 */
package com.synerix.android.basead3.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import androidx.room.D_2
import app.ui.callbacks.ItemsUpdate
import app.integrity.OpenAdMessage
import app.player.MiscMessageSupplier
import app.ads.size.ServiceHolder
import V3.AdSource
import ad.AdInitializer
import ads.AdPlacement
import ad.provider.AdFormat
import ad.provider.AdType
import ad.provider.BaseAd
import androidx.appcompat.app.AppCompatActivity

class CustomOpenAdActivity : AppCompatActivity() {

    val adUnitIdLazy = lazy(ItemsUpdate(this, 4))

    val placementLazy = lazy(D_2(this, 1))

    var adShown = false

    override fun onResume() {
        super.onResume()
        if (adShown.not()) {
            val ad = AdInitializer.platform?.let {
                it.findPlatform(adUnitIdLazy.value)?.getAd() as BaseAd?
            }
            if (ad == null) {
                ServiceHolder.sharedInstance?.invoke()?.log(
                    MiscMessageSupplier(3)
                )
                finish()
            } else if ((ad as? AdPlacement)?.presentAd(placementLazy.value) != true) {
                ServiceHolder.sharedInstance?.invoke()?.log(
                    OpenAdMessage(1)
                )
                finish()
            } else {
                val source = AdInitializer.platform?.source
                // With the TradPlus source and an ad whose options are Mintegral, the window gets
                // a translucent black backdrop behind the ad.
                if (source == AdSource.TradPlus && (ad as AdPlacement).options == AdFormat.Mintegral) {
                    window?.decorView?.run {
                        background = ColorDrawable(Color.parseColor("#CC000000"))
                    }
                }
            }
            adShown = true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
            true == AdInitializer.platform?.rewardListeners?.contains(AdType.AppOpen)
        ) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the transition when the activity closes.
        overridePendingTransition(NO_FLAG, NO_FLAG)
    }

    companion object {
        const val NO_FLAG = 0
    }

}
