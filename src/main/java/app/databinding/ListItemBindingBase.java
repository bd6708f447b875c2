/*
 * Stores the VIP screen's views in final fields for a subclass and performs no binding itself; the
 * lifecycle methods stay for the subclass to implement. Many parameters share the type TextView or
 * AppCompatTextView, so a wrong argument order still compiles but puts text in the wrong view.
 * Nothing here reads or changes the views after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the VIP screen (activity_iap_general): the twelve constructor views in their
 * (alphabetical) order, then the loading overlay and the description/plan texts; no variables.
 * The subclass adds the id table and the dirty flags.
 */
public abstract class ListItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clAction;
    @NonNull
    public final ConstraintLayout clMonthly;
    @NonNull
    public final ConstraintLayout clYearly;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final AppCompatTextView tvClose;
    @NonNull
    public final TextView tvMonthlyPrice;
    @NonNull
    public final TextView tvOldYr;
    @NonNull
    public final TextView tvPerMonth;
    @NonNull
    public final AppCompatTextView tvPrivacy;
    @NonNull
    public final AppCompatTextView tvTerms;
    @NonNull
    public final TextView tvYearlyPrice;
    /** Loading overlay shown while a purchase starts. */
    @NonNull
    public final View clLoading;
    @NonNull
    public final LottieAnimationView ivLoading;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvMonthlyDesc;
    @NonNull
    public final TextView tvOld;
    @NonNull
    public final TextView tvYearlyDesc;

    protected ListItemBindingBase(@Nullable DataBindingComponent component, View root,
            ConstraintLayout clAction, ConstraintLayout clMonthly, ConstraintLayout clYearly,
            ImageView imageView, TextView textView, AppCompatTextView tvClose, TextView tvMonthlyPrice,
            TextView tvOldYr, TextView tvPerMonth, AppCompatTextView tvPrivacy,
            AppCompatTextView tvTerms, TextView tvYearlyPrice, View clLoading,
            LottieAnimationView ivLoading, TextView tvDescription, TextView tvMonthlyDesc,
            TextView tvOld, TextView tvYearlyDesc) {
        // Zero observed slots: no view in this base class follows live data.
        super(component, root, 0);
        this.clAction = clAction;
        this.clMonthly = clMonthly;
        this.clYearly = clYearly;
        this.imageView = imageView;
        this.textView = textView;
        this.tvClose = tvClose;
        this.tvMonthlyPrice = tvMonthlyPrice;
        this.tvOldYr = tvOldYr;
        this.tvPerMonth = tvPerMonth;
        this.tvPrivacy = tvPrivacy;
        this.tvTerms = tvTerms;
        this.tvYearlyPrice = tvYearlyPrice;
        this.clLoading = clLoading;
        // The animation view is stored separately from clLoading, so starting or stopping it is a
        // separate call from showing the overlay.
        this.ivLoading = ivLoading;
        this.tvDescription = tvDescription;
        this.tvMonthlyDesc = tvMonthlyDesc;
        this.tvOld = tvOld;
        this.tvYearlyDesc = tvYearlyDesc;
    }
}
