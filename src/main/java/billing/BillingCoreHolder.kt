package billing

import app.config.AppConfig
import billing.core.BillingDataSource
import com.synerix.android.appcontext.AppContextHolder
import install.referrer.installReferrerParams

/**
 * The purchase core as the receipt check sees it: the billing config (set by App) and the build
 * context the receipt request describes.
 */
object BillingCoreHolder {
    val config: AppConfig get() = BillingDataSource.config

    fun get(): BillingCoreHolder = this

    val buildContext: Lazy<BuildContext> = lazy { BuildContext() }

    class BuildContext {
        /** UTM values of the stored install referrer; null when none is stored. */
        suspend fun utmInfoMap(): Map<String, String>? = AppContextHolder.context.installReferrerParams()
    }
}
