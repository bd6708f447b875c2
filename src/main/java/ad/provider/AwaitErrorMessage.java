/*
 * Formats the awaitUntilValid error log line when invoked, from the provider's ad type and unit
 * id, the call's tag and the error's message.
 */
package ad.provider;

import app.functions.NullaryFunction;
import app.background.TextBuilder;

/** awaitUntilValid error message. */
public final class AwaitErrorMessage implements NullaryFunction {
    public final AdProvider state;
    public final String tag;
    public final Throwable error;

    public AwaitErrorMessage(AdProvider state, String tag, Throwable error) {
        this.state = state;
        this.tag = tag;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        AdProvider provider = this.state;
        AdType adType = provider.adType;
        String adUnitId = provider.adUnitId;
        String message = this.error.getMessage();
        // concatFive builds the "adType(adUnitId)(tag" prefix, and join adds the fixed text and
        // the message, giving "adType(adUnitId)(tag) awaitUntilValid catch error: message".
        return TextBuilder.join(TextBuilder.concatFive(adType, "(", adUnitId, ")(", this.tag), ") awaitUntilValid catch error: ", message);
    }
}
