/*
 * Labels one URL for logging: mode 0 tags it as a player object, and any other mode tags it as a
 * url entry under the WebParentTag prefix.
 */
package extractors;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class PlayerUrlLogMessage implements NullaryFunction {
    public final int mode;
    public final String url;

    public PlayerUrlLogMessage(String url, int mode) {
        this.mode = mode;
        this.url = url;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TaskResultAdapter.concat("playerObj: ", this.url);
            default:
                return TaskResultAdapter.concat("WebParentTag:: url: ", this.url);
        }
    }
}
