/*
 * Holds one text view for a small layout that the progress binding embeds as its included layout;
 * declares no observable local fields of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    public TextCardBinding(DataBindingComponent bindingComponent, View view, TextView textView2) {
        super(bindingComponent, view, 0);
        this.textView = textView2;
    }
}
