/*
 * Lazily formats the log line written when waiting for billing readiness ends. The line holds the
 * elapsed timeout, the client's isReady flag and the name of the current connection-state code.
 */
package billing.core;

import app.functions.NullaryFunction;

import app.background.TextBuilder;

import app.billing.util.ResponseCodes;

public final class AwaitReadyLog implements NullaryFunction {

    public final long timeoutMs;
    public final BillingConnectionManager readyState;

    public AwaitReadyLog(long timeoutMs, BillingConnectionManager readyState) {
        this.timeoutMs = timeoutMs;
        this.readyState = readyState;
    }

    @Override
    public final Object invoke() {
        BillingConnectionManager awaitState = this.readyState;
        // Readiness is read when invoke runs, not when this object is built, so the line shows the
        // state at logging time.
        boolean readyFlag = awaitState.billingClient.getValue().isReady();
        // The connection state's value is unboxed through Number and then mapped to a readable
        // name.
        String stateName = ResponseCodes.codeName(((Number) awaitState.getConnectionState().getValue()).intValue());
        return TextBuilder.appendAndBuild(new StringBuilder("awaitForReady finish(take "
                ).append(this.timeoutMs).append("ms): isReady=").append(readyFlag), "(", stateName, ")");
    }

}
