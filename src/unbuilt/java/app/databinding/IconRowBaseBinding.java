package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import d0.f_2;
import d0.m_2;

public abstract class IconRowBaseBinding extends m_2 {
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView firstIcon;
    @NonNull
    public final AppCompatImageView secondIcon;
    @NonNull
    public final AppCompatImageView thirdIcon;
    @NonNull
    public final TextView label;

    /**
     * Views are stored in argument order. The three AppCompatImageViews share a type, so swapping
     * them compiles but binds the wrong icons.
     */
    public IconRowBaseBinding(f_2 dataBindingComponent, View view, View view2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, TextView textView) {
        super(view, 0, dataBindingComponent);
        this.divider = view2;
        this.firstIcon = appCompatImageView;
        this.secondIcon = appCompatImageView2;
        this.thirdIcon = appCompatImageView3;
        this.label = textView;
    }
}
