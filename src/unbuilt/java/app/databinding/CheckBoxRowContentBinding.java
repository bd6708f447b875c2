package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalsabex.android.base.view.checkbox.CustomCheckBox;

import d0.f_2;

/**
 * Concrete checkbox row binding. It observes no variables, so only n() marks it dirty.
 */
public final class CheckBoxRowContentBinding extends CheckBoxRowBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        // Six ids map to indices 1 to 6, more than the three views the base keeps.
        sIncludedViews = new SparseIntArray();
        sIncludedViews.put(2131363161, 1);
        sIncludedViews.put(2131363027, 2);
        sIncludedViews.put(2131363024, 3);
        sIncludedViews.put(2131361960, 4);
        sIncludedViews.put(2131363123, 5);
        sIncludedViews.put(2131363076, 6);
    }

    public long dirtyFlags;

    public CheckBoxRowContentBinding(f_2 bindingComponent, View root, CustomCheckBox checkBox,
            AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(bindingComponent, root, checkBox, titleText, subtitleText);
    }

    @Override
    public final void g() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void n() {
        synchronized (this) {
            // Any nonzero value makes j() report pending work until g() writes zero.
            dirtyFlags = 1L;
        }
        w();
    }

    @Override
    public final boolean u(int localFieldId, int fieldId, @Nullable Object object) {
        return false;
    }
}
