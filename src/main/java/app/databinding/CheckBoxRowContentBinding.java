/*
 * Concrete check box row binding that passes its three views to CheckBoxRowBinding and keeps a
 * single dirtyFlags word. invalidateAll sets it to 1 and schedules a rebind, hasPendingBindings
 * tests it against zero, and executeBindings clears it to 0 without setting any view property.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalsabex.android.base.view.checkbox.CustomCheckBox;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class CheckBoxRowContentBinding extends CheckBoxRowBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        // Six ids with indices 1 to 6; each index appears once, so no two ids share a slot.
        sIncludedViews.put(R.id.tv_description, 1);
        sIncludedViews.put(R.id.dialog_ss_youtube_appcompattextview2, 2);
        sIncludedViews.put(R.id.dialog_ss_youtube_appcompattextview3, 3);
        sIncludedViews.put(R.id.check_box, 4);
        sIncludedViews.put(R.id.subtitle_text_533, 5);
        sIncludedViews.put(R.id.title_text_504, 6);
    }

    /**
     * Zero means nothing pending; guarded by the instance lock in every method that touches it.
     */
    public long dirtyFlags;

    public CheckBoxRowContentBinding(DataBindingComponent bindingComponent, View root, CustomCheckBox checkBox,
            AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(bindingComponent, root, checkBox, titleText, subtitleText);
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
        // After this call, hasPendingBindings stays true until the scheduled executeBindings
        // resets the flag.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observed fields exist, so a change notification never marks the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and value, keeping nothing.
        return true;
    }
}
