/*
 * Routes lifecycle events to BillingRepository: ON_CREATE calls create, ON_DESTROY calls destroy,
 * and other events do nothing. When a MethodCallsLogger is supplied, each call goes ahead only if
 * approveCall allows that method name.
 */
package com.synerix.android.purchase.billing;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BillingRepository_LifecycleAdapter implements GeneratedAdapter {
  public final BillingRepository mReceiver;

  public BillingRepository_LifecycleAdapter(BillingRepository receiver) {
    mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger;
    if (logger != null) {
      hasLogger = true;
    } else {
      hasLogger = false;
    }
    // The repository has no ON_ANY handler, so the onAny pass returns straight away.
    if (onAny)
      return;
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("create", 1))
        mReceiver.create();
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY && (
      !hasLogger || logger.approveCall("destroy", 1)))
      mReceiver.destroy();
  }
}
