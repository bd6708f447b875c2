/*
 * Ties a card banner container's ad to its lifecycle owner. Resume preloads the ad and shows the
 * container, and pause releases the ad and hides the container while keeping its layout space.
 * Destroy resets and drops the ad, then unregisters this observer so it gets no further events.
 */
package app.ad

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import billing.core.BillingDataSource
import free.video.downloader.converter.music.ad.CardBannerAdContainer

class CardBannerLifecycleObserver(val container: CardBannerAdContainer) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Entitled users skip resume and pause handling, so the container keeps its
                // current visibility; destroy cleanup still runs for them.
                if (BillingDataSource.isEntitled()) return
                container.ad?.onPreload()
                container.visibility = View.VISIBLE
            }
            Lifecycle.Event.ON_PAUSE -> {
                if (BillingDataSource.isEntitled()) return
                container.ad?.onRelease()
                container.visibility = View.INVISIBLE
            }
            Lifecycle.Event.ON_DESTROY -> {
                container.ad?.onReset()
                container.ad = null
                owner.lifecycle.removeObserver(this)
            }
            else -> Unit
        }
    }
}
