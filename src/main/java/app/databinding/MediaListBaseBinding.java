/*
 * Holds the views of a list screen (close and search buttons, a RecyclerView, an empty view and
 * three texts) plus two variables, a CompletedTasksViewModel item and a click listener. Subclasses
 * implement setItem and the binding pass that reads these variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks2.CompletedTasksViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MediaListBaseBinding extends ViewDataBinding {
    /**
     * Public and mutable; null until an item is assigned.
     */
    public CompletedTasksViewModel item;
    // Click handler of the screen's buttons (layout variable "handlers").
    public View.OnClickListener handlers;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final AppCompatImageView searchButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View emptyView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final AppCompatTextView actionText;

    /**
     * Nullable, so implementations must handle the item being cleared.
     */
    public abstract void setItem(@Nullable CompletedTasksViewModel completedTasksViewModel);

    public MediaListBaseBinding(DataBindingComponent dataBindingComponent, View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, RecyclerView recyclerView2, View view2, TextView textView, TextView textView2, AppCompatTextView appCompatTextView) {
        // Reserves two observable slots for subclasses to register watched values into, unlike the
        // other base bindings here, which reserve none.
        super(dataBindingComponent, view, 2);
        this.closeButton = appCompatImageView;
        this.searchButton = appCompatImageView2;
        this.recyclerView = recyclerView2;
        this.emptyView = view2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.actionText = appCompatTextView;
    }
}
