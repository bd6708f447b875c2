/*
 * Shows a StringViewModel's live text in the title view and keeps it current. setViewModel stores
 * the model and marks bit 1 dirty; executeBindings then registers the model's MutableLiveData in
 * observed slot 0 and copies its current value into titleText. When that LiveData changes,
 * onFieldChange sets bit 2, so the next pass copies the new value. Live updates arrive only after
 * a lifecycle owner has been set on the binding.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.state.StringViewModel;
import free.video.downloader.converter.music.BR;

/**
 * Binding of the in-app policy page: the web view, the back button and a title text that shows
 * the {@link StringViewModel}'s text (the page title).
 */
public final class WebViewBinding extends ViewDataBinding {

    @NonNull
    public final WebView webView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleText;

    @Nullable
    private StringViewModel viewModel;

    private long dirtyFlags;

    public WebViewBinding(@Nullable DataBindingComponent component, View root, WebView webView, ImageView backButton, TextView titleText) {
        // One observed slot, used for the title LiveData in executeBindings and onFieldChange.
        super(component, root, 1);
        this.webView = webView;
        this.backButton = backButton;
        this.titleText = titleText;
    }

    @Nullable
    public StringViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable StringViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    /** Shows the view model's text (the page title) in {@link #titleText}, following its changes. */
    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Nothing changed since the last pass, so the view and the registration are left as they
        // are.
        if (flags == 0L) {
            return;
        }
        StringViewModel model = viewModel;
        MutableLiveData<String> text = model != null ? model.getText() : null;
        // Registering null, when there is no model or no LiveData, drops any earlier observation,
        // so a replaced model stops updating the title.
        updateLiveDataRegistration(0, text);
        // A null model, null LiveData or null value clears the title, because setText(null) shows
        // empty text.
        titleText.setText(text != null ? text.getValue() : null);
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
            // Only bit 1 is set, but executeBindings treats any non-zero value alike, so this
            // forces a full update.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one allocated; any other id does not belong to this binding.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 records a new value of the observed text; returning true makes ViewDataBinding
            // schedule a rebind.
            dirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            // For a non-null value of another type the cast throws ClassCastException before
            // setViewModel runs, so the stored model stays as it was.
            setViewModel((StringViewModel) variable);
            return true;
        }
        return false;
    }
}
