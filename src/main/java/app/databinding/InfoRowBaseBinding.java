/*
 * Holds direct references to an information row's views: three AppCompat images for the icon,
 * avatar and badge, and five AppCompat text views. A subclass passes them through the constructor,
 * which stores each one once in a final field and tracks no observable data.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class InfoRowBaseBinding extends ViewDataBinding
{
    @NonNull
    public final AppCompatImageView imageAvatar;
    @NonNull
    public final AppCompatImageView imageBadge;
    @NonNull
    public final AppCompatImageView imageIcon;
    @NonNull
    public final AppCompatTextView extraText;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView valueText;
    
    /**
     * Images and texts are interleaved in the order icon, avatar, title, subtitle, badge, label,
     * value, extra. Neighbours of the same type can be swapped without a compile error.
     */
    public InfoRowBaseBinding(final DataBindingComponent component, final View view, final AppCompatImageView imageIcon, final AppCompatImageView imageAvatar, final AppCompatTextView titleText, final AppCompatTextView subtitleText, final AppCompatImageView imageBadge, final AppCompatTextView labelText, final AppCompatTextView valueText, final AppCompatTextView extraText) {
        super(component, view, 0);
        this.imageIcon = imageIcon;
        this.imageAvatar = imageAvatar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.imageBadge = imageBadge;
        this.labelText = labelText;
        this.valueText = valueText;
        this.extraText = extraText;
    }
}
