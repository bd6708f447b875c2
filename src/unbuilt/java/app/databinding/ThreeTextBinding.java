package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class ThreeTextBinding extends TwoTextBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Three views in slots 1 to 3, while the superclass keeps only two of them in fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363161, 1);
        sViewsWithIds.put(2131363104, 2);
        sViewsWithIds.put(2131363029, 3);
    }

    public long dirtyFlags;

    public ThreeTextBinding(d0.f_2 component, View root, TextView titleText, TextView subtitleText) {
        super(component, root, titleText, subtitleText);
    }

    @Override
    public final void g() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void n() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        w();
    }

    /**
     * Returns false for every field change, whatever the arguments.
     */
    @Override
    public final boolean u(int localFieldId, int fieldId, Object changedObj) {
        return false;
    }
}
