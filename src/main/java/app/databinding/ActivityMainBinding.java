/*
 * Holds the activity's fragment container and a view model slot in a binding that tracks rebinds
 * with one flag. invalidateAll raises the flag and asks the framework for a rebind pass. The
 * framework then calls executeBindings, which only clears the flag, and hasPendingBindings reports
 * whether that pass is still due.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.lifecycle.MainViewModel;
import free.video.downloader.converter.music.BR;

/**
 * Binding of activity_main: the root is the fragment container that hosts the web fragment. The
 * main view model is held for the layout; no view reads it.
 */
public class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView fragmentContainer0;
    @Nullable
    protected MainViewModel viewModel;
    /**
     * 0 means nothing to rebind and 1 marks the whole layout dirty; it is read and written only
     * inside synchronized (this) blocks.
     */
    public long mDirtyFlags;

    public ActivityMainBinding(@Nullable DataBindingComponent component, @NonNull View root,
            FragmentContainerView fragmentContainer0) {
        // A count of 0 local fields means the binding registers no observable listeners, so
        // onFieldChange is never given a field to react to.
        super(component, root, 0);
        this.fragmentContainer0 = fragmentContainer0;
    }

    /**
     * Stores the reference only; it neither raises mDirtyFlags nor requests a rebind.
     */
    public void setViewModel(@Nullable MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    public MainViewModel getViewModel() {
        return viewModel;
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
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; any other id returns false, which tells the caller
        // this layout does not declare that variable.
        if (BR.viewModel == variableId) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }
}
