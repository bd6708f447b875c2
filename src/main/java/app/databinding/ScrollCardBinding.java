/*
 * Holds typed references to a root constraint layout, an image view, a scroll view and a title
 * text view, assigned in constructor order with no observable local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollCardBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The order is root, image, scroll view, title; all four parameter types differ, so a
     * misordered call fails to compile.
     */
    public ScrollCardBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ScrollView scrollView2, AppCompatTextView appCompatTextView) {
        super(bindingComponent, view, 0);
        this.rootLayout = constraintLayout;
        this.imageView = appCompatImageView;
        this.scrollView = scrollView2;
        this.titleText = appCompatTextView;
    }
}
