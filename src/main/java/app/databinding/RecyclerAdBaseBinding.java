/*
 * Abstract binding holding an ad container, a recycler view and a footer view in final fields for
 * its subclass. It registers no observable fields, so its views change only when code updates them
 * directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerAdBaseBinding extends ViewDataBinding {

    @NonNull
    public final CardBannerAdContainerV2 adContainer;

    @NonNull
    public final MaxRecyclerView recyclerView;

    @NonNull
    public final View footer;

    public RecyclerAdBaseBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 adContainer, MaxRecyclerView recyclerView, View footer) {
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }
}
