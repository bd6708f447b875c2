/*
 * Concrete binding for the checkbox panel with no bound expressions. A single dirtyFlags word,
 * guarded by the instance lock, records whether a rebind is pending: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it. The static view id table assigns slot numbers
 * to thirteen ids.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zalsabex.android.base.view.checkbox.CustomCheckBox;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class CheckboxPanelItemBinding extends CheckboxPanelBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Starts at 0 here, so hasPendingBindings returns false until invalidateAll sets it to 1;
     * every read and write happens under synchronized(this).
     */
    public long dirtyFlags;

    // Clears the dirty flags; no expressions are bound in this layout.
    @Override
    public final void executeBindings() {
        // Writes under the same lock as invalidateAll and hasPendingBindings; a plain long write
        // is not guaranteed atomic in Java without it.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    // Reports whether any binding is still dirty.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // No observed fields to react to.
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Forwards the views unchanged to the parent constructor; no mapping, tagging or invalidation
     * is done here.
     */
    public CheckboxPanelItemBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout, LinearLayout linearLayout2, RelativeLayout relativeLayout, LinearLayout linearLayout3, LinearLayout linearLayout4, RelativeLayout relativeLayout2, LinearLayout linearLayout5, CustomCheckBox customCheckBox, CustomCheckBox customCheckBox2) {
        super(dataBindingComponent, view, linearLayout, linearLayout2, relativeLayout, linearLayout3, linearLayout4, relativeLayout2, linearLayout5, customCheckBox, customCheckBox2);
    }

    static {
        // Keys are view ids and values are slot indices 1 through 13, one slot per id.
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        viewIdMap = sparseIntArray2;
        sparseIntArray2.put(R.id.linear_layout, 1);
        sparseIntArray2.put(R.id.linear_layout2, 2);
        sparseIntArray2.put(R.id.linear_layout4, 3);
        sparseIntArray2.put(R.id.relative_layout_265, 4);
        sparseIntArray2.put(R.id.pop_action_imageview5, 5);
        sparseIntArray2.put(R.id.pop_action_textview6, 6);
        sparseIntArray2.put(R.id.custom_check_box2, 7);
        sparseIntArray2.put(R.id.relative_layout2, 8);
        sparseIntArray2.put(R.id.icon_share, 9);
        sparseIntArray2.put(R.id.pop_action_appcompattextview10, 10);
        sparseIntArray2.put(R.id.custom_check_box, 11);
        sparseIntArray2.put(R.id.linear_layout3, 12);
        sparseIntArray2.put(R.id.linear_layout5, 13);
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 1 is the only value written; any nonzero value makes hasPendingBindings return true.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
