package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class TextRowBinding extends d0.m_2 {
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;

    /**
     * Three parameters share the TextView type, so their position alone decides which field each
     * one lands in.
     */
    public TextRowBinding(final d0.f_2 dataBindingComponent, final View view, final TextView textFirst, final TextView textSecond, final TextView textThird) {
        super(view, 0, dataBindingComponent);
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }
}
