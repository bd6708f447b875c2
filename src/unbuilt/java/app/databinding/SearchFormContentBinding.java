package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import d0.f_2;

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

    public SearchFormContentBinding(f_2 bindingComponent, View root, View containerView,
            AutoCompleteTextView searchInput, FrameLayout frameLayout, ImageView leadingIcon,
            ImageView trailingIcon, AppCompatImageView clearIcon) {
        super(bindingComponent, root, containerView, searchInput, frameLayout, leadingIcon, trailingIcon,
                clearIcon);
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
            // This sets 2 rather than 1. j() only checks for nonzero and g() writes zero, so
            // either value works the same.
            dirtyFlags = 2L;
        }
        w();
    }

    @Override
    public final boolean u(int localFieldId, int fieldId, @Nullable Object object) {
        return false;
    }
}
