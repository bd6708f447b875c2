/*
 * Abstract binding for a bar with a search input and several icon buttons, holding each view in a
 * final field. It declares no observable fields. Its static inflate creates an instance from the
 * item_link_download_guide layout using the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;


public abstract class EditBarBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final ImageView micButton;

    @NonNull
    public final ImageView tipsImage;

    @NonNull
    public final TextView titleText;

    static {
        // Assigned once in the static initializer, so it is 0 for every instance.
        DEFAULT_INDEX = 0;
    }

    public EditBarBaseBinding(DataBindingComponent bindingComponent, View root, FrameLayout container, View divider, AppCompatEditText searchInput, ImageView backButton, ImageView clearButton, ImageView micButton, ImageView tipsImage, TextView titleText) {
        // Zero local fields: nothing in this binding is observed for changes.
        super(bindingComponent, root, 0);
        this.container = container;
        this.divider = divider;
        this.searchInput = searchInput;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.micButton = micButton;
        this.tipsImage = tipsImage;
        this.titleText = titleText;
    }

    /** Inflates item_link_download_guide (layout 2131558555), the paste-link row this binding is mapped to. */
    @NonNull
    public static EditBarBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // root supplies the parent for layout params; with attachToRoot false the view stays
        // detached so the caller can add it later.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_link_download_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
