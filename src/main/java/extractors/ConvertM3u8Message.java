/*
 * Pairs a value with a mode number and, on invoke, turns them into log text: modes 0, 1 and 2 put
 * a fixed label before the value read as a String, and any other mode reports a refresh error
 * built from the value as a Throwable.
 */
package extractors;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;
import java.io.Serializable;

public final class ConvertM3u8Message implements NullaryFunction {
    public final int mode;
    /**
     * Its runtime type must match the mode, a String for 0 to 2 and a Throwable otherwise, or the
     * cast in invoke throws ClassCastException.
     */
    public final Serializable value;

    public ConvertM3u8Message(int mode, Serializable serializable) {
        this.mode = mode;
        this.value = serializable;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TaskResultAdapter.concat("convert m3u8 to lowLink: ", (String) this.value);
            case 1:
                return TaskResultAdapter.concat("redirected hlsLink: ", (String) this.value);
            case 2:
                return TaskResultAdapter.concat("WebParentTag:: startDetectWebsite: fromType: ", (String) this.value);
            default:
                // StringBuilder.append uses the throwable's toString, so an IOException with
                // message x gives "refreshExpiredUrl error:java.io.IOException: x", and a null
                // value gives "null".
                StringBuilder sb = new StringBuilder();
                sb.append("refreshExpiredUrl error:");
                sb.append((Throwable) this.value);
                return sb.toString();
        }
    }
}
