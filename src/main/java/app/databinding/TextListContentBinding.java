/*
 * Concrete text list binding that forwards three views to TextListBinding and keeps one dirtyFlags
 * word. invalidateAll sets it to 1 and schedules a rebind; executeBindings clears it to 0 without
 * updating the header, list or empty text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class TextListContentBinding extends TextListBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        // Four ids with indices 1 to 4, each used once.
        sIncludedViews.put(R.id.tv_description, 1);
        sIncludedViews.put(R.id.recycler_list, 2);
        sIncludedViews.put(R.id.text_title, 3);
        sIncludedViews.put(R.id.text_empty, 4);
    }

    /**
     * 0 means no pending work; guarded by the instance lock.
     */
    public long dirtyFlags;

    public TextListContentBinding(DataBindingComponent bindingComponent, View root, AppCompatTextView headerText,
            RecyclerView itemList, TextView emptyText) {
        super(bindingComponent, root, headerText, itemList, emptyText);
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
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // hasPendingBindings returns true from here until the scheduled executeBindings resets the
        // flag.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Nothing is observed, so notifications are ignored with false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable is reported handled without being stored.
        return true;
    }
}
