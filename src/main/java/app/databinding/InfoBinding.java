/*
 * Typed view holder for a download list row bound to a ParseInfo, made up of three images, five
 * text views and a root ConstraintLayout. The static inflate builds the row from its layout and
 * returns it as this type. setItem is left to a concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.downloader.parse.ParseInfo;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;

public abstract class InfoBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imageLeft;
    @NonNull
    public final AppCompatImageView imageRight;
    @NonNull
    public final AppCompatTextView textTitle;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final AppCompatTextView textSubtitle;
    @NonNull
    public final AppCompatImageView imageAction;
    @NonNull
    public final AppCompatTextView textLabel1;
    @NonNull
    public final AppCompatTextView textLabel2;
    @NonNull
    public final AppCompatTextView textLabel3;
    /**
     * Bound ParseInfo; this class only declares it and never assigns it.
     */
    public ParseInfo item;

    public abstract void setItem(@Nullable final ParseInfo item);

    public InfoBinding(final DataBindingComponent dataBindingComponent, final View view, final AppCompatImageView imageLeft, final AppCompatImageView imageRight, final AppCompatTextView textTitle, final ConstraintLayout layoutRoot, final AppCompatTextView textSubtitle, final AppCompatImageView imageAction, final AppCompatTextView textLabel1, final AppCompatTextView textLabel2, final AppCompatTextView textLabel3) {
        // Passes 0 observed local fields, so this class registers no listeners on observable data.
        super(dataBindingComponent, view, 0);
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.textTitle = textTitle;
        this.layoutRoot = layoutRoot;
        this.textSubtitle = textSubtitle;
        this.imageAction = imageAction;
        this.textLabel1 = textLabel1;
        this.textLabel2 = textLabel2;
        this.textLabel3 = textLabel3;
    }

    /** Inflates item_download_list_un_adaptation (layout 2131558547), the layout this binding is mapped to. */
    @NonNull
    public static InfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, and the generic result of inflateInternal is taken
        // as InfoBinding, so the layout must map to a subclass of this type. With a null root the
        // row gets no layout params from a parent and is not attached, even when attachToRoot is
        // true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_download_list_un_adaptation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
