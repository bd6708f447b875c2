/*
 * Abstract holder for an item laid out in a RelativeLayout, with an icon and two text views. Each
 * is assigned once after ViewDataBinding is set up with no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeItemBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * The two TextView arguments share a type; swapping them compiles but swaps the title and
     * subtitle fields.
     */
    public RelativeItemBinding(DataBindingComponent component, View view, RelativeLayout relativeLayout, ImageView iv, TextView tvTitle, TextView tvSubtitle) {
        // The 0 local field count means no observable fields are watched.
        super(component, view, 0);
        this.container = relativeLayout;
        this.iconView = iv;
        this.titleText = tvTitle;
        this.subtitleText = tvSubtitle;
    }
}
