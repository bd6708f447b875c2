/*
 * Abstract holder for a pager layout that keeps a ConstraintLayout, a ViewPager, an image, a
 * circle indicator and a title view. Each is assigned once after ViewDataBinding is set up with no
 * observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import free.video.downloader.converter.music.view.view.CircleIndicator;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PagerLayoutBinding extends ViewDataBinding {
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

    /**
     * Every argument has a distinct type, so a wrong order fails at compile time instead of
     * swapping fields.
     */
    public PagerLayoutBinding(DataBindingComponent component, View view, ConstraintLayout parent, ViewPager pager, ImageView iv, CircleIndicator indicator, AppCompatTextView title) {
        // Zero local fields means no listeners are registered on observable fields.
        super(component, view, 0);
        this.constraintLayout = parent;
        this.pager = pager;
        this.imageView = iv;
        this.indicator = indicator;
        this.titleView = title;
    }
}
