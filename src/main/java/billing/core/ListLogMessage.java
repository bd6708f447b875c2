/*
 * Lazily builds one of two log lines about a list, chosen by mode.
 */
package billing.core;

import app.functions.NullaryFunction;

import format.FormatHelper;

import java.util.List;

public final class ListLogMessage implements NullaryFunction {
    public final int mode;
    public final java.util.List items;

    public ListLogMessage(java.util.List items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // Mode 0 prints the whole list through its toString. Any other mode uses only its size, so
        // a null list throws there.
        switch (this.mode) {
            case 0:
                return "onPurchaseAccountReady: " + this.items;
            default:
                return FormatHelper.concat(this.items.size(), "parse m3u8 format, size: ");
        }
    }
}
