/*
 * Concrete binding over TextListBinding2 for a layout holding an AppCompatTextView, a RecyclerView
 * and a TextView. It binds no variables and observes nothing, so its methods only manage the
 * pending flag, and the static map pairs four layout ids with indices 1 to 4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class RecyclerStateBinding extends TextListBinding2 {
    // Maps view ids to their binding indices.
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexMap.put(R.id.tv_description, 1);
        viewIndexMap.put(R.id.recycler_list, 2);
        viewIndexMap.put(R.id.text_title, 3);
        viewIndexMap.put(R.id.text_empty, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view depends on data, so resetting the flags is the whole pass.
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
            // 1 only marks the binding pending; which bit is set does not matter here.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Returns false because nothing is registered to observe.
        return false;
    }

    public RecyclerStateBinding(DataBindingComponent dataBindingComponent, View view, AppCompatTextView appCompatTextView, RecyclerView recyclerView, TextView textView) {
        // Forwards the root and three views unchanged and in order.
        super(dataBindingComponent, view, appCompatTextView, recyclerView, textView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and stores nothing.
        return true;
    }
}
