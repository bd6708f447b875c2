/*
 * Logs a status source's tag with the entry count read at call time, so tag wa with three entries
 * gives "StatusDataSource[wa]: 3".
 */
package app.media.files;

import app.functions.NullaryFunction;

import java.util.List;

public final class StatusDataSourceLogSupplier implements NullaryFunction {

    public final UnAdaptationDataDialog status;
    public final List entries;

    public StatusDataSourceLogSupplier(UnAdaptationDataDialog status, List entries) {
        this.status = status;
        this.entries = entries;
    }

    @Override
    public final Object invoke() {
        return "StatusDataSource[" + status.tag + "]: " + entries.size();
    }
}
