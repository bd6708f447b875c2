/*
 * Holds the privacy screen's rows and one variable, a PrivacyViewModel, which can be set directly
 * or through setVariable with BR.viewModel. Setting it marks bit 1 dirty, notifies the binding's
 * property listeners and schedules a rebind. executeBindings then only clears the flags, since no
 * view reads the model here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.PrivacyViewModel;
import free.video.downloader.converter.music.BR;

/**
 * Binding of the privacy management screen: the policy rows, the clear-data and remove-cookies
 * rows, and the screen's {@link PrivacyViewModel}.
 */
public final class PrivacyManageBinding extends ViewDataBinding {

    @NonNull
    public final TextView clearDataButton;

    @NonNull
    public final View privacyPolicyItem;

    @NonNull
    public final View termsItem;

    @NonNull
    public final View cookiePolicyItem;

    @NonNull
    public final View clearDataItem;

    @NonNull
    public final View removeCookiesItem;

    /**
     * Null until setViewModel runs; null is also accepted as a value.
     */
    @Nullable
    private PrivacyViewModel viewModel;

    private long dirtyFlags;

    public PrivacyManageBinding(@Nullable DataBindingComponent component, View root, TextView clearDataButton, View privacyPolicyItem, View termsItem, View cookiePolicyItem, View clearDataItem, View removeCookiesItem) {
        super(component, root, 0);
        this.clearDataButton = clearDataButton;
        this.privacyPolicyItem = privacyPolicyItem;
        this.termsItem = termsItem;
        this.cookiePolicyItem = cookiePolicyItem;
        this.clearDataItem = clearDataItem;
        this.removeCookiesItem = removeCookiesItem;
    }

    @Nullable
    public PrivacyViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable PrivacyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps any bit already set; bit 1 is the only one used here.
            dirtyFlags |= 1L;
        }
        // Property listeners on this binding learn of the new variable right away, before the
        // scheduled rebind pass runs.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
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
        // No observed slots, so every change notification is ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            // For a non-null value of another type the cast throws ClassCastException before
            // setViewModel runs, leaving the stored model unchanged.
            setViewModel((PrivacyViewModel) variable);
            return true;
        }
        return false;
    }
}
