/*
 * Adapts the static GaugeManager.b call to the injection Supplier interface and returns its result
 * as an Object.
 */
package app.metrics;

import com.google.firebase.perf.session.gauges.GaugeManager;

import inject.Supplier;

public final class GaugeManagerSupplier implements Supplier {

    @Override
    public final Object get() {
        return GaugeManager.b();
    }
}
