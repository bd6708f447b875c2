/*
 * Labels one string for logging: mode 0 marks it as a refreshed data URL, and any other mode marks
 * it as the video id handled by parseFbHD under the WebParentTag prefix.
 */
package extractors;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class RefreshedDataUrlMessage implements NullaryFunction {
    public final int mode;
    public final String url;

    public RefreshedDataUrlMessage(String url, int mode) {
        this.mode = mode;
        this.url = url;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TaskResultAdapter.concat("refreshed data url: ", this.url);
            default:
                return TaskResultAdapter.concat("WebParentTag:: parseFbHD: videoId: ", this.url);
        }
    }
}
