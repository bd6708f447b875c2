/*
 * Carries a payload whose type depends on mode and renders it as log text on invoke: mode 0
 * expects a NovaTask and shows its source URL, and any other mode expects an OkHttp Response and
 * reports its status code.
 */
package extractors;

import format.FormatHelper;
import app.functions.NullaryFunction;
import okhttp3.Response;
import app.util.TaskResultAdapter;
import com.synerix.android.downloader.db.task.NovaTask;

public final class ExpiredUrlMessage implements NullaryFunction {
    public final int mode;
    /**
     * A payload of the wrong type for the mode makes the cast in invoke throw ClassCastException.
     */
    public final Object payload;

    public ExpiredUrlMessage(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TaskResultAdapter.concat("refreshExpiredUrl: ", ((NovaTask) this.payload).getFromUrl());
            default:
                return FormatHelper.concat(((Response) this.payload).code(), "resp: ");
        }
    }
}
