package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ImageTextBinding extends d0.m_2 {
    /**
     * A compile-time constant that is copied into the classes using it, so changing it requires
     * recompiling them.
     */
    public static final int DEFAULT_INDEX = 0;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;

    /**
     * Views are stored without checks. The superclass always receives 0 as its second argument.
     */
    public ImageTextBinding(d0.f_2 component, View view, ImageView iv, TextView tvTitle, TextView tvSubtitle, TextView tvDetail) {
        super(view, 0, component);

        this.iconView = iv;
        this.titleText = tvTitle;
        this.subtitleText = tvSubtitle;
        this.detailText = tvDetail;
    }

}
