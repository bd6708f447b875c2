/*
 * Reports the sizes of two status lists in one log text, counting them when invoke runs.
 */
package app.media.files;

import app.functions.NullaryFunction;

import gesture.DoubleTapFormatter;

import java.util.List;

public final class StatusSizeSupplier implements NullaryFunction {

    /**
     * Stored as Object and cast back to List in invoke, so a null list fails only when invoke
     * runs, not in the constructor.
     */
    public final Object waStatuses;
    public final Object wa4bStatuses;

    public StatusSizeSupplier(List waStatuses, List wa4bStatuses) {
        this.waStatuses = waStatuses;
        this.wa4bStatuses = wa4bStatuses;
    }

    @Override
    public final Object invoke() {
        return DoubleTapFormatter.concatIntsAndStrings(((List) waStatuses).size(), ((List) wa4bStatuses).size(), "waStatuses size: ", ", wa4bStatuses: ", "");
    }
}
