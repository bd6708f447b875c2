/*
 * Abstract binding that holds one image view and one title text view for its subclass, passing 0
 * observable field slots to ViewDataBinding because nothing here is observed.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class ImageTitleBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final TextView titleView;

    public ImageTitleBaseBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView imageView, TextView titleView) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.titleView = titleView;
    }
}
