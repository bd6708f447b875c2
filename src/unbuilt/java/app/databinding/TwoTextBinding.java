package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class TwoTextBinding extends d0.m_2 {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Both text views are stored without checks. The superclass always receives 0 as its second
     * argument.
     */
    public TwoTextBinding(d0.f_2 component, View view, TextView title, TextView subtitle) {
        super(view, 0, component);
        this.titleText = title;
        this.subtitleText = subtitle;
    }
}
