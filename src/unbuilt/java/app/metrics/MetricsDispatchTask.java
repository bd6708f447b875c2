/*
 * Wraps one deferred static call as a Runnable, picked by an integer selector. Selector 0 sends a
 * String name and gauge data to GaugeManager.a. Any other value casts the three objects to
 * AppLovin SDK types and sends them to c_2.a. The untyped fields must hold the types the chosen
 * branch casts to.
 */
package app.metrics;

import com.google.firebase.perf.session.gauges.GaugeManager;

import model.GaugeData;

public final class MetricsDispatchTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object name;
    public final Object payload;

    public MetricsDispatchTask(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.target = obj;
        this.name = obj2;
        this.payload = obj3;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                GaugeManager.a((GaugeManager) target, (String) name, (GaugeData) payload);
                break;
            default:
                com.applovin.impl.sdk.c_2.a((com.applovin.impl.sdk.c_2) target, (com.applovin.impl.sdk.ad.b_2) name, (com.applovin.impl.sdk.c_2.b_2) payload);
                break;
        }
    }
}
