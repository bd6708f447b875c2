/*
 * Reacts to each change of the history data. A null or empty list swaps the history adapter out of
 * the recycler's ConcatAdapter for the banner, and a non-empty list swaps them back and copies the
 * entries into HistoryAdapter. The header icon is hidden while the list is empty and shown
 * otherwise.
 */
package history.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import app.db.history.WebHistoryBean
import free.video.downloader.converter.music.history.HistoryActivity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Observes the history list and switches the recycler between the history adapter
 * and the empty banner adapter.
 */
class HistoryObserver(val activity: HistoryActivity) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val activity = this.activity
        val emptyAdapter = activity.emptyAdapter
        // Unchecked cast: a non-list value throws ClassCastException here, while the element type
        // is not checked at this point.
        val data = value as CopyOnWriteArrayList<WebHistoryBean>?

        if (data.isNullOrEmpty()) {
            // Swapping happens only when the recycler's adapter is a ConcatAdapter, and the
            // membership checks keep each adapter from being added twice.
            activity.binding?.recyclerList?.adapter?.let { concatAdapter ->
                if (concatAdapter is ConcatAdapter) {
                    if (activity.historyAdapter in concatAdapter.adapters) {
                        concatAdapter.removeAdapter(activity.historyAdapter)
                    }
                    if (emptyAdapter.value !in concatAdapter.adapters) {
                        concatAdapter.addAdapter(emptyAdapter.value)
                    }
                }
            }
            activity.binding?.imageIcon?.visibility = View.GONE
        } else {
            activity.binding?.recyclerList?.adapter?.let { concatAdapter ->
                if (concatAdapter is ConcatAdapter) {
                    if (emptyAdapter.value in concatAdapter.adapters) {
                        concatAdapter.removeAdapter(emptyAdapter.value)
                    }
                    if (activity.historyAdapter !in concatAdapter.adapters) {
                        concatAdapter.addAdapter(activity.historyAdapter)
                    }
                }
            }

            // A full clear and refill, followed by notifyDataSetChanged, rebinds every row.
            activity.historyAdapter.let {
                it.items.clear()
                it.items.addAll(data)
                it.notifyDataSetChanged()
            }
            activity.binding?.imageIcon?.visibility = View.VISIBLE
        }
    }
}
