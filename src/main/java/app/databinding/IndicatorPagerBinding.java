/*
 * Concrete pager binding whose views come in through PagerLayoutBinding. Its own state is one
 * pending-rebind word guarded by the instance lock. invalidateAll sets the word to 1 and schedules
 * a rebind, executeBindings clears it to 0, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import free.video.downloader.converter.music.view.view.CircleIndicator;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class IndicatorPagerBinding extends PagerLayoutBinding {
    /**
     * View resource id to array slot, in mapBindings form, covering slots 1 through 5; this
     * constructor gets its views directly and does not read the table.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_description, 1);
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.indicator, 4);
        sViewsWithIds.put(R.id.title, 5);
    }

    /**
     * Zero until invalidateAll runs, because construction does not invalidate.
     */
    public long dirtyFlags;

    public IndicatorPagerBinding(DataBindingComponent component, View root, ConstraintLayout parent, ViewPager pager, ImageView iv, CircleIndicator indicator, AppCompatTextView title) {
        // Forwards the five views in order; nothing is tagged or invalidated.
        super(component, root, parent, pager, iv, indicator, title);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Example: the word becomes 1, hasPendingBindings returns true, and the scheduled
        // executeBindings resets it to 0.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }
}
