/*
 * Kotlin no-argument function over a NovaTask whose invoke returns "refreshExpiredUrl: " plus the
 * task's getFromUrl value.
 */
package extractors;

import com.synerix.android.downloader.db.task.NovaTask;

import kotlin.jvm.functions.Function0;

public final class RefreshExpiredUrlLog implements Function0 {
    public final NovaTask task;
    public final int kind;

    public RefreshExpiredUrlLog(NovaTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public Object invoke() {
        // Both the kind 0 branch and the default branch produce the same text, so kind has no
        // effect here.
        switch (kind) {
            case 0:
                return "refreshExpiredUrl: " + task.getFromUrl();
            default:
                return "refreshExpiredUrl: " + task.getFromUrl();
        }
    }
}
