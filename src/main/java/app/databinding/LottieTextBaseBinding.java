/*
 * Holds a title, a subtitle and four Lottie animation views that a subclass passes to the
 * constructor. Each view is stored once in a final field, and no observable data is tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class LottieTextBaseBinding extends ViewDataBinding
{
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LottieAnimationView lottie1;
    @NonNull
    public final LottieAnimationView lottie2;
    @NonNull
    public final LottieAnimationView lottie3;
    @NonNull
    public final LottieAnimationView lottie4;
    
    /**
     * The texts come before the animations, with the title before the subtitle. The four
     * LottieAnimationView arguments go to lottie1 through lottie4 by position.
     */
    public LottieTextBaseBinding(final DataBindingComponent component, final View view, final TextView titleText, final TextView subtitleText, final LottieAnimationView lottie1, final LottieAnimationView lottie2, final LottieAnimationView lottie3, final LottieAnimationView lottie4) {
        super(component, view, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.lottie1 = lottie1;
        this.lottie2 = lottie2;
        this.lottie3 = lottie3;
        this.lottie4 = lottie4;
    }
}
