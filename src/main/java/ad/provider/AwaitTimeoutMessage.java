/*
 * Produces the log line for the start of awaitUntilValid when invoked, from the provider's ad type
 * and unit id, the call tag and the timeout.
 */
package ad.provider;

import app.functions.NullaryFunction;
import app.background.TextBuilder;

/** awaitUntilValid start message with its timeout. */
public final class AwaitTimeoutMessage implements NullaryFunction {
    public final AdProvider state;
    public final String tag;
    /**
     * Printed as-is with an "ms" suffix; nothing here checks it for zero or negative values.
     */
    public final long timeoutMillis;

    public AwaitTimeoutMessage(AdProvider state, String tag, long timeoutMillis) {
        this.state = state;
        this.tag = tag;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke() {
        AdProvider state = this.state;
        return TextBuilder.concatFive(state.adType, "(", state.adUnitId, ")(", this.tag).append(") start awaitUntilValid with timeout: ").append(this.timeoutMillis).append("ms").toString();
    }
}
