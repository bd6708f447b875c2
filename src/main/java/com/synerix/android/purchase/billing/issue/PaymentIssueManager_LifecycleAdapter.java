/*
 * Routes lifecycle events to PaymentIssueManager: ON_CREATE calls onCreate, ON_DESTROY calls
 * onDestroy, and any other event does nothing.
 */
package com.synerix.android.purchase.billing.issue;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PaymentIssueManager_LifecycleAdapter implements GeneratedAdapter {

    public final PaymentIssueManager manager;

    public PaymentIssueManager_LifecycleAdapter(PaymentIssueManager paymentIssueManager) {
        this.manager = paymentIssueManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean anyEvent, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The ON_ANY pass is ignored because neither handler is bound to every event.
        if (!anyEvent) {
            if (event == Lifecycle.Event.ON_CREATE) {
                // With a logger present, approveCall decides the call, so one dispatch cannot run
                // the same handler twice.
                if (!hasLogger || logger.approveCall("onCreate", 1)) {
                    this.manager.onCreate();
                }
            } else if (event == Lifecycle.Event.ON_DESTROY && (!hasLogger || logger.approveCall("onDestroy", 1))) {
                this.manager.onDestroy();
            }
        }
    }
}
