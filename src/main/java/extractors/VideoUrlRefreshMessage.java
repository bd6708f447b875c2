/*
 * Labels one URL for logging: mode 0 marks it as a video URL being refreshed, and any other mode
 * marks it as a redirected HLS link.
 */
package extractors;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class VideoUrlRefreshMessage implements NullaryFunction {
    public final int mode;
    public final String url;

    public VideoUrlRefreshMessage(String url, int mode) {
        this.mode = mode;
        this.url = url;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TaskResultAdapter.concat("refresh videoUrl: ", this.url);
            default:
                return TaskResultAdapter.concat("redirected hlsLink: ", this.url);
        }
    }
}
