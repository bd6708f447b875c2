/*
 * Hosts a banner ad view and ties its helper to a lifecycle owner. bind keeps the first non-null
 * helper and owner, registers an observer that calls unbind on ON_DESTROY, and then either adds a
 * banner view or asks the helper to load again. unbind drops the helper, owner and observer, but
 * any child view stays attached.
 */
package free.video.downloader.converter.music.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.network.BannerAdHelper
import app.sharing.SharingStartedImpl

class CardBannerAdContainerV2(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    @JvmField var ad: BannerAdHelper? = null
    @JvmField var lifecycleOwner: LifecycleOwner? = null
    private val lifecycleObserverDelegate =
        lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> unbind()
                        else -> return
                    }
                }
            }
        }

    private val lifecycleObserver by lifecycleObserverDelegate

    fun bind(
        ad: BannerAdHelper?,
        owner: LifecycleOwner?,
        adCallback: SharingStartedImpl?,
    ) {
        if (ad == null) return

        // Only the first helper is kept, so later bind calls with another helper leave this.ad and
        // its callback unchanged.
        if (this.ad == null) {
            ad.callback = adCallback
            this.ad = ad
        }
        if (lifecycleOwner == null) {
            owner?.lifecycle?.run {
                // Removing first means the same observer is never added twice to one lifecycle.
                removeObserver(lifecycleObserver)
                addObserver(lifecycleObserver)
            }
            lifecycleOwner = owner
        }

        val hasContent = childCount != 0
        if (!hasContent) {
            // When the container is empty, a non-null detachView result is added and a load is
            // requested; a null result falls back to a new view from getBannerView.
            val attachedAdView = this.ad?.detachView(true)
            if (attachedAdView == null) {
                this.ad?.getBannerView(context, null)?.apply { addView(this) }
            } else {
                addView(attachedAdView)
                this.ad?.requestLoad(context, true, null)
            }
        } else {
            this.ad?.requestLoad(context, true, null)
        }
    }

    fun unbind() {
        ad = null

        lifecycleOwner?.lifecycle?.run {
            // runCatching swallows any failure from removing the observer.
            runCatching { removeObserver(lifecycleObserver) }
        }
        lifecycleOwner = null
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
