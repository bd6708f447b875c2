/*
 * Kotlin no-argument function over a NovaTask with three outcomes by kind. Kinds 0 and 1 both
 * return "refreshExpiredUrl: " with the task's getFromUrl value, and every other kind returns
 * NovaDownloader.describeAudioTaskPresence for the task.
 */
package extractors;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import kotlin.jvm.functions.Function0;

public final class NovaTaskRetryLog implements Function0 {
    public final int kind;
    public final NovaTask task;

    public NovaTaskRetryLog(NovaTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return "refreshExpiredUrl: " + task.getFromUrl();
            case 1:
                return "refreshExpiredUrl: " + task.getFromUrl();
            default:
                return NovaDownloader.describeAudioTaskPresence(task);
        }
    }
}
