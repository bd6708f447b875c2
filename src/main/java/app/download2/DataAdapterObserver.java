/*
 * Observes a list and, when it is a non-empty CopyOnWriteArrayList, makes the fragment's
 * RecyclerView adapter redraw every row. A null or empty list changes nothing.
 */
package app.download2;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataAdapterObserver implements Observer {
    public final ResultListFragment dialog;

    public DataAdapterObserver(final ResultListFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(final Object value) {
        // Any value that is not a CopyOnWriteArrayList makes this cast throw ClassCastException.
        final Collection it = (CopyOnWriteArrayList) value;
        if (it != null && !it.isEmpty()) {
            final RecyclerView.Adapter adapter = this.dialog.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
