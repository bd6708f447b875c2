/*
 * Holds direct references to a list screen's views, including a RecyclerView, top and bottom
 * loading bars, header images, text rows and dividers. It also has an item slot for a
 * DownloadingViewModel. A subclass passes the views in through the constructor, which stores each
 * one once in a final field, and the subclass supplies setItem. This class declares four local
 * observable fields where the other base bindings declare none, so ViewDataBinding reserves four
 * observer slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.view.view.RtlCompatImageView;

import app.download.ui.DownloadingViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ListScreenBaseBinding extends ViewDataBinding
{
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final RtlCompatImageView rtlImage;
    @NonNull
    public final ImageView image1;
    @NonNull
    public final ImageView image2;
    @NonNull
    public final ImageView image3;
    @NonNull
    public final ImageView image4;
    @NonNull
    public final ImageView image5;
    @NonNull
    public final AppCompatImageView imageHeader;
    @NonNull
    public final ConstraintLayout layoutFooter;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final ContentLoadingProgressBar loadingBottom;
    @NonNull
    public final ContentLoadingProgressBar loadingTop;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView text4;
    @NonNull
    public final TextView text5;
    @NonNull
    public final TextView textHint;
    @NonNull
    public final AppCompatTextView subtitleBold;
    @NonNull
    public final AppCompatTextView titleBold;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * Holds the model handed to the binding. It is public and not final, and nothing in this class
     * assigns it.
     */
    public DownloadingViewModel item;
    
    /**
     * Twenty-five views follow the root in a fixed order that differs from the field declaration
     * order. Many neighbours share a type, such as the five ImageView arguments, the five TextView
     * arguments and the four plain View dividers, so a shifted argument still compiles but binds
     * the wrong view.
     */
    public ListScreenBaseBinding(final DataBindingComponent component, final View view, final ConstraintLayout layoutRoot, final ConstraintLayout layoutFooter, final View dividerTop, final RtlCompatImageView rtlImage, final AppCompatImageView imageHeader, final ImageView image1, final ImageView image2, final ImageView image3, final ImageView image4, final ImageView image5, final ContentLoadingProgressBar loadingTop, final ContentLoadingProgressBar loadingBottom, final RecyclerView recyclerList, final View dividerBottom, final AppCompatTextView titleText, final TextView text1, final TextView text2, final TextView text3, final TextView text4, final TextView text5, final AppCompatTextView titleBold, final AppCompatTextView subtitleBold, final TextView textHint, final View divider1, final View divider2) {
        // Gives observed data four local field slots to register in.
        super(component, view, 4);
        this.layoutRoot = layoutRoot;
        this.layoutFooter = layoutFooter;
        this.dividerTop = dividerTop;
        this.rtlImage = rtlImage;
        this.imageHeader = imageHeader;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.loadingTop = loadingTop;
        this.loadingBottom = loadingBottom;
        this.recyclerList = recyclerList;
        this.dividerBottom = dividerBottom;
        this.titleText = titleText;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.titleBold = titleBold;
        this.subtitleBold = subtitleBold;
        this.textHint = textHint;
        this.divider1 = divider1;
        this.divider2 = divider2;
    }
    
    /**
     * Accepts null. Each subclass defines how the model reaches item and the views.
     */
    public abstract void setItem(@Nullable final DownloadingViewModel p0);
}
