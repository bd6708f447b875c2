/*
 * Keeps a single AppCompatImageView, which a subclass passes in and which is stored once. No local
 * fields are declared, so no observable data is tracked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class ImageBaseBinding2 extends ViewDataBinding
{
    @NonNull
    public final AppCompatImageView image;
    
    public ImageBaseBinding2(final DataBindingComponent component, final View view, final AppCompatImageView image) {
        super(component, view, 0);
        this.image = image;
    }
}
