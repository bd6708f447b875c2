/*
 * Holds typed references to a constraint layout with a floating action button, an image, an
 * animated progress bar, a frame and an included text card binding; the included binding is the
 * one local field observed for changes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.synerix.uikit.progress.AnimProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FabProgressBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final FloatingActionButton fabButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextCardBinding includedLayout;
    @NonNull
    public final AnimProgressBar progressBar;
    @NonNull
    public final ConstraintLayout rootLayout;

    public FabProgressBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, FloatingActionButton floatingActionButton, TextCardBinding textCardBinding, ImageView imageView2, AnimProgressBar animProgressBar, FrameLayout frameLayout) {
        // The 1 reserves one local field slot, which the subclass treats as index 0 for the
        // included layout in onFieldChange.
        super(bindingComponent, view, 1);
        this.rootLayout = constraintLayout;
        this.fabButton = floatingActionButton;
        // The included layout is a nested binding object rather than a view, so its dirty state is
        // tracked by that object separately.
        this.includedLayout = textCardBinding;
        this.imageView = imageView2;
        this.progressBar = animProgressBar;
        this.contentFrame = frameLayout;
    }
}
