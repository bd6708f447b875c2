package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import d0.f_2;
import d0.m_2;

public abstract class LabelsBaseBinding extends m_2 {
    @NonNull
    public final AppCompatTextView firstLabel;
    @NonNull
    public final AppCompatTextView secondLabel;
    @NonNull
    public final AppCompatTextView thirdLabel;

    /**
     * All three labels share one type, so argument order alone decides which view becomes
     * firstLabel, secondLabel and thirdLabel.
     */
    public LabelsBaseBinding(f_2 dataBindingComponent, View view, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        super(view, 0, dataBindingComponent);
        this.firstLabel = appCompatTextView;
        this.secondLabel = appCompatTextView2;
        this.thirdLabel = appCompatTextView3;
    }
}
