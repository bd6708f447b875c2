/*
 * Holds a single typed text view reference with no observable local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    /**
     * The 0 passed to super means no observables are tracked, and the text view becomes a final
     * field.
     */
    public SingleTextBinding(DataBindingComponent bindingComponent, View view, TextView textView2) {
        super(bindingComponent, view, 0);
        this.textView = textView2;
    }
}
