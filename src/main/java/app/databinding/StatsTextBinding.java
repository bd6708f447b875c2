/*
 * Concrete binding that passes six text views in order to StatsBaseBinding and tracks pending work
 * in one dirtyFlags word. invalidateAll sets it to 1 and schedules a rebind; executeBindings
 * resets it to 0 without writing any text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class StatsTextBinding extends StatsBaseBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        // Entries are put in a different order than the constructor parameters; SparseIntArray
        // keeps keys sorted by id regardless, and each id keeps a distinct index from 1 to 6.
        sIncludedViews.put(R.id.fourth_text_508, 1);
        sIncludedViews.put(R.id.fifth_text_51e, 2);
        sIncludedViews.put(R.id.first_text_4d2, 3);
        sIncludedViews.put(R.id.sixth_text, 4);
        sIncludedViews.put(R.id.second_text_4de, 5);
        sIncludedViews.put(R.id.third_text_4e9, 6);
    }

    /**
     * 0 means nothing pending; accessed only under the instance lock.
     */
    public long dirtyFlags;

    public StatsTextBinding(DataBindingComponent bindingComponent, View root, TextView firstText, TextView secondText,
            TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText) {
        super(bindingComponent, root, firstText, secondText, thirdText, fourthText, fifthText, sixthText);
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
        // After this, hasPendingBindings reports true until executeBindings runs.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observed fields, so this always returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id with true and stores nothing.
        return true;
    }
}
