/*
 * Holds three TextViews of a row layout, and TextRowBindingImpl supplies the binding behaviour.
 * All three share a type, so constructor order alone decides which view lands in textFirst,
 * textSecond and textThird.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;

    public TextRowBinding(final DataBindingComponent dataBindingComponent, final View view, final TextView textFirst, final TextView textSecond, final TextView textThird) {
        super(dataBindingComponent, view, 0);
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }
}
