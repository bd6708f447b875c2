/*
 * Dialog that fills adContainer1 with a native ad once its window attaches, unless the user is
 * entitled, in which case the container is emptied. The ad unit is chosen from the type of
 * AdInitializer.platform. The wait, show and bookkeeping run in a coroutine on the container's
 * view tree lifecycle owner, which ends by setting the container visible or gone. onStart sizes
 * the window to 90% of the display width, and show does nothing when the dialog is already
 * showing.
 */
package dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import ad.AdInitializer
import ad.provider.AdProvider
import ads.platform.AdEvent
import ads.platform.BaseAdPlacement
import app.ads.size.ServiceHolder
import app.admob.AdmobPlatform
import app.applovin.AppLovinPlatform
import app.coroutine2.CoroutineUtils
import androidx.lifecycle.lifecycleScope
import billing.core.BillingDataSource
import dialogbase.BaseDialog
import free.video.downloader.converter.music.R
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class ExitAdDialog(context: Context, themeResId: Int) :
    BaseDialog(context, themeResId) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val adContainer1 = findViewById<ViewGroup>(R.id.adContainer1)
        if (BillingDataSource.isEntitled()) {
            adContainer1.removeAllViews()
            return
        }
        val platform = AdInitializer.platform
        // Any other platform, or none, gives null, so the ?.let chain below skips the ad and the
        // container keeps its current visibility.
        val adUnitId = when (platform) {
            is AdmobPlatform -> "ADMOB_NATIVE_AD_UNIT_ID"
            is AppLovinPlatform -> "YOUR_NATIVE_AD_UNIT_ID"
            else -> null
        }
        val adPlatform = adUnitId?.let { platform?.findPlatform(it) }
        adPlatform?.let {
            // If the view tree has no lifecycle owner, no coroutine starts.
            CoroutineUtils.findViewTreeLifecycleOwner(adContainer1)?.let { owner ->
                owner.lifecycleScope.launch {
                    val ad = it.awaitUntilValid("nativeAd", "", 5000L)
                    // Any result that is not a BaseAdPlacement, null included, ends as not shown.
                    val showAdResult = if (ad is BaseAdPlacement) {
                        val trackedObjectsRef = ad.trackedObjects
                        val viewContainersRef = ad.viewContainers
                        val adUnitId = ad.adUnitId
                        val policy = AdInitializer.platform
                        // When canShow returns true, an AdEvent is logged and nothing is shown. A
                        // null platform or null result counts as false.
                        val shouldBlock = policy?.canShow(adUnitId, ad.adType, "", true) == true
                        if (shouldBlock) {
                            // Report the blocked placement instead of showing it
                            ServiceHolder.loggerProvider?.invoke()?.log(AdEvent(0, ad, ""))
                            false
                        } else {
                            val showAd = ad.showInContainer(adContainer1, "")
                            // Cleared weak references are pruned before adding, so repeated
                            // attaches do not pile up dead entries.
                            viewContainersRef.removeAll { it.get() == null }
                            viewContainersRef.add(WeakReference(adContainer1))
                            trackedObjectsRef.removeAll { it.get() == null }
                            trackedObjectsRef.add(WeakReference(null))
                            AdInitializer.platform?.findPlatform(adUnitId)?.let { it1 -> it1.reloadAd() }
                            showAd
                        }
                    } else {
                        false
                    }
                    adContainer1.visibility = if (showAdResult) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val metrics = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(metrics)
            // For example, a display 1080 px wide gives a 972 px window.
            window.setLayout((metrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    @SuppressLint("DialogCompatIssue")
    override fun show() {
        if (!isShowing)
            super.show()
    }
}
