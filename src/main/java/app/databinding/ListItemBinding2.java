/*
 * Concrete binding over ListItemBindingBase for a layout with no variables and no observed data.
 * The constructor forwards the views, executeBindings only clears the dirty flags, invalidateAll
 * marks the binding pending and schedules a pass, and onFieldChange never asks for a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;
import free.video.downloader.converter.music.R;


public final class ListItemBinding2 extends ListItemBindingBase {
    // Maps view ids to their binding indices.
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexMap.put(R.id.iv, 1);
        viewIndexMap.put(R.id.tv_description, 2);
        viewIndexMap.put(R.id.activity_iap_general_linearlayout3, 3);
        viewIndexMap.put(R.id.cl_monthly, 4);
        viewIndexMap.put(R.id.tv_old, 5);
        viewIndexMap.put(R.id.tv_monthly_desc, 6);
        viewIndexMap.put(R.id.tv_monthly_price, 7);
        viewIndexMap.put(R.id.cl_yearly, 8);
        viewIndexMap.put(R.id.activity_iap_general_textview9, 9);
        viewIndexMap.put(R.id.tv_yearly_desc, 10);
        viewIndexMap.put(R.id.tv_old_yr, 11);
        viewIndexMap.put(R.id.tv_yearly_price, 12);
        viewIndexMap.put(R.id.tv_per_month, 13);
        viewIndexMap.put(R.id.cl_action, 14);
        viewIndexMap.put(R.id.text_view, 15);
        viewIndexMap.put(R.id.cl_loading, 16);
        viewIndexMap.put(R.id.activity_iap_general_imageview17, 17);
        viewIndexMap.put(R.id.close_button, 18);
        viewIndexMap.put(R.id.tv_terms, 19);
        viewIndexMap.put(R.id.tv_close, 20);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing here is bound to data, so clearing the flags completes the pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending only between invalidateAll and the next binding pass.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 1 only marks the binding as pending; executeBindings never looks at which
            // bits are set.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Returns false for every slot since nothing is registered.
        return false;
    }

    public ListItemBinding2(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ImageView imageView, TextView textView, AppCompatTextView appCompatTextView, TextView textView2, TextView textView3, TextView textView4, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, TextView textView5, View clLoading, LottieAnimationView ivLoading, TextView tvDescription, TextView tvMonthlyDesc, TextView tvOld, TextView tvYearlyDesc) {
        // Forwards the root and 18 views in the given order; many are TextView or
        // AppCompatTextView, so reordering them would still compile but bind the wrong views.
        super(dataBindingComponent, view, constraintLayout, constraintLayout2, constraintLayout3, imageView, textView, appCompatTextView, textView2, textView3, textView4, appCompatTextView2, appCompatTextView3, textView5, clLoading, ivLoading, tvDescription, tvMonthlyDesc, tvOld, tvYearlyDesc);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing.
        return true;
    }
}
