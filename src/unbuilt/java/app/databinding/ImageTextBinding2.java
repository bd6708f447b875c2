package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds an image and a text view handed in by the subclass; both are final and set once here.
 */
public abstract class ImageTextBinding2 extends d0.m_2 {
    public static final int rootIndex = 0;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppCompatTextView textView;

    public ImageTextBinding2(d0.f_2 bindingComponent, View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        super(view, 0, bindingComponent);
        this.imageView = appCompatImageView;
        this.textView = appCompatTextView;
    }
}
