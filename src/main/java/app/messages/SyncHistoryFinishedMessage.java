/*
 * Returns a fixed log line reporting that the history purchase user id sync finished.
 */
package app.messages;

public final class SyncHistoryFinishedMessage implements app.functions.NullaryFunction {
    @Override
    public final Object invoke() {
        return "syncHistoryPurchaseUserIds finished";
    }
}
