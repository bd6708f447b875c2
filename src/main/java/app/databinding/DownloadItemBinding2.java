/*
 * Binds one downloading-list item: it keeps 22 final view references (checkbox, thumbnail, images,
 * icons, two progress bars, eight texts and a trailing view) plus the NovaTask and position
 * variables the item displays. inflate builds an instance from the item layout, and the abstract
 * setTask and setPosition, implemented by subclasses, supply the data their binding pass reads.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.synerix.android.downloader.db.task.NovaTask;
import com.zalsabex.android.base.view.checkbox.CustomCheckBox;

import free.video.downloader.converter.music.view.view.PartialLoadingProgressBar;
import free.video.downloader.converter.music.view.view.RoundImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;

public abstract class DownloadItemBinding2 extends ViewDataBinding {
    /**
     * Public and mutable; null until a task is assigned.
     */
    public NovaTask task;
    /**
     * Boxed Integer, so an absent position can be held as null, matching the nullable setPosition
     * parameter.
     */
    public Integer position;
    @NonNull
    public final CustomCheckBox checkBox;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final AppCompatImageView firstIcon;
    @NonNull
    public final RoundImageView thumbnail;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final AppCompatImageView secondIcon;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final AppCompatImageView thirdIcon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final PartialLoadingProgressBar loadingProgressBar;
    @NonNull
    public final AppCompatTextView firstText;
    @NonNull
    public final AppCompatTextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final AppCompatTextView fourthText;
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final TextView sixthText;
    @NonNull
    public final TextView seventhText;
    @NonNull
    public final AppCompatTextView eighthText;
    @NonNull
    public final View trailingView;

    public DownloadItemBinding2(DataBindingComponent dataBindingComponent, View view, CustomCheckBox customCheckBox, ConstraintLayout constraintLayout, FrameLayout frameLayout, AppCompatImageView appCompatImageView, RoundImageView roundImageView, ImageView imageView, ImageView imageView2, AppCompatImageView appCompatImageView2, ImageView imageView3, ImageView imageView4, AppCompatImageView appCompatImageView3, ProgressBar progressBar2, PartialLoadingProgressBar partialLoadingProgressBar, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, TextView textView, AppCompatTextView appCompatTextView3, TextView textView2, TextView textView3, TextView textView4, AppCompatTextView appCompatTextView4, View view2) {
        // Zero observable slots: this class registers no LiveData or observable listeners of its
        // own.
        super(dataBindingComponent, view, 0);
        // Arguments map one-to-one onto fields in declaration order; many ImageView,
        // AppCompatImageView and TextView arguments share a type, so swapping two of them still
        // compiles but binds the wrong view.
        this.checkBox = customCheckBox;
        this.container = constraintLayout;
        this.contentFrame = frameLayout;
        this.firstIcon = appCompatImageView;
        this.thumbnail = roundImageView;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.secondIcon = appCompatImageView2;
        this.thirdImage = imageView3;
        this.fourthImage = imageView4;
        this.thirdIcon = appCompatImageView3;
        this.progressBar = progressBar2;
        this.loadingProgressBar = partialLoadingProgressBar;
        this.firstText = appCompatTextView;
        this.secondText = appCompatTextView2;
        this.thirdText = textView;
        this.fourthText = appCompatTextView3;
        this.fifthText = textView2;
        this.sixthText = textView3;
        this.seventhText = textView4;
        this.eighthText = appCompatTextView4;
        this.trailingView = view2;
    }

    /**
     * Nullable, so implementations must handle a missing position.
     */
    public abstract void setPosition(@Nullable Integer num);

    /**
     * Nullable, so implementations must handle a missing task.
     */
    public abstract void setTask(@Nullable NovaTask novaTask);

    /** Inflates item_downloading (layout 2131558548), the layout this binding is mapped to. */
    @NonNull
    public static DownloadItemBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; with a null root the inflated view is returned
        // unattached whatever attachToRoot says.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_downloading, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
