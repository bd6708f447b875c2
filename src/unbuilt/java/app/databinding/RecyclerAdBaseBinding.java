package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import d0.f_2;
import d0.m_2;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;

public abstract class RecyclerAdBaseBinding extends m_2 {

    @NonNull
    public final CardBannerAdContainerV2 adContainer;

    @NonNull
    public final MaxRecyclerView recyclerView;

    @NonNull
    public final View footer;

    /**
     * Arguments are stored by position, not by name, so subclasses must keep this order.
     * RecyclerAdBinding passes emojis into recyclerView and divider into footer.
     */
    public RecyclerAdBaseBinding(f_2 bindingComponent, View root, CardBannerAdContainerV2 adContainer, MaxRecyclerView recyclerView, View footer) {
        super(root, 0, bindingComponent);
        this.adContainer = adContainer;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }
}
