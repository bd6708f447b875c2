/*
 * Stores typed references to seven row layouts and two custom check boxes of a panel layout;
 * subclasses supply the already-found views through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.zalsabex.android.base.view.checkbox.CustomCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CheckboxPanelBinding extends ViewDataBinding {
    @NonNull
    public final CustomCheckBox firstCheckBox;
    @NonNull
    public final CustomCheckBox secondCheckBox;
    @NonNull
    public final LinearLayout row1;
    @NonNull
    public final LinearLayout row2;
    @NonNull
    public final RelativeLayout row3;
    @NonNull
    public final LinearLayout row4;
    @NonNull
    public final LinearLayout row5;
    @NonNull
    public final RelativeLayout row6;
    @NonNull
    public final LinearLayout row7;

    /**
     * Rows come first in order (rows 3 and 6 are RelativeLayouts, the rest LinearLayouts) and the
     * two check boxes last; swapping two arguments of the same type still compiles and silently
     * assigns the wrong field. Zero local fields means no observables are tracked.
     */
    public CheckboxPanelBinding(DataBindingComponent bindingComponent, View view, LinearLayout linearLayout, LinearLayout linearLayout2, RelativeLayout relativeLayout, LinearLayout linearLayout3, LinearLayout linearLayout4, RelativeLayout relativeLayout2, LinearLayout linearLayout5, CustomCheckBox customCheckBox, CustomCheckBox customCheckBox2) {
        super(bindingComponent, view, 0);
        this.row1 = linearLayout;
        this.row2 = linearLayout2;
        this.row3 = relativeLayout;
        this.row4 = linearLayout3;
        this.row5 = linearLayout4;
        this.row6 = relativeLayout2;
        this.row7 = linearLayout5;
        this.firstCheckBox = customCheckBox;
        this.secondCheckBox = customCheckBox2;
    }
}
