/*
 * Joins the stored text to one of three fixed prefixes chosen by the mode: 0 for a content type, 1
 * for the final pin URL, and any other value for a low-link refresh.
 */
package app.integrity;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class PinUrlMessage implements NullaryFunction {
    // selects which message prefix is used
    public final int mode;
    public final String text;

    public PinUrlMessage(String str, int i) {
        this.mode = i;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                return TaskResultAdapter.concat("refresh lowLink: ", this.text);
            }
            case 1: {
                return TaskResultAdapter.concat("request final pinUrl: ", this.text);
            }
            case 0: {
                return TaskResultAdapter.concat("ByteTransformUtil, content-type: ", this.text);
            }
        }
    }
}
