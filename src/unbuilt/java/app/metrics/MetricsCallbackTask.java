/*
 * Wraps one deferred static call as a Runnable, picked by an integer selector. Selector 0 passes
 * the tag and gauge data to GaugeManager.d. Any other value passes the tag and a Runnable payload
 * to f4_2.d. Target and payload are cast inside each branch, so they must match the selector.
 */
package app.metrics;

import com.applovin.impl.f4_2;
import com.google.firebase.perf.session.gauges.GaugeManager;

import model.GaugeData;

public final class MetricsCallbackTask implements Runnable {

    public final int kind;
    public final Object target;
    public final String tag;
    public final Object payload;

    public MetricsCallbackTask(Object obj, String str, Object obj2, int kind) {
        this.kind = kind;
        this.target = obj;
        this.tag = str;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                GaugeManager.d((GaugeManager) target, tag, (GaugeData) payload);
                break;
            default:
                f4_2.d((f4_2) target, tag, (Runnable) payload);
                break;
        }
    }
}
