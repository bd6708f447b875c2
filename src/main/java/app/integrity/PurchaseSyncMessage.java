/*
 * Returns either a Boolean remote-config flag for m3u8 parse-error reporting (mode 0) or, for any
 * other mode, a message with the custom user id. That id is read from MediaParser when invoke()
 * runs, not at construction.
 */
package app.integrity;

import app.functions.NullaryFunction;
import app.media.MediaParser;

import app.common.RemoteConfigHelper;

public final class PurchaseSyncMessage implements NullaryFunction {
    // selects which value invoke() returns
    public final int mode;

    public PurchaseSyncMessage(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                return "dispatchPurchaseAccountSync: appCustomUserId changed to " + MediaParser.INSTANCE.getCustomUserId();
            }
            case 0: {
                return RemoteConfigHelper.getBooleanConfig("open_parse_m3u8_error_report");
            }
        }
    }
}
