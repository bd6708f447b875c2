/*
 * Stores the pattern lock screen's six views in final fields for a subclass, which must implement
 * the binding lifecycle; this class keeps no flags or variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eftimoff.patternview.PatternView;

import free.video.downloader.converter.music.view.view.RtlCompatImageView;

/**
 * Views of the pattern lock screen: back button, skip button, hint above the pattern, error text,
 * the pattern view and the forgot-pattern link.
 */
public abstract class PatternLockBinding extends ViewDataBinding {
    @NonNull
    public final RtlCompatImageView backButton;
    @NonNull
    public final PatternView patternView;
    /**
     * Declared as a plain View, so any view type in the layout fits this slot.
     */
    @NonNull
    public final View skipButton;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView forgotButton;
    @NonNull
    public final TextView errorView;

    protected PatternLockBinding(@Nullable DataBindingComponent component, View root,
            RtlCompatImageView backButton, PatternView patternView, View skipButton, TextView hintText,
            TextView forgotButton, TextView errorView) {
        // Zero observed slots are reserved, so the subclass binds no live data through
        // ViewDataBinding's field slots.
        super(component, root, 0);
        this.backButton = backButton;
        this.patternView = patternView;
        this.skipButton = skipButton;
        this.hintText = hintText;
        this.forgotButton = forgotButton;
        this.errorView = errorView;
    }
}
