/*
 * Holds the four views of a share-to-download guide page under role names rather than slot names,
 * and can inflate its own layout. inflate goes through ViewDataBinding.inflateInternal with the
 * default binding component, so whatever component was set through DataBindingUtil is used. As in
 * the other variable-free bindings here, one flag bit records whether a binding pass is pending
 * and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.R;

/**
 * Binding of item_shared_download_guide, one page of the share-to-download guide. No variables;
 * fields are named after their slots in the id table.
 */
public final class ItemSharedDownloadGuideBinding extends ViewDataBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 5; textView1 is in the table but gets no field, while slots 2 to 5 match the
        // layout4, imageView2, imageView3 and textView5 constructor arguments.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView1, 1);
        sViewsWithIds.put(R.id.imageView2, 2);
        sViewsWithIds.put(R.id.imageView3, 3);
        sViewsWithIds.put(R.id.layout4, 4);
        sViewsWithIds.put(R.id.textView5, 5);
    }

    @NonNull
    public final FrameLayout btnView;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView tipsImage;
    @NonNull
    public final TextView titleText;
    public long mDirtyFlags;

    public ItemSharedDownloadGuideBinding(@Nullable DataBindingComponent component, @NonNull View root,
            FrameLayout layout4, ImageView imageView2, ImageView imageView3, TextView textView5) {
        super(component, root, 0);
        // Slot-named arguments are renamed by role here: layout4 becomes btnView, imageView2
        // avatarImage, imageView3 tipsImage and textView5 titleText.
        this.btnView = layout4;
        this.avatarImage = imageView2;
        this.tipsImage = imageView3;
        this.titleText = textView5;
    }

    /** Inflates item_shared_download_guide (layout 2131558562), the shared-content row this binding is mapped to. */
    @NonNull
    public static ItemSharedDownloadGuideBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal returns a generic binding, so the result is this class only if the
        // layout is mapped to it; otherwise the implicit cast throws ClassCastException.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_shared_download_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a pending pass so hasPendingBindings reports true until executeBindings runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so every change notification is ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
