/*
 * Builds a log text from a list held by reference, so it reflects the list's contents when invoke
 * runs, not when the supplier was created.
 */
package app.media.files;

import app.functions.NullaryFunction;

import format.FormatHelper;

import java.util.ArrayList;

public final class LogMessageSupplier implements NullaryFunction {

    public final int kind;
    public final ArrayList items;

    public LogMessageSupplier(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Uses the list's toString, so items a and b give "updateExistStatuses: [a, b]"; a
                // null list prints as null here but throws in the size branch below.
                return "updateExistStatuses: " + items;
            default:
                return FormatHelper.concat(items.size(), "parse dash format, size: ");
        }
    }
}
