/*
 * Holds typed references to a list screen's root constraint layout, two image views, a
 * RecyclerView, a title text view and a divider view; no observable local fields are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImagesListBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;

    /**
     * The View parameter accepts any view, and the two ImageViews share a type, so the order first
     * image, second image, list, title, divider is enforced only by position.
     */
    public ImagesListBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, RecyclerView recyclerView, TextView textView, View view2) {
        super(bindingComponent, view, 0);
        this.rootLayout = constraintLayout;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.listView = recyclerView;
        this.titleText = textView;
        this.divider = view2;
    }
}
