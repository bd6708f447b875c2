package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract list binding with a title, the list and an empty-state text. It only stores references.
 */
public abstract class TextListBinding2 extends d0.m_2 {
    @NonNull
    public final AppCompatTextView textTitle;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final TextView textEmpty;

    /**
     * Stored in parameter order without null checks.
     */
    public TextListBinding2(final d0.f_2 dataBindingComponent, final View view, final AppCompatTextView textTitle, final RecyclerView recyclerList, final TextView textEmpty) {
        super(view, 0, dataBindingComponent);
        this.textTitle = textTitle;
        this.recyclerList = recyclerList;
        this.textEmpty = textEmpty;
    }
}
