/*
 * Joins the stored text to a fixed label through TaskResultAdapter.concat when invoked. Mode 0
 * uses the hexStr label, and every other mode uses the highLink refresh label.
 */
package app.integrity;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class HexStrMessage implements NullaryFunction {
    // selects which message prefix is used
    public final int mode;
    public final String text;

    public HexStrMessage(String str, int i) {
        this.mode = i;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                return TaskResultAdapter.concat("refresh highLink: ", this.text);
            }
            case 0: {
                return TaskResultAdapter.concat("ByteTransformUtil, hexStr: ", this.text);
            }
        }
    }
}
