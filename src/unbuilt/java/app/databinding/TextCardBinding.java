package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Used as the included binding in FabProgressBinding; holds one text view.
 */
public abstract class TextCardBinding extends d0.m_2 {
    @NonNull
    public final TextView textView;

    public TextCardBinding(d0.f_2 bindingComponent, View view, TextView textView2) {
        super(view, 0, bindingComponent);
        this.textView = textView2;
    }
}
