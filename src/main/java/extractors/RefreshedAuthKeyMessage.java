/*
 * Formats the four refreshed request parameters authKey, vsKey, dataParam and sbParam, each after
 * its label, into one line through TextBuilder; the layout matches AuthKeyParamsMessage except for
 * the leading "refreshed".
 */
package extractors;

import app.background.TextBuilder;
import app.functions.NullaryFunction;

public final class RefreshedAuthKeyMessage implements NullaryFunction {
    public final String authKey;
    public final String vsKey;
    public final String dataParam;
    public final String sbParam;

    public RefreshedAuthKeyMessage(String authKey, String vsKey, String dataParam, String sbParam) {
        this.authKey = authKey;
        this.vsKey = vsKey;
        this.dataParam = dataParam;
        this.sbParam = sbParam;
    }

    public final Object invoke() {
        return TextBuilder.appendAndBuild(TextBuilder.start("refreshed authKey: ", this.authKey, ", vsKey: ", this.vsKey, ", dataParam: "), this.dataParam, ", sbParam: ", this.sbParam);
    }
}
