package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class IconLabelBinding extends d0.m_2 {

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView labelText;

    /**
     * Both views are stored without checks. The second superclass argument is fixed at 0.
     */
    public IconLabelBinding(d0.f_2 component, View view, AppCompatImageView iv, AppCompatTextView tvLabel) {
        super(view, 0, component);
        this.iconView = iv;
        this.labelText = tvLabel;
    }
}
