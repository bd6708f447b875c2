package billing.core;

import app.functions.NullaryFunction;

import app.callbacks.LogDelegate;

import app.core.AppRegistry;

/**
 * Supplier chosen by kind. 1 gives a logging delegate, and any other kind a fixed log text.
 */
public final class ClientSupplier implements NullaryFunction {

    public final int kind;

    public ClientSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                // Yields null when the registry has no config, so callers must accept a null
                // result.
                return AppRegistry.getConfig() != null ? new LogDelegate("BillingClient:http") : null;
            default:
                return "WebParentTag:: forceDealFabClick: ";
        }
    }
}
