/*
 * Binds a small layout with an edit text and two text views under a FrameLayout root. The
 * constructor scans the view tree itself through mapBindings, keeps only the root as a field and
 * then invalidates, so a first binding pass is scheduled. With no variables or observables, every
 * pass only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;


public final class SearchBarBinding extends PlainBinding {

    // Maps view ids to their binding indices.
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Starts at -1 (all bits set), so the binding counts as pending even before the constructor's
     * invalidateAll replaces it with 1.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final FrameLayout container;

    static {
        viewIndexMap.put(R.id.dialog_logcat_edittext1, 1);
        viewIndexMap.put(R.id.text_view2_520, 2);
        viewIndexMap.put(R.id.text_view_4d5, 3);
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

    public SearchBarBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        super(view, 0, dataBindingComponent);
        // mapBindings fills an array of 4 slots: index 0 holds the root, and viewIndexMap places
        // the edit text at 1 and the text views at 2 and 3.
        Object[] mapBindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, viewIndexMap);
        EditText editText = (EditText) mapBindings[1];
        TextView textView = (TextView) mapBindings[3];
        TextView textView2 = (TextView) mapBindings[2];
        this.container = (FrameLayout) mapBindings[0];
        // Clears the root's tag once the scan is done; setRootTag then ties this binding to the
        // root view.
        this.container.setTag(null);
        setRootTag(view);
        // Sets the flags to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and stores nothing.
        return true;
    }
}
