/*
 * Produces, when invoked, the show log line for an ad that is not valid, from the ad's type and
 * unit id and the call tag.
 */
package ad.provider;

import app.functions.NullaryFunction;
import app.background.TextBuilder;

/** show: invalid ad message. */
public final class ShowInvalidMessage implements NullaryFunction {
    public final BaseAd state;
    public final String tag;

    public ShowInvalidMessage(BaseAd state, String tag) {
        this.state = state;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        BaseAd baseAd = this.state;
        return TextBuilder.concatFive(baseAd.adType, "(", baseAd.adUnitId, ")(", this.tag).append(") show: is not valid, return false").toString();
    }
}
