/*
 * Maps the pattern lock screen's view ids to slots for the data binding mapper and keeps the
 * one-flag rebind cycle. No variables or observed fields exist, so setVariable rejects every id
 * and a rebind pass only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.eftimoff.patternview.PatternView;

import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

/**
 * Binding of activity_pattern_lock. No variables; the mapper fills the views from the id table.
 */
public final class ActivityPatternLockBinding extends PatternLockBinding {
    /**
     * Keys are view ids and values are the index each view gets in the array mapBindings builds;
     * index 0 is the root, so the seven ids take 1 to 7.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.skipButton, 3);
        sViewsWithIds.put(R.id.hintText, 4);
        sViewsWithIds.put(R.id.errorView, 5);
        sViewsWithIds.put(R.id.patternView, 6);
        sViewsWithIds.put(R.id.forgotButton, 7);
    }

    public long mDirtyFlags;

    public ActivityPatternLockBinding(@Nullable DataBindingComponent component, @NonNull View root,
            RtlCompatImageView backButton, PatternView patternView, View skipButton, TextView hintText,
            TextView forgotButton, TextView errorView) {
        // The parent receives the views in its own order (back, pattern, skip, hint, forgot,
        // error), not in the table's index order, where the error view is 5 and the pattern view
        // is 6.
        super(component, root, backButton, patternView, skipButton, hintText, forgotButton, errorView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is raised before requestRebind, so hasPendingBindings already answers true
            // while the rebind waits for the next frame.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false for every id tells callers that set variables by id that this layout
        // declares none.
        return false;
    }
}
