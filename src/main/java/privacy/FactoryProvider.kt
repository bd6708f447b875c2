/*
 * Chooses which object to build from an integer kind, so an instance can serve as the initializer
 * for a Kotlin lazy.
 */
package privacy

import free.video.downloader.converter.music.App
import app.promo.PremiumDialogConfig
import app.trigger.OneShotTrigger
import com.synerix.android.downloader.NovaDownloader

class FactoryProvider(private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> OneShotTrigger()
            // Throws if App.instance has not been set yet.
            1 -> PremiumDialogConfig(App.instance!!)
            2 -> "entitlementOfPurchase illegal."
            else -> NovaDownloader.describeFFmpegSupportCheck()
        }
    }
}
