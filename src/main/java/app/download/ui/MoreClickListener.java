/*
 * Handles a click on a download item row. When the row's binding holds a task, it logs a tap event
 * and shows a TaskActionSheet for that task, built with the adapter's context.
 * MoreLongClickListener runs the same steps for a long press.
 */
package app.download.ui;

import app.media.DialogHelper;

import android.view.View;

import com.synerix.android.downloader.db.task.NovaTask;

import app.databinding.DownloadItemBinding2;

import dialog.TaskActionSheet;

import app.util3.EventAgent;

public final class MoreClickListener implements View.OnClickListener {
    public final DownloadItemBinding2 viewHolder;
    public final DownloadingAdapter host;

    public MoreClickListener(DownloadItemBinding2 downloadItemBinding2, DownloadingAdapter downloadingAdapter) {
        this.viewHolder = downloadItemBinding2;
        this.host = downloadingAdapter;
    }

    @Override
    public final void onClick(View view) {
        DownloadItemBinding2 viewHolder = this.viewHolder;
        DownloadingAdapter adapter = this.host;
        // The task is read when the row is tapped, not at construction, so the sheet opens for
        // whatever task the binding holds at that moment.
        NovaTask novaTask = viewHolder.task;
        if (novaTask != null) {
            boolean enabled = EventAgent.enabled;
            EventAgent.logMessageWithPrefix("a1_9_1_downhistory_res_more_tap");
            DialogHelper.show(new TaskActionSheet(adapter.context, novaTask));
        }
    }
}
