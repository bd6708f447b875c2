/*
 * Lists the loading dialog's view ids for the binding mapper and hands the animation and retry
 * views to LoadingBinding. Its rebind cycle is one flag: invalidateAll raises it and asks for a
 * pass, and executeBindings lowers it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;

import free.video.downloader.converter.music.R;

/**
 * Binding of dialog_network_loading, the layout the loading dialog inflates; it is used through
 * LoadingBinding.
 */
public final class DialogNetworkLoadingBinding extends LoadingBinding {
    /**
     * Index 0 of the mapped array is the root, so the loading text, animation and retry button
     * take 1 to 3.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingText, 1);
        sViewsWithIds.put(R.id.loadingAnimation, 2);
        sViewsWithIds.put(R.id.retryButton, 3);
    }

    public long mDirtyFlags;

    public DialogNetworkLoadingBinding(@Nullable DataBindingComponent component, @NonNull View root,
            LottieAnimationView loadingAnimation, TextView retryButton) {
        // Only two of the three mapped views go to the parent; the loading text has a slot in the
        // table but no parameter here.
        super(component, root, loadingAnimation, retryButton);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
