/*
 * Concrete search form binding that forwards six views to SearchFormBinding and keeps pending work
 * in one dirtyFlags word. invalidateAll sets a nonzero value and schedules a rebind;
 * executeBindings clears it to 0 and writes to no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class SearchFormContentBinding extends SearchFormBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        // Eight ids with indices 1 to 8, one slot each.
        sIncludedViews.put(R.id.activity_search_constraintlayout1, 1);
        sIncludedViews.put(R.id.trailing_icon, 2);
        sIncludedViews.put(R.id.container_view, 3);
        sIncludedViews.put(R.id.search_input, 4);
        sIncludedViews.put(R.id.leading_icon, 5);
        sIncludedViews.put(R.id.clear_icon, 6);
        sIncludedViews.put(R.id.activity_search_space7, 7);
        sIncludedViews.put(R.id.frame_layout_189, 8);
    }

    /**
     * 0 means nothing pending; every read and write is under the instance lock.
     */
    public long dirtyFlags;

    public SearchFormContentBinding(DataBindingComponent bindingComponent, View root, View containerView,
            AutoCompleteTextView searchInput, FrameLayout frameLayout, ImageView leadingIcon,
            ImageView trailingIcon, AppCompatImageView clearIcon) {
        super(bindingComponent, root, containerView, searchInput, frameLayout, leadingIcon, trailingIcon,
                clearIcon);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, so it is true after invalidateAll and false after
            // executeBindings.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets 2 rather than 1; since 2 != 0, hasPendingBindings still returns true.
            dirtyFlags = 2L;
        }
        // Schedules executeBindings, the only place the flag returns to 0.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No fields are observed, so the answer is always false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and nothing is kept.
        return true;
    }
}
