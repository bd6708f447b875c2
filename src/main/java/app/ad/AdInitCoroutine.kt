/*
 * Installs the ad platform for users who aren't entitled. After a 100 ms delay, an ad_platformV2
 * value of "applovin" (any case, spaces trimmed) picks AppLovin, and any other value picks Admob.
 * The platform is built on the IO dispatcher and stored in AdInitializer before adConfigChannel is
 * signalled. So code waiting in WaitForAdConfigCoroutine resumes with the platform already set.
 */
package app.ad

import ad.AdInitializer
import ads.AdConfigHolder as AdHelperV2
import app.ads.size.ServiceHolder
import app.callback.AdInitListener
import app.common.RemoteConfigHelper
import logging.AppLog as LogHelper
import app.task.PlatformTask
import billing.core.BillingDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun AdInitCoroutine() {
    if (BillingDataSource.isEntitled()) {
        LogHelper.d("AdHelperV2", "no need to init ad in mainScope coroutine, because user is vip.")
        return
    }

    LogHelper.d("AdHelperV2", "init acme ad")
    delay(100)
    val use_applovin =
        RemoteConfigHelper.getStringConfig("ad_platformV2", "").trim().equals("applovin", true)
    val platformImpl = withContext(Dispatchers.IO) {
        PlatformImplFactory.create(use_applovin)
    }

    AdInitializer.activityClassNames = listOf("free.video.downloader.converter.music")
    AdInitializer.platform = platformImpl
    ServiceHolder.sharedInstance?.invoke()?.log(PlatformTask(platformImpl, 3))
    AdHelperV2.adConfigChannel.send(Unit)

    AdInitializer.init(AdInitListener(1))
}
