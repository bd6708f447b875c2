/*
 * Concrete binding with no variables for a form, built on FormBaseBinding. The form has seven
 * checkboxes in seven rows, two text inputs, an image view, a submit button and a loading bar.
 * dirtyFlags tracks a pending rebind: invalidateAll sets it and requests the rebind,
 * hasPendingBindings reads it, and executeBindings only clears it because no values are bound. The
 * static table, filled once at class load, pairs view ids with indexes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;

import com.zalsabex.android.base.view.checkbox.CustomCheckBox;

import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class SettingsDialogBindingImpl extends FormBaseBinding {
    // Layout view ids mapped to their index among the bound views
    @Nullable
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 1 marks every binding stale; with no variables it is the only non-zero value ever
            // written.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Arguments go by position to FormBaseBinding: one button, seven CustomCheckBox, two EditText,
     * one image, seven LinearLayout and one ContentLoadingProgressBar. With so many same-typed
     * neighbours, a reordered call still compiles but binds the wrong views.
     */
    public SettingsDialogBindingImpl(final DataBindingComponent bindingComponent, final View view, final AppCompatButton appCompatButton, final CustomCheckBox customCheckBox, final CustomCheckBox customCheckBox2, final CustomCheckBox customCheckBox3, final CustomCheckBox customCheckBox4, final CustomCheckBox customCheckBox5, final CustomCheckBox customCheckBox6, final CustomCheckBox customCheckBox7, final EditText editText, final EditText editText2, final RtlCompatImageView rtlCompatImageView, final LinearLayout linearLayout, final LinearLayout linearLayout2, final LinearLayout linearLayout3, final LinearLayout linearLayout4, final LinearLayout linearLayout5, final LinearLayout linearLayout6, final LinearLayout linearLayout7, final ContentLoadingProgressBar contentLoadingProgressBar) {
        super(bindingComponent, view, appCompatButton, customCheckBox, customCheckBox2, customCheckBox3, customCheckBox4, customCheckBox5, customCheckBox6, customCheckBox7, editText, editText2, rtlCompatImageView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, contentLoadingProgressBar);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        viewIdToIndex = new SparseIntArray();
        SparseIntArray viewIdToIndex = SettingsDialogBindingImpl.viewIdToIndex;
        viewIdToIndex.put(R.id.activity_bookmark_view1, 1);
        viewIdToIndex.put(R.id.rtl_compat_image_view, 2);
        // Rows and checkboxes alternate, so layoutN sits at index 2N+1 and checkboxN at 2N+2; for
        // example, layout3 gets 7 and checkbox3 gets 8.
        viewIdToIndex.put(R.id.layout1, 3);
        viewIdToIndex.put(R.id.checkbox1, 4);
        viewIdToIndex.put(R.id.layout2, 5);
        viewIdToIndex.put(R.id.checkbox2, 6);
        viewIdToIndex.put(R.id.layout3, 7);
        viewIdToIndex.put(R.id.checkbox3, 8);
        viewIdToIndex.put(R.id.layout4, 9);
        viewIdToIndex.put(R.id.checkbox4, 10);
        viewIdToIndex.put(R.id.layout5, 11);
        viewIdToIndex.put(R.id.checkbox5, 12);
        viewIdToIndex.put(R.id.layout6, 13);
        viewIdToIndex.put(R.id.checkbox6, 14);
        viewIdToIndex.put(R.id.layout7, 15);
        viewIdToIndex.put(R.id.checkbox7, 16);
        // input_edit2 is registered before input_edit, so they take 17 and 18 in that order.
        viewIdToIndex.put(R.id.input_edit2, 17);
        viewIdToIndex.put(R.id.input_edit, 18);
        viewIdToIndex.put(R.id.submit_button, 19);
        viewIdToIndex.put(R.id.anim_progress_bar, 20);
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object o, final int index) {
        // Returns false for any change, since no observable fields are registered.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
