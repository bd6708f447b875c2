/*
 * Concrete item binding whose views come in through RelativeItemBinding. Its own state is one
 * pending-rebind word guarded by the instance lock. invalidateAll sets the word to 1 and schedules
 * a rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class RelativeTextBinding extends RelativeItemBinding {

    /**
     * View id to array slot, in mapBindings form, for slots 1 through 6; this constructor does not
     * read it.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_third, 1);
        sViewsWithIds.put(R.id.iv_1eb, 2);
        sViewsWithIds.put(R.id.dialog_ins_login_textview3, 3);
        sViewsWithIds.put(R.id.relative_layout, 4);
        sViewsWithIds.put(R.id.tv_subtitle_547, 5);
        sViewsWithIds.put(R.id.close_button, 6);
    }

    /**
     * Zero until invalidateAll, since construction does not invalidate.
     */
    public long dirtyFlags;


    public RelativeTextBinding(DataBindingComponent component, View root, RelativeLayout layout, ImageView iv, TextView tvTitle, TextView tvSubtitle) {
        // Forwards the four views in order without lookup or tagging.
        super(component, root, layout, iv, tvTitle, tvSubtitle);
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
        // Example: the word goes from 0 to 1 here and back to 0 in executeBindings.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and value and keeps neither.
        return true;
    }
}
