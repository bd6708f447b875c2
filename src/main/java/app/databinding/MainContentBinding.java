/*
 * Abstract holder for a content layout that keeps final references to the views passed to its
 * constructor. It also declares an abstract setter that subclasses implement to take a nullable
 * ParseInfo.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import app.downloader.parse.ParseInfo;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MainContentBinding extends ViewDataBinding {
    /**
     * Public and mutable, with no initial value, so it reads as null until something assigns it.
     */
    public ParseInfo viewModel;
    @NonNull
    public final CardBannerAdContainerV2 adContainer;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final MaxRecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView durationText;
    @NonNull
    public final AppCompatTextView footerText;

    /**
     * The four AppCompatTextView arguments share a type, so only their position decides which
     * field each one fills.
     */
    public MainContentBinding(DataBindingComponent component, View view, CardBannerAdContainerV2 container, AppCompatTextView tvTitle, AppCompatTextView tvSubtitle, AppCompatImageView iv, LottieAnimationView loading, MaxRecyclerView rv, AppCompatTextView tvDuration, AppCompatTextView tvMsg) {
        // With 0 local fields, no observable fields of this binding are watched.
        super(component, view, 0);
        this.adContainer = container;
        this.titleText = tvTitle;
        this.subtitleText = tvSubtitle;
        this.imageView = iv;
        this.animationView = loading;
        this.recyclerView = rv;
        this.durationText = tvDuration;
        this.footerText = tvMsg;
    }

    /**
     * The annotation allows null, so implementations must accept a null ParseInfo.
     */
    public abstract void setViewModel(@Nullable ParseInfo info);
}
