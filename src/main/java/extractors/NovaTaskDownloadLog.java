/*
 * Kotlin no-argument function over a NovaTask whose text depends on kind. Kind 0 returns
 * "refreshExpiredUrl: " with the task's getFromUrl value, and any other kind delegates to
 * NovaDownloader.describeCurTask for the same task.
 */
package extractors;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import kotlin.jvm.functions.Function0;

public final class NovaTaskDownloadLog implements Function0 {
    public final int kind;
    public final NovaTask task;

    public NovaTaskDownloadLog(NovaTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return "refreshExpiredUrl: " + task.getFromUrl();
            default:
                return NovaDownloader.describeCurTask(task);
        }
    }
}
