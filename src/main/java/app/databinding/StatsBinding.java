package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;


/**
 * Takes four TextViews but maps twelve view ids. u() returns false, so dirtyFlags only moves
 * between 0 and 1.
 */
public final class StatsBinding extends StatsBaseBinding2 {
    // Maps view ids to their binding indices.
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Keys are view ids and must be distinct within this map. SparseIntArray keeps one value
        // per key, so a repeat would overwrite the earlier index.
        viewIndexMap.put(2131362271, 1);
        viewIndexMap.put(2131362346, 2);
        viewIndexMap.put(2131362859, 3);
        viewIndexMap.put(2131363161, 4);
        viewIndexMap.put(2131362410, 5);
        viewIndexMap.put(2131363072, 6);
        viewIndexMap.put(2131362411, 7);
        viewIndexMap.put(2131363073, 8);
        viewIndexMap.put(2131362412, 9);
        viewIndexMap.put(2131363074, 10);
        viewIndexMap.put(2131362413, 11);
        viewIndexMap.put(2131363075, 12);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public StatsBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(dataBindingComponent, view, textView, textView2, textView3, textView4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
