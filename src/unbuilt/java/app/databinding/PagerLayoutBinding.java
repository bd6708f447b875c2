package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import free.video.downloader.converter.music.view.view.CircleIndicator;

/**
 * Holds the views of a pager layout. Subclasses supply the flag handling.
 */
public abstract class PagerLayoutBinding extends d0.m_2 {
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final AppCompatTextView titleView;

    public PagerLayoutBinding(d0.f_2 component, View view, ConstraintLayout parent, ViewPager pager, ImageView iv, CircleIndicator indicator, AppCompatTextView title) {
        super(view, 0, component);
        this.constraintLayout = parent;
        this.pager = pager;
        this.imageView = iv;
        this.indicator = indicator;
        this.titleView = title;
    }
}
