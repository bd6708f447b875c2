/*
 * Formats a success flag and a URL into one log line on each invoke(); concatenation renders a
 * null URL as null.
 */
package app.integrity;

import app.functions.NullaryFunction;

public final class MediaLinkSuccessMessage implements NullaryFunction {
    public final boolean success;
    public final String url;

    public MediaLinkSuccessMessage(boolean bool, String str) {
        this.success = bool;
        this.url = str;
    }

    @Override
    public final Object invoke() {
        return "MediaLinkInfo successful: " + this.success + " url: " + this.url;
    }
}
