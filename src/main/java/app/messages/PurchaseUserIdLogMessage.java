/*
 * Lazily builds a log string from a stored value, with a fixed prefix chosen by kind: 0, 1 and any
 * other value each get their own prefix.
 */
package app.messages;

import app.util.TaskResultAdapter;

public final class PurchaseUserIdLogMessage implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final String value;

    public PurchaseUserIdLogMessage(String str, int i) {
        this.kind = i;
        this.value = str;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return TaskResultAdapter.concat("Gen purchase user id: byHistoryEntitlement=", this.value);

            }
            case 1:
                return TaskResultAdapter.concat("refresh lowLink: ", this.value);
            // Any kind other than 0 or 1 lands here.
            default:
                return TaskResultAdapter.concat("ins sdk onFailed sourceUrl: ", this.value);
        }
    }
}
