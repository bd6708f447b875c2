/*
 * Adds no views. It only rearranges the view, the field count and the component to call the
 * ViewDataBinding constructor.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;


public abstract class ShellBaseBinding extends ViewDataBinding
{
    public ShellBaseBinding(final View view, final int localFieldCount, final Object component) {
        super(component, view, localFieldCount);
    }
}
