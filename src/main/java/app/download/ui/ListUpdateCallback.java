/*
 * Passes a CopyOnWriteArrayList of task updates to DownloadResultActivity.updateTaskFromList,
 * together with the tag fixed at construction, and returns Unit so it can serve as a one-argument
 * callback.
 */
package app.download.ui;

import kotlin.Unit;

import free.video.downloader.converter.music.downloading.DownloadResultActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import app.functions.ArgFunction1;

public final class ListUpdateCallback implements ArgFunction1 {
    public final DownloadResultActivity activity;
    public final String tag;

    public ListUpdateCallback(DownloadResultActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any other argument type fails here with ClassCastException, while null passes the cast
        // and is handed on unchanged.
        CopyOnWriteArrayList updates = (CopyOnWriteArrayList) obj;
        final DownloadResultActivity activity = this.activity;
        final String tag = this.tag;
        boolean batteryOptChecked = DownloadResultActivity.batteryOptChecked;
        activity.updateTaskFromList(tag, updates);
        return Unit.INSTANCE;
    }
}
