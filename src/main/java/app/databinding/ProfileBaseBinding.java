/*
 * Holds a profile row's root layout, name and status texts and avatar image, which a subclass
 * passes in and which are stored once. It also has a public ParseInfo item.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.downloader.parse.ParseInfo;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBaseBinding extends ViewDataBinding
{
    @NonNull
    public final AppCompatImageView avatarImage;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final ConstraintLayout root;
    /**
     * Not final and never assigned in this class; subclasses implement setItem.
     */
    public ParseInfo item;
    
    /**
     * nameText and statusText are both AppCompatTextView, so only their positions keep them apart.
     */
    public ProfileBaseBinding(final DataBindingComponent component, final View view, final ConstraintLayout root, final AppCompatTextView nameText, final AppCompatImageView avatarImage, final AppCompatTextView statusText) {
        super(component, view, 0);
        this.root = root;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.statusText = statusText;
    }
    
    public abstract void setItem(@Nullable final ParseInfo p0);
}
