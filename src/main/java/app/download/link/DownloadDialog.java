/*
 * Turns a parse outcome into UI-thread download work. invoke unboxes the success flag and result
 * list, then posts a ResultDeliveryRunnable to the host handler's activity. That runnable carries
 * the handler, the flag, the list and the stats captured here.
 */
package app.download.link;

import kotlin.Unit;

import com.synerix.android.downloader.bean.DownloadStatsBean;

import java.util.List;

public final class DownloadDialog implements kotlin.jvm.functions.Function2 {
    public final LinkDownloadHandler host;
    public final DownloadStatsBean stats;

    public DownloadDialog(
            LinkDownloadHandler host,
            DownloadStatsBean stats
    ) {
        this.host = host;
        this.stats = stats;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Unboxing throws NullPointerException if arg1 is null.
        boolean success = (boolean) (Boolean) arg1;
        List results;
        results = (List) arg2;

        LinkDownloadHandler handler = host;
        handler.activity.runOnUiThread(
                new ResultDeliveryRunnable(handler, success, results, stats));
        return Unit.INSTANCE;
    }
}
