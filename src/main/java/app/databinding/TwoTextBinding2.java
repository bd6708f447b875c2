/*
 * Holds a primary and a secondary text view with no observable local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    /**
     * The first TextView argument becomes primaryText and the second secondaryText; both share a
     * type, so swapped arguments still compile.
     */
    public TwoTextBinding2(DataBindingComponent bindingComponent, View view, TextView textView, TextView textView2) {
        super(bindingComponent, view, 0);
        this.primaryText = textView;
        this.secondaryText = textView2;
    }
}
