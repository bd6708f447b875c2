/*
 * Maps the clipboard popup's five view ids and passes four of the views up to DetectPopupBinding.
 * It replaces the parent's rebind methods with versions that use this class's own mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import free.video.downloader.converter.music.R;

/**
 * Binding of dialog_new_clipboard, the detected-link popup; it is used through DetectPopupBinding.
 */
public final class DialogNewClipboardBinding extends DetectPopupBinding {
    /**
     * Slot 0 is the root, so titleText through actionButton take slots 1 to 5 in this order.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.closeButton, 2);
        sViewsWithIds.put(R.id.siteText, 3);
        sViewsWithIds.put(R.id.convertHint, 4);
        sViewsWithIds.put(R.id.actionButton, 5);
    }

    public long mDirtyFlags;

    /**
     * Parameters arrive in name order (action, close, hint, site) and are reordered below into the
     * parent's order: close, site, hint, action.
     */
    public DialogNewClipboardBinding(@Nullable DataBindingComponent component, @NonNull View root,
            AppCompatTextView actionButton, AppCompatTextView closeButton, AppCompatTextView convertHint,
            AppCompatTextView siteText) {
        // convertHint is an AppCompatTextView here but lands in the parent's View field, while
        // siteText keeps its TextView type.
        super(component, root, closeButton, siteText, convertHint, actionButton);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // With no variables, clearing the flag is the whole pass.
            mDirtyFlags = 0L;
        }
    }
}
