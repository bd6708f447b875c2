/*
 * Holds the views of one paste-link guide page and binds no data; a single dirty bit only records
 * whether a binding pass is pending. invalidateAll sets the bit and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it, so the pending state lasts only
 * until the next pass. The static table maps each view id to a slot number that matches the number
 * in the field names.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.R;

/**
 * Binding of item_link_download_guide, one page of the paste-link download guide. No variables;
 * fields are named after their slots in the id table.
 */
public final class ItemLinkDownloadGuideBinding extends EditBarBaseBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 9 map to ids; textView1 has an entry in the table but no field in this class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView1, 1);
        sViewsWithIds.put(R.id.imageView2, 2);
        sViewsWithIds.put(R.id.imageView3, 3);
        sViewsWithIds.put(R.id.view4, 4);
        sViewsWithIds.put(R.id.imageView5, 5);
        sViewsWithIds.put(R.id.editText6, 6);
        sViewsWithIds.put(R.id.imageView7, 7);
        sViewsWithIds.put(R.id.layout8, 8);
        sViewsWithIds.put(R.id.textView9, 9);
    }

    @NonNull
    public final FrameLayout layout8;
    @NonNull
    public final View view4;
    @NonNull
    public final AppCompatEditText editText6;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final TextView textView9;
    /**
     * Bit 1 is the only flag used: invalidateAll sets it and executeBindings clears it, each under
     * the instance lock.
     */
    public long mDirtyFlags;

    public ItemLinkDownloadGuideBinding(@Nullable DataBindingComponent component, @NonNull View root,
            FrameLayout layout8, View view4, AppCompatEditText editText6, ImageView imageView5,
            ImageView imageView2, ImageView imageView7, ImageView imageView3, TextView textView9) {
        // The superclass constructor gets the same views in the same order as they are stored
        // here.
        super(component, root, layout8, view4, editText6, imageView5, imageView2, imageView7, imageView3, textView9);
        this.layout8 = layout8;
        this.view4 = view4;
        this.editText6 = editText6;
        this.imageView5 = imageView5;
        this.imageView2 = imageView2;
        this.imageView7 = imageView7;
        this.imageView3 = imageView3;
        this.textView9 = textView9;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the bit under the lock before requestRebind makes hasPendingBindings return
            // true until the scheduled pass clears it.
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
            // There are no expressions to evaluate, so a binding pass only clears the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every variable id is rejected.
        return false;
    }
}
