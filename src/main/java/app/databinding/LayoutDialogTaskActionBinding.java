/*
 * Finds the task action sheet's views by id itself instead of receiving them, and binds no data.
 * inflate builds the layout without a parent and hands the root to the constructor, which looks up
 * each view once. Several field names differ from the ids they are read from, such as tvName from
 * ll_rename and ivStop from ll_share, so follow the id when changing the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.R;

/**
 * Binding of layout_dialog_task_action, the action sheet of one download task. No variables;
 * the views are found by id.
 */
public final class LayoutDialogTaskActionBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrivate;
    @NonNull
    public final TextView tvStorage;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvMove;
    @NonNull
    public final TextView tvViewInWebSite;
    @NonNull
    public final TextView tvPlay;
    @NonNull
    public final View ivStop;
    @NonNull
    public final TextView tvUpSpeed;
    public long mDirtyFlags;

    public LayoutDialogTaskActionBinding(@NonNull View root) {
        // No binding component and zero observed slots, since nothing here is bound.
        super(null, root, 0);
        // Each result is cast to the field's type through the generic return of findViewById, so
        // an id that names a view of another type fails here with ClassCastException.
        this.tvName = root.findViewById(R.id.ll_rename);
        this.tvPrivate = root.findViewById(R.id.ll_private);
        this.tvStorage = root.findViewById(R.id.ll_storage);
        this.tvDelete = root.findViewById(R.id.ll_delete);
        this.tvMove = root.findViewById(R.id.ll_move);
        this.tvViewInWebSite = root.findViewById(R.id.web_item_icon);
        this.tvPlay = root.findViewById(R.id.tv_play);
        this.ivStop = root.findViewById(R.id.ll_share);
        this.tvUpSpeed = root.findViewById(R.id.tv_up_speed);
    }

    @NonNull
    public static LayoutDialogTaskActionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout_ attributes of the root element
        // are not applied; the caller decides where the view goes.
        return new LayoutDialogTaskActionBinding(inflater.inflate(R.layout.layout_dialog_task_action, null, false));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only records that a pass is pending; executeBindings has nothing else to update.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
