package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds one text view, set once by the subclass constructor.
 */
public abstract class SingleTextBinding extends d0.m_2 {
    @NonNull
    public final TextView textView;

    public SingleTextBinding(d0.f_2 bindingComponent, View view, TextView textView2) {
        super(view, 0, bindingComponent);
        this.textView = textView2;
    }
}
