/*
 * Handles a long press on a download item row. It logs the same tap event as the plain click and
 * opens a TaskActionSheet for the task bound to the row, using the adapter's context. It reports
 * whether it handled the press.
 */
package app.download.ui;

import app.media.DialogHelper;

import android.view.View;

import com.synerix.android.downloader.db.task.NovaTask;

import app.databinding.DownloadItemBinding2;

import dialog.TaskActionSheet;

import app.util3.EventAgent;

public final class MoreLongClickListener implements View.OnLongClickListener {
    public final DownloadItemBinding2 viewHolder;
    public final DownloadingAdapter host;

    public MoreLongClickListener(DownloadItemBinding2 downloadItemBinding2, DownloadingAdapter downloadingAdapter) {
        this.viewHolder = downloadItemBinding2;
        this.host = downloadingAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        DownloadItemBinding2 viewHolder = this.viewHolder;
        DownloadingAdapter adapter = this.host;
        NovaTask novaTask = viewHolder.task;
        // It returns true only when a task is bound, which marks the long press as consumed. With
        // no task it returns false, so the view's normal long-press handling still runs.
        if (novaTask != null) {
            boolean enabled = EventAgent.enabled;
            // The event name is the same as the plain click's, so the two gestures look the same
            // in the logs.
            EventAgent.logMessageWithPrefix("a1_9_1_downhistory_res_more_tap");
            DialogHelper.show(new TaskActionSheet(adapter.context, novaTask));
            return true;
        }
        return false;
    }
}
