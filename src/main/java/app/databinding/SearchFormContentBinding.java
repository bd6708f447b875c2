package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;


/**
 * Concrete search form binding. It observes no variables and tracks only a single dirty flag.
 */
public final class SearchFormContentBinding extends SearchFormBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        // Indices run 1 to 8, each id once. SparseIntArray.put replaces the earlier entry if an id
        // is put twice.
        sIncludedViews = new SparseIntArray();
        sIncludedViews.put(2131362822, 1);
        sIncludedViews.put(2131362290, 2);
        sIncludedViews.put(2131361926, 3);
        sIncludedViews.put(2131362113, 4);
        sIncludedViews.put(2131362276, 5);
        sIncludedViews.put(2131362328, 6);
        sIncludedViews.put(2131362788, 7);
        sIncludedViews.put(2131362185, 8);
    }

    public long dirtyFlags;

    public SearchFormContentBinding(DataBindingComponent bindingComponent, View root, View containerView,
            AutoCompleteTextView searchInput, FrameLayout frameLayout, ImageView leadingIcon,
            ImageView trailingIcon, AppCompatImageView clearIcon) {
        super(bindingComponent, root, containerView, searchInput, frameLayout, leadingIcon, trailingIcon,
                clearIcon);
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
            // This sets 2 rather than 1. j() only checks for nonzero and g() writes zero, so
            // either value works the same.
            dirtyFlags = 2L;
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
