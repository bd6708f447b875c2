package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ScrollCardBinding extends d0.m_2 {
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Views arrive as root layout, image, scroll view, title; all types differ, so a reordered
     * call fails to compile rather than misbinding.
     */
    public ScrollCardBinding(d0.f_2 bindingComponent, View view, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ScrollView scrollView2, AppCompatTextView appCompatTextView) {
        super(view, 0, bindingComponent);
        this.rootLayout = constraintLayout;
        this.imageView = appCompatImageView;
        this.scrollView = scrollView2;
        this.titleText = appCompatTextView;
    }
}
