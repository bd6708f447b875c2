package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import d0.f_2;
import d0.m_2;

public abstract class StatsBaseBinding2 extends m_2 {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;

    /**
     * The four TextViews are stored in argument order. They share one type, so a swapped argument
     * compiles and binds the wrong view.
     */
    public StatsBaseBinding2(f_2 dataBindingComponent, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(view, 0, dataBindingComponent);
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
    }
}
