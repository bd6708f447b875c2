/*
 * Concrete binding for three text labels that binds no data. Its flag word only records that a
 * rebind was requested, until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class ThreeTextBinding2 extends LabelsBaseBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public ThreeTextBinding2(DataBindingComponent bindingComponent, View root, AppCompatTextView label1, AppCompatTextView label2, AppCompatTextView label3) {
        // The three labels pass straight to LabelsBaseBinding in the same order.
        super(bindingComponent, root, label1, label2, label3);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only bit this class ever sets.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, so no change ever needs a rebind.
        return false;
    }

    static {
        // Four view resource ids map to indexes 1 through 4.
        sViewIds.put(R.id.icon, 1);
        sViewIds.put(R.id.tv_description, 2);
        sViewIds.put(R.id.app_compat_text_view_4db, 3);
        sViewIds.put(R.id.app_compat_text_view4, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id while storing nothing.
        return true;
    }
}
