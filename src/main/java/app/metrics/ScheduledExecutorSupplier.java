/*
 * Supplies a new single-thread scheduled executor on every get call, so each caller owns a
 * separate executor and thread.
 */
package app.metrics;

import java.util.concurrent.Executors;

import java.util.function.Supplier;

public final class ScheduledExecutorSupplier implements Supplier {

    @Override
    public final Object get() {
        return Executors.newSingleThreadScheduledExecutor();
    }
}
