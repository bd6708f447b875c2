package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import d0.f_2;
import d0.m_2;

/**
 * Base holding a single image view. It passes 0 as the second argument to m_2's constructor.
 */
public abstract class ImageBaseBinding2 extends m_2
{
    @NonNull
    public final AppCompatImageView image;
    
    public ImageBaseBinding2(final f_2 component, final View view, final AppCompatImageView image) {
        super(view, 0, component);
        this.image = image;
    }
}
