/*
 * Observes a list and, when it is a non-empty CopyOnWriteArrayList, redraws the fragment's adapter
 * rows and refreshes its title state. A null or empty list changes neither.
 */
package app.download2;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据更新监听器
 **/
public final class UnAdaptationDataObserver implements Observer {
    public final DownloadListFragment owner;

    public UnAdaptationDataObserver(final DownloadListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(final Object value) {
        final Collection it = (CopyOnWriteArrayList) value;
        if (it != null && !it.isEmpty()) {
            final RecyclerView.Adapter adapter = owner.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // This runs even when the adapter is null, so the title still reflects the new list.
            this.owner.updateTitleState();
        }
    }
}
