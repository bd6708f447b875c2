/*
 * Lazily builds a log string from a stored value, with a prefix chosen by kind: 0 gives the
 * current user id line, and any other kind gives the client parser start line.
 */
package app.messages;

import app.util.TaskResultAdapter;

public final class CurrentUserIdLogMessage implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final String value;

    public CurrentUserIdLogMessage(String str, int i) {
        this.kind = i;
        this.value = str;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return TaskResultAdapter.concat("currentUserId: ", this.value);

            }
            // Any kind other than 0, including negative values, lands here.
            default: {
                return TaskResultAdapter.concat("ClientParser  start >>>>> ", this.value);

            }

        }
    }
}
