/*
 * Keeps the loading dialog's animation and retry views and binds no data; a one-bit flag tracks
 * whether a binding pass is pending. Unlike the other concrete bindings here the class is not
 * final, so it can be subclassed.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the loading dialog: the loading animation and the retry button.
 */
public class LoadingBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final TextView retryButton;
    /**
     * Private, so only this class's lifecycle methods read or change it; 0 means bound, 1 means a
     * pass was requested.
     */
    private long dirtyFlags;

    public LoadingBinding(@Nullable DataBindingComponent component, View root, LottieAnimationView loadingAnimation, TextView retryButton) {
        super(component, root, 0);
        this.loadingAnimation = loadingAnimation;
        this.retryButton = retryButton;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a pass only clears the flag.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Schedules a binding pass; the flag set above keeps hasPendingBindings true until it
        // runs.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id is refused.
        return false;
    }
}
