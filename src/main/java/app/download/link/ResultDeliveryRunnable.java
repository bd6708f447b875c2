/*
 * Finishes a download request on the UI thread. It first hides the loading indicator. Then, only
 * for a successful parse with at least one result, it asks the host handler to check storage and
 * start downloading.
 */
package app.download.link;

import com.synerix.android.downloader.bean.DownloadStatsBean;

import java.util.List;

public final class ResultDeliveryRunnable implements Runnable {

    public final LinkDownloadHandler host;
    public final boolean shouldDeliver;
    public final List results;
    public final DownloadStatsBean stats;

    public ResultDeliveryRunnable(LinkDownloadHandler handler,
                                  boolean shouldDeliver,
                                  List results,
                                  DownloadStatsBean stats) {
        this.host = handler;
        this.shouldDeliver = shouldDeliver;
        this.results = results;
        this.stats = stats;
    }

    @Override
    public final void run() {
        LinkDownloadHandler handler = host;
        // Loading is turned off before the early returns, so a failed or empty parse still clears
        // the indicator.
        handler.toggleLoading(false);

        if (!shouldDeliver) {
            return;
        }

        List dataList = results;
        // A null or empty list is treated like a failure and starts nothing.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        handler.checkStorageThenDownload(dataList, stats);
    }
}
