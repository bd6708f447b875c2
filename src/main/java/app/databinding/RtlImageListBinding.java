/*
 * Holds typed references to an RtlCompatImageView, a RecyclerView and a footer view, with no
 * observable local fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RtlImageListBinding extends ViewDataBinding {
    @NonNull
    public final View footerView;
    @NonNull
    public final RtlCompatImageView iconView;
    @NonNull
    public final RecyclerView listView;

    /**
     * Arguments arrive as icon, list, then footer; the footer parameter accepts any View.
     */
    public RtlImageListBinding(DataBindingComponent bindingComponent, View view, RtlCompatImageView rtlCompatImageView, RecyclerView recyclerView, View view2) {
        super(bindingComponent, view, 0);
        this.iconView = rtlCompatImageView;
        this.listView = recyclerView;
        this.footerView = view2;
    }
}
