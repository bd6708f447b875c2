/*
 * Concrete binding with no variables for the three-text row. invalidateAll sets the dirty flag and
 * requests a rebind, hasPendingBindings reports the flag, and executeBindings only clears it. A
 * static table built at class load pairs eight layout view ids with indexes 1 to 8.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class TextRowBindingImpl extends TextRowBinding {
    // Layout view ids mapped to their index among the bound views
    @Nullable
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public TextRowBindingImpl(final DataBindingComponent bindingComponent, final View view, final TextView textView, final TextView textView2, final TextView textView3) {
        // Hands the three TextViews to TextRowBinding in order, so textView becomes textFirst and
        // textView3 becomes textThird.
        super(bindingComponent, view, textView, textView2, textView3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        viewIdToIndex = new SparseIntArray();
        SparseIntArray viewIdToIndex = TextRowBindingImpl.viewIdToIndex;
        // text_third is registered at index 1 and text_first at index 6; the indexes follow this
        // table's order, not the field names.
        viewIdToIndex.put(R.id.text_third, 1);
        viewIdToIndex.put(R.id.dialog_ins_login_imageview2, 2);
        viewIdToIndex.put(R.id.dialog_ins_login_textview3, 3);
        viewIdToIndex.put(R.id.tv_title_50c, 4);
        viewIdToIndex.put(R.id.dialog_ins_login_textview5, 5);
        viewIdToIndex.put(R.id.text_first, 6);
        viewIdToIndex.put(R.id.createAppMainViewButton, 7);
        viewIdToIndex.put(R.id.close_button, 8);
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object o, final int index) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id without storing a value.
        return true;
    }
}
