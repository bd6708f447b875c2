/*
 * Holds typed references to an ad banner layout's container, frame and linear layout views, plus a
 * nullable visibility flag that concrete subclasses change through setVisibleFlag.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardBannerBinding2 extends ViewDataBinding {
    @NonNull
    public final CardBannerAdContainerV2 adContainer;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * Public and null until assigned; the abstract setter below is the declared way to change it.
     */
    public Boolean mVisibleFlag;

    public abstract void setVisibleFlag(@Nullable Boolean bool);

    /**
     * Parameters arrive as container, frame, then linear layout, which differs from field
     * declaration order; the 0 passed to super means no observable local fields are tracked.
     */
    public CardBannerBinding2(DataBindingComponent bindingComponent, View view, CardBannerAdContainerV2 cardBannerAdContainerV2, FrameLayout frameLayout2, LinearLayout linearLayout) {
        super(bindingComponent, view, 0);
        this.adContainer = cardBannerAdContainerV2;
        this.frameLayout = frameLayout2;
        this.containerLayout = linearLayout;
    }
}
