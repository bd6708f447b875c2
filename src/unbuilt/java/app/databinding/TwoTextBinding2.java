package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class TwoTextBinding2 extends d0.m_2 {
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    /**
     * The first TextView argument becomes primaryText, the second secondaryText; swapping them
     * still compiles.
     */
    public TwoTextBinding2(d0.f_2 bindingComponent, View view, TextView textView, TextView textView2) {
        super(view, 0, bindingComponent);
        this.primaryText = textView;
        this.secondaryText = textView2;
    }
}
