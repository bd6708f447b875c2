/*
 * Holds direct references to the views of a form: a submit button, seven custom check boxes, seven
 * linear layouts, two edit texts, an RTL-aware icon and a content loading progress bar. Subclasses
 * pass the views in through the constructor, which stores each one once in a final field. Nothing
 * in this class reads or writes the views, and no observable data is tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;

import com.zalsabex.android.base.view.checkbox.CustomCheckBox;

import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class FormBaseBinding extends ViewDataBinding
{
    @NonNull
    public final CustomCheckBox checkbox1;
    @NonNull
    public final CustomCheckBox checkbox2;
    @NonNull
    public final CustomCheckBox checkbox3;
    @NonNull
    public final CustomCheckBox checkbox4;
    @NonNull
    public final CustomCheckBox checkbox5;
    @NonNull
    public final CustomCheckBox checkbox6;
    @NonNull
    public final CustomCheckBox checkbox7;
    @NonNull
    public final EditText inputEdit;
    @NonNull
    public final EditText inputEdit2;
    @NonNull
    public final RtlCompatImageView iconView;
    @NonNull
    public final LinearLayout layout1;
    @NonNull
    public final LinearLayout layout2;
    @NonNull
    public final LinearLayout layout3;
    @NonNull
    public final LinearLayout layout4;
    @NonNull
    public final LinearLayout layout5;
    @NonNull
    public final LinearLayout layout6;
    @NonNull
    public final LinearLayout layout7;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final AppCompatButton submitButton;
    
    /**
     * The parameter order is not the field order. submitButton comes first, then the seven check
     * boxes, the two inputs, the icon, the seven layouts and the progress bar. Check boxes and
     * layouts come in runs of the same type, so a subclass that shifts one argument still compiles
     * but binds the wrong view, for example by passing layout2 where layout1 belongs. The two
     * EditText arguments carry the same risk.
     */
    public FormBaseBinding(final DataBindingComponent component, final View view, final AppCompatButton submitButton, final CustomCheckBox checkbox1, final CustomCheckBox checkbox2, final CustomCheckBox checkbox3, final CustomCheckBox checkbox4, final CustomCheckBox checkbox5, final CustomCheckBox checkbox6, final CustomCheckBox checkbox7, final EditText inputEdit, final EditText inputEdit2, final RtlCompatImageView iconView, final LinearLayout layout1, final LinearLayout layout2, final LinearLayout layout3, final LinearLayout layout4, final LinearLayout layout5, final LinearLayout layout6, final LinearLayout layout7, final ContentLoadingProgressBar progressBar) {
        // Zero local fields, so no observable data is tracked.
        super(component, view, 0);
        this.submitButton = submitButton;
        this.checkbox1 = checkbox1;
        this.checkbox2 = checkbox2;
        this.checkbox3 = checkbox3;
        this.checkbox4 = checkbox4;
        this.checkbox5 = checkbox5;
        this.checkbox6 = checkbox6;
        this.checkbox7 = checkbox7;
        this.inputEdit = inputEdit;
        this.inputEdit2 = inputEdit2;
        this.iconView = iconView;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.layout6 = layout6;
        this.layout7 = layout7;
        this.progressBar = progressBar;
    }
}
