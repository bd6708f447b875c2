/*
 * Labels one URL for logging: mode 0 marks it as a low link being refreshed and any other mode
 * marks it as a high link, which reverses the mode numbering of HighLinkMessage.
 */
package extractors;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class LowLinkRefreshMessage implements NullaryFunction {
    public final int mode;
    public final String url;

    public LowLinkRefreshMessage(String url, int mode) {
        this.mode = mode;
        this.url = url;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TaskResultAdapter.concat("refresh lowLink: ", this.url);
            default:
                return TaskResultAdapter.concat("highLink: ", this.url);
        }
    }
}
