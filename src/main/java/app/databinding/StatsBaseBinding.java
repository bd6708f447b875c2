/*
 * Stores six text views, in the order given to the constructor, as final fields for a subclass
 * that implements the binding lifecycle; it keeps no state of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Six text views in constructor order; the subclass adds the id table and the dirty flags.
 */
public abstract class StatsBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final TextView sixthText;

    /**
     * All six parameters share one type, so argument order alone decides which view each field
     * holds.
     */
    protected StatsBaseBinding(@Nullable DataBindingComponent component, View root,
            TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
            TextView fifthText, TextView sixthText) {
        // Zero observed slots: none of these texts follows live data through this class.
        super(component, root, 0);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }
}
