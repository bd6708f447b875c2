/*
 * Kotlin no-argument function over a NovaTask whose invoke returns "refreshExpiredUrl: " followed
 * by the task's getFromUrl value.
 */
package extractors;

import com.synerix.android.downloader.db.task.NovaTask;

import kotlin.jvm.functions.Function0;

public final class ExpiredUrlLog implements Function0 {
    public final int kind;
    public final NovaTask task;

    public ExpiredUrlLog(NovaTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public Object invoke() {
        // Both branches build identical text, so the value of kind never changes the result.
        switch (kind) {
            case 0:
                return "refreshExpiredUrl: " + task.getFromUrl();
            default:
                return "refreshExpiredUrl: " + task.getFromUrl();
        }
    }
}
