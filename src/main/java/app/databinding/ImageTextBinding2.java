/*
 * Holds typed references to one image view and one text view, assigned in constructor order, with
 * no observable local fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2 extends ViewDataBinding {
    public static final int rootIndex = 0;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppCompatTextView textView;

    /**
     * Image view first, text view second; both become final fields that cannot be replaced after
     * construction.
     */
    public ImageTextBinding2(DataBindingComponent bindingComponent, View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        super(bindingComponent, view, 0);
        this.imageView = appCompatImageView;
        this.textView = appCompatTextView;
    }
}
