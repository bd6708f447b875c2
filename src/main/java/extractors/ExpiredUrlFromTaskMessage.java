/*
 * Keeps a task and a mode, and on invoke labels the task's source URL from getFromUrl as a
 * refreshExpiredUrl message.
 */
package extractors;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;
import com.synerix.android.downloader.db.task.NovaTask;

public final class ExpiredUrlFromTaskMessage implements NullaryFunction {
    public final int mode;
    public final NovaTask task;

    public ExpiredUrlFromTaskMessage(NovaTask novaTask, int mode) {
        this.mode = mode;
        this.task = novaTask;
    }

    public final Object invoke() {
        switch (this.mode) {
            default:
                // Every mode reaches this default branch, so mode never changes the text.
                return TaskResultAdapter.concat("refreshExpiredUrl: ", this.task.getFromUrl());
        }
    }
}
