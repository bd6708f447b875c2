package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the welcome guide card: its scrolling content, header, title and close image.
 */
public final class WelcomeGuideBinding extends ViewDataBinding {
    @NonNull
    public final ViewGroup contentLayout;
    @NonNull
    public final View headerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView imageView;
    private long dirtyFlags;

    public WelcomeGuideBinding(@Nullable DataBindingComponent component, View root, ViewGroup contentLayout, View headerView, TextView titleText, ImageView imageView) {
        super(component, root, 0);
        this.contentLayout = contentLayout;
        this.headerView = headerView;
        this.titleText = titleText;
        this.imageView = imageView;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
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
