/*
 * Receives a task, then refreshes the DownloadResultActivity from the downloader's current
 * update-all value rather than from that single task. It passes the tag fixed at construction to
 * updateTaskFromList and returns Unit.
 */
package app.download.ui;

import kotlin.Unit;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import free.video.downloader.converter.music.downloading.DownloadResultActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import app.functions.ArgFunction1;

public final class UpdateAllDataCallback implements ArgFunction1 {
    public final DownloadResultActivity activity;
    public final String tag;

    public UpdateAllDataCallback(DownloadResultActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object obj) {
        NovaTask task = (NovaTask) obj;
        final DownloadResultActivity activity = this.activity;
        final String tag = this.tag;
        boolean batteryOptChecked = DownloadResultActivity.batteryOptChecked;
        // The value is passed on as it is read, including null. The generic cast is unchecked, so
        // a list holding other element types would only fail later, when those elements are used.
        CopyOnWriteArrayList<NovaTask> value = (CopyOnWriteArrayList<NovaTask>) NovaDownloader.INSTANCE.getUpdateAllData().getValue();
        activity.updateTaskFromList(tag, value);
        return Unit.INSTANCE;
    }
}
