package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d0.f_2;
import d0.m_2;

/**
 * Concrete frame binding that looks up its views from the root. It keeps only the frame itself.
 */
public final class FrameTextBinding extends FrameBaseBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        sIncludedViews.put(2131363172, 1);
        sIncludedViews.put(2131363035, 2);
        sIncludedViews.put(2131363062, 3);
    }

    /**
     * All bits are set at creation. The n() call at the end of construction sets it to 1.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final FrameLayout frameLayout;

    public FrameTextBinding(@Nullable f_2 bindingComponent, @NonNull View root) {
        // Builds a view array of size 4 from the root using the id table, then passes it to the
        // private constructor.
        this(bindingComponent, root, m_2.s(bindingComponent, root, 4, null, sIncludedViews));
    }

    // Takes the views mapped from the layout before the superclass is set up
    private FrameTextBinding(f_2 bindingComponent, View root, Object[] bindings) {
        super(root, 0, bindingComponent);
        this.frameLayout = (FrameLayout) bindings[0];
        // Only slot 0 is kept. The frame's tag is cleared before z(root) and n() run.
        this.frameLayout.setTag(null);
        z(root);
        n();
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
