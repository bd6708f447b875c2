/*
 * Input binding whose views are found by mapping the inflated root, not passed in. The public
 * constructor fills a four-slot array with mapBindings; the private one casts slots 1 and 2 into
 * the EditText and helper TextView for InputFieldBinding, keeps slot 0 as a frame layout, tags the
 * root and marks the binding dirty. From then on invalidateAll sets dirtyFlags and schedules a
 * rebind, and executeBindings clears it without touching any view.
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


public final class InputWithFrameBinding extends InputFieldBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        // input_field goes to slot 1 and text_view2_520 to slot 2; those two slots become
        // inputField and helperText.
        sIncludedViews.put(R.id.input_field, 1);
        sIncludedViews.put(R.id.text_view2_520, 2);
        sIncludedViews.put(R.id.text_view_4d5, 3);
    }

    /**
     * Starts at -1, which is nonzero; the constructor's invalidateAll replaces it with 1.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final FrameLayout frameLayout;

    public InputWithFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots with no include layouts (null); views are placed by the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sIncludedViews));
    }

    // Takes the views mapped from the layout before the superclass is set up
    private InputWithFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are cast to EditText and TextView; a view of another type at those ids
        // makes the cast throw.
        super(bindingComponent, root, (EditText) bindings[1], (TextView) bindings[2]);
        // Slot 0 must be a FrameLayout that is present, since setTag is called on it on the next
        // line.
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        // Stores this binding on the root view's tag so it can be found from the view.
        setRootTag(root);
        // Called after all fields are set, so the scheduled rebind sees a complete binding.
        invalidateAll();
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
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
