/*
 * Receives a parse outcome as a two-argument callback. Unless the host handler is dismissed, it
 * posts a ParseTask to the host activity's UI thread. The task gets the results, the success flag,
 * the handler, and the stats and media info captured at construction.
 */
package app.download.link;

import kotlin.Unit;

import com.synerix.android.downloader.bean.DownloadStatsBean;

import app.downloader.parse.ParseInfo;

import java.util.List;

public final class PrimaryResultHandler implements kotlin.jvm.functions.Function2 {
    public final LinkDownloadHandler host;
    public final DownloadStatsBean stats;
    public final ParseInfo mediaInfo;

    public PrimaryResultHandler(
            LinkDownloadHandler host,
            DownloadStatsBean stats,
            ParseInfo mediaInfo) {
        this.host = host;
        this.stats = stats;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        boolean success = (boolean) (Boolean) arg1;
        List results = (List) arg2;
        LinkDownloadHandler handler = host;

        // The dismissed check runs on the calling thread before posting, so no ParseTask is queued
        // once the host is dismissed.
        if (handler.dismissed) {
            return Unit.INSTANCE;
        }

        handler.activity.runOnUiThread(
                new ParseTask(results, success, handler, stats, mediaInfo));
        return Unit.INSTANCE;
    }
}
