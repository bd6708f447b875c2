package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import d0.f_2;
import d0.m_2;

public abstract class ImageTitleBaseBinding extends m_2 {

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final TextView titleView;

    /**
     * Both views are stored as given, and the fields are final, so they stay fixed for the life of
     * the binding.
     */
    public ImageTitleBaseBinding(f_2 bindingComponent, View root, AppCompatImageView imageView, TextView titleView) {
        super(root, 0, bindingComponent);
        this.imageView = imageView;
        this.titleView = titleView;
    }
}
