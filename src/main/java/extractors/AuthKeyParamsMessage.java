/*
 * Holds four request parameters and, when invoke is called, joins the labels authKey, vsKey,
 * dataParam and sbParam, each followed by its value, into one string through TextBuilder.
 */
package extractors;

import app.background.TextBuilder;
import app.functions.NullaryFunction;

public final class AuthKeyParamsMessage implements NullaryFunction {
    public final String authKey;
    public final String vsKey;
    public final String dataParam;
    public final String sbParam;

    public AuthKeyParamsMessage(String authKey, String vsKey, String dataParam, String sbParam) {
        this.authKey = authKey;
        this.vsKey = vsKey;
        this.dataParam = dataParam;
        this.sbParam = sbParam;
    }

    public final Object invoke() {
        // start takes the first three labels with two values, and appendAndBuild adds dataParam,
        // the last label and sbParam.
        return TextBuilder.appendAndBuild(TextBuilder.start("authKey: ", this.authKey, ", vsKey: ", this.vsKey, ", dataParam: "), this.dataParam, ", sbParam: ", this.sbParam);
    }
}
