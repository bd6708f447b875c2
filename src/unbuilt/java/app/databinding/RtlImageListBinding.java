package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.view.view.RtlCompatImageView;

public abstract class RtlImageListBinding extends d0.m_2 {
    @NonNull
    public final View footerView;
    @NonNull
    public final RtlCompatImageView iconView;
    @NonNull
    public final RecyclerView listView;

    /**
     * Parameter order differs from field order: the fourth argument is the list, the last one the
     * footer.
     */
    public RtlImageListBinding(d0.f_2 bindingComponent, View view, RtlCompatImageView rtlCompatImageView, RecyclerView recyclerView, View view2) {
        super(view, 0, bindingComponent);
        this.iconView = rtlCompatImageView;
        this.listView = recyclerView;
        this.footerView = view2;
    }
}
