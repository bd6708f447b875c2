/*
 * Concrete binding over StatsBaseBinding2 with no variables and nothing observed: the constructor
 * forwards four text views, executeBindings only resets the flags, invalidateAll marks the binding
 * pending and schedules a pass, and onFieldChange never requests a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class StatsBinding extends StatsBaseBinding2 {
    // Maps view ids to their binding indices.
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexMap.put(R.id.iv, 1);
        viewIndexMap.put(R.id.btn, 2);
        viewIndexMap.put(R.id.dialog_login_ins_notice_scrollview3, 3);
        viewIndexMap.put(R.id.tv_description, 4);
        viewIndexMap.put(R.id.dialog_login_ins_notice_linearlayout5, 5);
        viewIndexMap.put(R.id.text_view_500, 6);
        viewIndexMap.put(R.id.dialog_login_ins_notice_linearlayout7, 7);
        viewIndexMap.put(R.id.text_view2_501, 8);
        viewIndexMap.put(R.id.dialog_login_ins_notice_linearlayout9, 9);
        viewIndexMap.put(R.id.text_view3, 10);
        viewIndexMap.put(R.id.dialog_login_ins_notice_linearlayout11, 11);
        viewIndexMap.put(R.id.text_view4, 12);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing depends on data, so clearing the flags completes the pass.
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
            // The binding stays pending until the scheduled pass clears this bit.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No slot is ever registered, so every change is ignored.
        return false;
    }

    public StatsBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // Forwards the root and four text views in the same order.
        super(dataBindingComponent, view, textView, textView2, textView3, textView4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every id as set while storing nothing.
        return true;
    }
}
