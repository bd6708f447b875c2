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
 * Base for the gesture overlay: a seek bar with an icon, a time text, a toast text and a Lottie
 * view. Every field is final and set once.
 */
public abstract class SeekBarBaseBinding extends ViewDataBinding
{
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout seekbarLayout;
    @NonNull
    public final ConstraintLayout indexLayout;
    @NonNull
    public final LottieAnimationView ivToastLottie;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvToast;
    @NonNull
    public final TextView timeText;
    
    /**
     * timeText and tvToast are both TextView, and indexLayout and seekbarLayout are both
     * ConstraintLayout. Only argument order keeps each pair apart.
     */
    public SeekBarBaseBinding(final DataBindingComponent component, final View view, final ConstraintLayout indexLayout, final LottieAnimationView ivToastLottie, final ImageView imageView, final SeekBar seekBar, final ConstraintLayout seekbarLayout, final TextView timeText, final TextView tvToast) {
        super(component, view, 0);
        this.indexLayout = indexLayout;
        this.ivToastLottie = ivToastLottie;
        this.imageView = imageView;
        this.seekBar = seekBar;
        this.seekbarLayout = seekbarLayout;
        this.timeText = timeText;
        this.tvToast = tvToast;
    }
}
