/*
 * Abstract holder for one image view and three text views, each assigned once in the constructor
 * after ViewDataBinding is initialised with no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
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
     * The three TextView arguments share a type, so their order alone decides which field each one
     * lands in.
     */
    public ImageTextBinding(DataBindingComponent component, View view, ImageView iv, TextView tvTitle, TextView tvSubtitle, TextView tvDetail) {
        super(component, view, 0);

        this.iconView = iv;
        this.titleText = tvTitle;
        this.subtitleText = tvSubtitle;
        this.detailText = tvDetail;
    }

}
