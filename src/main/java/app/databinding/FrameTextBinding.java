/*
 * Binding for a layout whose frame layout is located by mapping the inflated root view rather than
 * passed in. The public constructor calls mapBindings to fill a four-slot array; the private one
 * takes slot 0 as the frame layout, tags the root and marks the binding dirty. After construction
 * the flag cycle is the usual one: invalidateAll sets it and schedules a rebind, executeBindings
 * clears it and writes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;


public final class FrameTextBinding extends FrameBaseBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        // Three ids take indices 1 to 3; slot 0 is not in this table and is read as the frame
        // layout.
        sIncludedViews.put(R.id.text_view2_564, 1);
        sIncludedViews.put(R.id.app_compat_text_view_4db, 2);
        sIncludedViews.put(R.id.dialog_report_website_view3, 3);
    }

    /**
     * Starts at -1, already nonzero; the constructor's invalidateAll then sets it to 1, and only
     * executeBindings brings it to 0.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final FrameLayout frameLayout;

    public FrameTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings searches the root for the ids in sIncludedViews and fills a 4-slot array;
        // null means no included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sIncludedViews));
    }

    // Takes the views mapped from the layout before the superclass is set up
    private FrameTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass arguments come in the order root, 0, component, unlike the ViewDataBinding
        // constructors used elsewhere here.
        super(root, 0, bindingComponent);
        // Slot 0 must hold a FrameLayout, or this cast throws a ClassCastException.
        this.frameLayout = (FrameLayout) bindings[0];
        // setTag is called on the view right away, so slot 0 must not be null.
        this.frameLayout.setTag(null);
        // Stores this binding as the root view's tag so it can be retrieved from the view.
        setRootTag(root);
        // Runs last, so frameLayout is already assigned when the rebind is requested.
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
