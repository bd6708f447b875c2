/*
 * Builds a log message or lookup result from value, with size picking both the case and the cast
 * applied to value, so a value of the wrong type throws ClassCastException.
 */
package app.player.bridge

import ad.provider.AdProvider
import android.app.Activity
import android.view.MotionEvent
import app.functions.NullaryFunction
import billing.core.BillingDataSource
import free.video.downloader.converter.music.iap.IapGeneralActivity

class LazyLogSupplier(val value: Any?, val size: Int) : NullaryFunction<Any> {
    override fun invoke(): Any {
        return when (size) {
            0 -> ("onScroll: 无效动作" + (value as MotionEvent).x)
            1 -> (value as BillingDataSource).getPurchaseRepo()
            // Both the ad type and the unit id come from the same AdProvider.
            2 -> ((value as AdProvider<*>).adType.toString() + "(" + (value as AdProvider<*>).adUnitId + ") reloadAd: is intercepted, return.")
            3 -> ("openFile: e: " + (value as Exception))
            else -> {
                // Any size other than 0 to 3 lands here; a missing intent or "from" extra yields
                // the empty string.
                val activity: Activity = value as IapGeneralActivity
                val intent = activity.intent
                if (intent != null) {
                    val from = intent.getStringExtra("from")
                    if (from != null) {
                        return from
                    }
                }
                ""
            }
        }
    }
}
