/*
 * Gives the permission screen's concrete binding its seven views as final fields and one protected
 * view model slot. Subclasses supply setViewModel and the rebind logic; this base only stores the
 * views and exposes what the setter saved.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.search.LoadingStateViewModel;

/**
 * Base of the storage permission screen's binding (layout activity_all_download_permission). The
 * view model's loading value, observed in local field slot 0, drives the icon, item row and label.
 */
public abstract class ControlsBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final TextView titleView;
    /** The policy links line. */
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final TextView subtitleView;
    @Nullable
    protected LoadingStateViewModel viewModel;

    protected ControlsBaseBinding(@Nullable DataBindingComponent component, @NonNull View root,
            ImageView iconView, LinearLayout itemLayout, TextView actionButton, TextView titleView,
            TextView labelText, TextView closeButton, TextView subtitleView) {
        // A count of 1 makes ViewDataBinding reserve room for a single observed value listener,
        // which the concrete binding fills.
        super(component, root, 1);
        this.iconView = iconView;
        this.itemLayout = itemLayout;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.labelText = labelText;
        this.closeButton = closeButton;
        this.subtitleView = subtitleView;
    }

    /**
     * Abstract, so the concrete binding decides how a new view model is stored and observed;
     * getViewModel reads back whatever it saved in viewModel.
     */
    public abstract void setViewModel(@Nullable LoadingStateViewModel viewModel);

    @Nullable
    public LoadingStateViewModel getViewModel() {
        // Null until a subclass stores a view model.
        return viewModel;
    }
}
