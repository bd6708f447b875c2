package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


/**
 * Base for a layout with a seek bar, two time texts, an image and a Lottie view. Every field is
 * final and set once.
 */
public abstract class SeekBarBaseBinding extends ViewDataBinding
{
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout layoutControls;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView timeText;
    
    /**
     * timeText and durationText are both TextView, and layoutRoot and layoutControls are both
     * ConstraintLayout. Only argument order keeps each pair apart.
     */
    public SeekBarBaseBinding(final DataBindingComponent component, final View view, final ConstraintLayout layoutRoot, final LottieAnimationView lottieView, final ImageView imageView, final SeekBar seekBar, final ConstraintLayout layoutControls, final TextView timeText, final TextView durationText) {
        super(component, view, 0);
        this.layoutRoot = layoutRoot;
        this.lottieView = lottieView;
        this.imageView = imageView;
        this.seekBar = seekBar;
        this.layoutControls = layoutControls;
        this.timeText = timeText;
        this.durationText = durationText;
    }
}
