package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import d0.f_2;

/**
 * u() always returns false, so field changes never mark this binding dirty. Only n() does, and g()
 * clears it again.
 */
public final class RecyclerListContentBinding extends RecyclerListBinding  {

    public long dirtyFlags;

    public RecyclerListContentBinding(f_2 bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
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
            dirtyFlags = 1L;
        }
        w();
    }

    @Override
    public final boolean u(int localFieldId, int fieldId, @Nullable Object object) {
        return false;
    }
}
