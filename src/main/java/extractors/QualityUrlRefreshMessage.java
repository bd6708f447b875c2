/*
 * Labels one URL for logging by mode: 0 marks it as a refreshed quality URL, 1 as a refreshed
 * video URL, and any other mode as data received by JsHolder's onDataReceived.
 */
package extractors;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class QualityUrlRefreshMessage implements NullaryFunction {
    public final int mode;
    public final String url;

    public QualityUrlRefreshMessage(String url, int mode) {
        this.mode = mode;
        this.url = url;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TaskResultAdapter.concat("refreshed quality url: ", this.url);
            case 1:
                return TaskResultAdapter.concat("refreshed videoUrl: ", this.url);
            default:
                return TaskResultAdapter.concat("JsHolder:: onDataReceived: ", this.url);
        }
    }
}
