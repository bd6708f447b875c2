/*
 * Typed view holder for a titled list made of an AppCompatTextView, a RecyclerView and a second
 * TextView. The constructor stores the three views and registers no observed fields, leaving all
 * rebind logic to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextListBinding2 extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView textTitle;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final TextView textEmpty;

    public TextListBinding2(final DataBindingComponent dataBindingComponent, final View view, final AppCompatTextView textTitle, final RecyclerView recyclerList, final TextView textEmpty) {
        super(dataBindingComponent, view, 0);
        this.textTitle = textTitle;
        this.recyclerList = recyclerList;
        this.textEmpty = textEmpty;
    }
}
