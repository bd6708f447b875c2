package app.integrity;

import app.functions.NullaryFunction;

import app.common.RemoteConfigHelper;


/**
 * Mode 0 yields a Boolean config flag. Any other mode
 * returns a fixed start message.
 */
public final class AdapterMessage implements NullaryFunction {
    // selects which value invoke() returns
    public final int mode;

    public AdapterMessage(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                return "Start syncHistoryPurchaseUserIds...";
            }
            case 0: {
                return RemoteConfigHelper.getBooleanConfig("open_xnxx_adapter_error_report");
            }
        }
    }
}
