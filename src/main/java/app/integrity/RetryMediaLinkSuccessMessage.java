/*
 * Formats the retry outcome flag and URL into one log line each time invoke() runs; nothing is
 * built before that.
 */
package app.integrity;

import app.functions.NullaryFunction;

public final class RetryMediaLinkSuccessMessage implements NullaryFunction {
    public final boolean success;
    public final String url;

    public RetryMediaLinkSuccessMessage(boolean bool, String str) {
        this.success = bool;
        this.url = str;
    }

    @Override
    public final Object invoke() {
        return "retryGetMediaLinkInfo successful: " + this.success + " url: " + this.url;
    }
}
