/*
 * Labels one URL for logging: mode 0 tags it as a high link, and any other mode tags it as a low
 * link being refreshed.
 */
package extractors;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class HighLinkMessage implements NullaryFunction {
    public final int mode;
    public final String url;

    public HighLinkMessage(String url, int mode) {
        this.mode = mode;
        this.url = url;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TaskResultAdapter.concat("highLink: ", this.url);
            default:
                return TaskResultAdapter.concat("refresh lowLink: ", this.url);
        }
    }
}
