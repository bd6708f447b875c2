/*
 * Maps a click to one of four handlers by mode: static calls on ComponentTextView (0) or
 * MoreOfferContainerView (1), finishing a WaActivity (2), or forwarding to a WebFragment (any
 * other mode). In the last case the view is disabled while the fragment handles the click.
 */
package app.click;

import android.view.View;

import com.applovin.impl.adview.s_2;
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;

import free.video.downloader.converter.music.view.activity.WaActivity;
import free.video.downloader.converter.music.web.ui.WebFragment;

public final class TextViewClickListener implements View.OnClickListener {
    public final Object target;
    // selects which action runs on click
    public final int mode;

    public TextViewClickListener(Object controller, int i) {
        this.mode = i;
        this.target = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                // disable the view briefly to block repeated clicks
                WebFragment fragment = (WebFragment) this.target;
                view.setEnabled(false);
                // The fragment's onClick runs synchronously while the view is already disabled, so
                // a second tap during this call cannot reach it again.
                fragment.onClick(view);
                // postDelayed queues the object to run on the view's thread 500 ms later. Until
                // then, the view stays disabled from the step above.
                view.postDelayed(new s_2(view, 2), 500L);
                return;
            }
            case 2: {
                WaActivity activity = (WaActivity) this.target;
                activity.finish();
                return;
            }
            case 1: {
                MoreOfferContainerView.c((MoreOfferContainerView) this.target, view);
                return;
            }
            case 0: {
                ComponentTextView.a((ComponentTextView) this.target, view);
                return;
            }
        }
    }
}
