/*
 * Abstract holder for an image view and a text label from one layout, both assigned once after
 * ViewDataBinding is set up with zero observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView labelText;

    /**
     * The views must already be found; they are stored without any null check.
     */
    public IconLabelBinding(DataBindingComponent component, View view, AppCompatImageView iv, AppCompatTextView tvLabel) {
        super(component, view, 0);
        this.iconView = iv;
        this.labelText = tvLabel;
    }
}
