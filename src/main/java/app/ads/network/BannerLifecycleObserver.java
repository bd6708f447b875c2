/*
 * Forwards lifecycle events from a LifecycleOwner to the BannerAdHelper that a banner container
 * holds at the time of the event: one event triggers a preload, another a release, and all others
 * are ignored. The helper is looked up again on every event, so a helper swapped into the
 * container receives later events. Anything thrown by either call is caught, so it never reaches
 * the lifecycle dispatcher.
 */
package app.ads.network;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;

public final class BannerLifecycleObserver implements LifecycleEventObserver {
    public final BannerAdContainer container;

    public BannerLifecycleObserver(BannerAdContainer bannerAdContainer) {
        this.container = bannerAdContainer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        BannerAdContainer bannerAdContainer = this.container;
        switch (event.ordinal()) {
            // Ordinal 3 is ON_PAUSE in Lifecycle.Event's declaration order, so this switch depends
            // on that enum order.
            case 3: {
                BannerAdHelper helper = bannerAdContainer.getAdView();
                if (helper != null) {
                    try {
                        helper.onPreload();
                    } catch (Throwable e) {
                        // The failure is wrapped and then ignored
                        kotlin.ResultKt.createFailure(e);
                    }
                }
                break;
            }
            // Ordinal 2 is ON_RESUME; a container that holds no helper makes this a no-op.
            case 2: {
                BannerAdHelper helper = bannerAdContainer.getAdView();
                if (helper != null) {
                    try {
                        helper.onRelease();
                    } catch (Throwable e) {
                        // The failure is wrapped and then ignored
                        kotlin.ResultKt.createFailure(e);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
