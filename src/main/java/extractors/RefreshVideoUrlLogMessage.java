/*
 * Labels one string for logging by mode: 0 marks it as a video URL being refreshed, 1 as a quality
 * path, 2 as a JSON result received from a script, and any other mode as the share URL at the
 * start of a parse.
 */
package extractors;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class RefreshVideoUrlLogMessage implements NullaryFunction {
    public final int mode;
    public final String url;

    public RefreshVideoUrlLogMessage(String url, int mode) {
        this.mode = mode;
        this.url = url;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TaskResultAdapter.concat("refresh videoUrl: ", this.url);
            case 1:
                return TaskResultAdapter.concat("qualityPath: ", this.url);
            case 2:
                return TaskResultAdapter.concat("WebParentTag:: dealJsData: receive js resultJson: ", this.url);
            default:
                return TaskResultAdapter.concat("twitter parse start shareUrl: ", this.url);
        }
    }
}
