/*
 * Lazily builds a log string from a stored value, with a prefix chosen by kind: 0 gives the saved
 * user id line, 1 the video URL line, and any other value the web view URL line.
 */
package app.messages;

import app.util.TaskResultAdapter;

public final class SavedUserIdLogMessage implements app.functions.NullaryFunction {

    public final int kind;
    public final String value;

    public SavedUserIdLogMessage(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TaskResultAdapter.concat("return saved user id: ", this.value);
            case 1:
                return TaskResultAdapter.concat("videoUrl: ", this.value);
            // Any kind other than 0 or 1 lands here.
            default:
                return TaskResultAdapter.concat("initWebView: url: ", this.value);
        }
    }
}
