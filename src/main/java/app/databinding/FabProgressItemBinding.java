/*
 * Concrete binding for the progress layout that also drives an included text card binding. The
 * public constructor maps the inflated views into a seven-slot array, picks typed views out by
 * index, registers the included binding as a child and invalidates both. invalidateAll,
 * executeBindings, hasPendingBindings and setLifecycleOwner each forward to the included binding,
 * so the two are dirtied, run and queried together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.synerix.uikit.progress.AnimProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;

public final class FabProgressItemBinding extends FabProgressBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * The field initializer runs after super(), so -1 holds only until the constructor's
     * invalidateAll replaces it with 2; bit 1 is added when the included binding reports a change.
     */
    public long dirtyFlags = -1L;

    // Clears the dirty flags and runs the included layout's pending bindings.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.includedLayout);
    }

    // Dirty if this binding or the included layout still has pending bindings.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Passes the lifecycle owner on to the included layout as well.
    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    // Field 0 is the included layout.
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Any field id other than 0 is ignored, since the parent constructor declares only one
        // local field.
        if (i != 0) {
            return false;
        }
        return onChangeIncludedLayout((TextCardBinding) obj, i2);
    }

    private boolean onChangeIncludedLayout(TextCardBinding textCardBinding, int i) {
        // Only property id 0 sets bit 1; other ids return false. Example: invalidateAll leaves 2,
        // a change then ORs in 1 giving 3, and executeBindings resets it to 0.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public FabProgressItemBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 7 is the slot count; slot 0 is the root, slots 1 and 2 are the tagged constraint layout
        // and the include, and slots 3 to 6 come from viewIdMap.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, sIncludes, viewIdMap));
    }

    // Receives the views mapped from the layout by the public constructor.
    private FabProgressItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        super(dataBindingComponent, view, (ConstraintLayout) mapBindings[1], (FloatingActionButton) mapBindings[6], (TextCardBinding) mapBindings[2], (ImageView) mapBindings[3], (AnimProgressBar) mapBindings[4], (FrameLayout) mapBindings[5]);
        // Clears the tag used while mapping, and setContainedBinding links the included binding to
        // this one before invalidateAll reaches it.
        this.rootLayout.setTag(null);
        setContainedBinding(this.includedLayout);
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = includedLayouts;
        // Declares that the view in slot 1 holds one include of layout include_login_topbar whose
        // binding is stored in slot 2.
        includedLayouts.layouts[1] = new String[]{"include_login_topbar"};
        includedLayouts.indexes[1] = new int[]{2};
        includedLayouts.layoutIds[1] = new int[]{R.layout.include_login_topbar};
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        viewIdMap = sparseIntArray2;
        sparseIntArray2.put(R.id.iv, 3);
        sparseIntArray2.put(R.id.anim_progress_bar, 4);
        sparseIntArray2.put(R.id.frame_layout, 5);
        sparseIntArray2.put(R.id.floating_action_button, 6);
    }

    // Marks this binding and the included layout dirty, then requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
