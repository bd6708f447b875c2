/*
 * Takes the full task list, stores it on the DownloadNavAssist host, logs its size and asks the
 * host to apply its filter again, then returns Unit.
 */
package app.download.ui;

import kotlin.Unit;

import app.functions.ArgFunction1;

import logging.AppLog;

import java.util.List;

public final class DownloadListCallback implements ArgFunction1 {
    public final DownloadNavAssist host;

    public DownloadListCallback(DownloadNavAssist host) {
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj) {
        List dataList = (List) obj;
        final DownloadNavAssist host = this.host;
        // A null argument is stored here and then fails at size() with NullPointerException before
        // applyFilter runs.
        host.taskList = dataList;
        AppLog.log("DownloadNavAssist", "initListener: allList size: " + dataList.size());
        host.applyFilter();
        return Unit.INSTANCE;
    }
}
