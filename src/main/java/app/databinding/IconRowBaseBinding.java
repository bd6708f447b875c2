/*
 * Holds typed references to a row of three icons, a text label and a divider for a layout with no
 * bound variables; the constructor stores each view and reserves no observable slots.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class IconRowBaseBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView firstIcon;
    @NonNull
    public final AppCompatImageView secondIcon;
    @NonNull
    public final AppCompatImageView thirdIcon;
    @NonNull
    public final TextView label;

    public IconRowBaseBinding(DataBindingComponent dataBindingComponent, View view, View view2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, TextView textView) {
        // The three AppCompatImageView arguments share a type, so their order alone decides which
        // field receives which icon.
        super(dataBindingComponent, view, 0);
        this.divider = view2;
        this.firstIcon = appCompatImageView;
        this.secondIcon = appCompatImageView2;
        this.thirdIcon = appCompatImageView3;
        this.label = textView;
    }
}
