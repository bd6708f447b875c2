/*
 * Lazily builds a log string from a stored value, with a prefix chosen by kind: 0 gives the
 * generated user id line, and any other kind gives the video detection line.
 */
package app.messages;

import app.util.TaskResultAdapter;

public final class UserIdOrDetectLog implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final String value;

    public UserIdOrDetectLog(String str, int i) {
        this.kind = i;
        this.value = str;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return TaskResultAdapter.concat("return generated user id: ", this.value);
            }
            // Any kind other than 0 lands here.
            default: {
                return TaskResultAdapter.concat("JsHolder:: startDetectVideo: ", this.value);

            }
        }
    }
}
