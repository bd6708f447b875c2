/*
 * Abstract holder for two text views, both assigned once after ViewDataBinding is set up with no
 * observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Same-typed arguments: swapping them compiles but swaps the fields.
     */
    public TwoTextBinding(DataBindingComponent component, View view, TextView title, TextView subtitle) {
        super(component, view, 0);
        this.titleText = title;
        this.subtitleText = subtitle;
    }
}
