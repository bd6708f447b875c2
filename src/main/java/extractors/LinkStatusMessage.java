/*
 * Labels one value for logging by mode: modes 0 and 1 tag a String as a refreshed high link or as
 * a low link, mode 2 reports a failed server parse for a website, and any other mode yields Unit.
 */
package extractors;

import kotlin.Unit;
import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class LinkStatusMessage implements NullaryFunction {
    public final int mode;
    public final Object value;

    public LinkStatusMessage(Object value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TaskResultAdapter.concat("refresh highLink: ", (String) this.value);
            case 1:
                return TaskResultAdapter.concat("lowLink: ", (String) this.value);
            case 2:
                return TaskResultAdapter.concat(" serverParse: FAIL, website: ", (String) this.value);
            default:
                // Other modes return Unit.INSTANCE instead of text and never read value.
                return Unit.INSTANCE;
        }
    }
}
