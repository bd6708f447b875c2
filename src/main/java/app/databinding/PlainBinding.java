/*
 * Base binding with no view fields; its constructor reorders its arguments into ViewDataBinding's
 * component, view, field-count order.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding extends ViewDataBinding {
    public PlainBinding(View view, int i, Object bindingComponent) {
        super(bindingComponent, view, i);
    }
}
