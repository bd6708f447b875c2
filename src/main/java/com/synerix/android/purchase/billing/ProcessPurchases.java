/*
 * Runs as the coroutine body that BillingRepository.processPurchases launches. For each purchase
 * it logs the first product and the acknowledgement flag, then starts a SkuDetailsQuery on the
 * repository's billing client for that first product, with a SkuDetailsCallback holding Clock's
 * purchase listener, the repository, the purchase and the restore flag. A failure for one purchase
 * is caught and printed so the loop moves on. The body has no suspension points, so the whole loop
 * runs in one invokeSuspend call.
 */
package com.synerix.android.purchase.billing;

import billing.Clock;

import android.util.Log;

import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;


import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import store.SkuDetailsQuery;

import purchase.PurchaseListener;
import validation.SkuDetailsCallback;

@DebugMetadata(c = "com.synerix.android.purchase.billing.BillingRepository$processPurchases$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class ProcessPurchases extends SuspendLambda implements Function2<Object, Object, Object> {
  public final List<Purchase> purchases;

  public final BillingRepository repository;

  // True when launched from restorePurchase, false from processNewPurchases; handed unchanged to
  // every SkuDetailsCallback.
  public final boolean restore;

  public ProcessPurchases(List<? extends Purchase> purchases, BillingRepository repository, boolean restore, Continuation<? super ProcessPurchases> continuation) {
    super(2, (Continuation)continuation);
    this.purchases = (List<Purchase>)purchases;
    this.repository = repository;
    this.restore = restore;
  }

  // Each coroutine start gets a new instance with the same list, repository and flag; the value
  // argument is not used.
  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    return (Continuation<Unit>)(Continuation)new ProcessPurchases(purchases, repository, restore, (Continuation)continuation);
  }

  @Override
  public Object invoke(Object scope, Object continuation) {
    return ((ProcessPurchases)(Object)create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Rethrows if the coroutine was resumed with a failure; on the normal start the result is
    // Unit.
    ResultKt.throwOnFailure(result);
    String str = Intrinsics.stringPlus("processPurchases validPurchases=", purchases);
    Intrinsics.checkNotNullParameter(str, "msg");
    Clock clock = Clock.instance;
    if (Clock.logEnabled) {
      Log.d("PurchaseAgent::", str);
    }
    List<Purchase> list = purchases;
    BillingRepository billingRepository = repository;
    boolean restorePurchase = restore;
    Iterator<Purchase> iterator = list.iterator();
    while (iterator.hasNext()) {
      Purchase purchase = iterator.next();
      try {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("processPurchases , ");
        stringBuilder.append((String)CollectionsKt.getOrNull(purchase.getProducts(), 0));
        stringBuilder.append(" isAcknowledged = ");
        stringBuilder.append(purchase.isAcknowledged());
        str = stringBuilder.toString();
        Intrinsics.checkNotNullParameter(str, "msg");
        clock = Clock.instance;
        if (Clock.logEnabled) {
          Log.d("PurchaseAgent::", str);
        }
        clock = Clock.instance;
        PurchaseListener purchaseListener = Clock.getPurchaseListener();
        // With no purchase listener in Clock this throws NullPointerException, which the catch
        // below prints, so each purchase is skipped with its own stack trace.
        Objects.requireNonNull(purchaseListener);
        Intrinsics.checkNotNullParameter(billingRepository, "billingRepository");
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        // Unlike the log line above, get(0) throws when getProducts() is empty, so such a purchase is
        // skipped.
        new SkuDetailsQuery(billingRepository.getBillingClient(), CollectionsKt.listOf(purchase.getProducts().get(0)), new SkuDetailsCallback(purchaseListener, billingRepository, purchase, restorePurchase)).query();
      } catch (Exception exception) {
        // Catching per purchase lets the loop continue; only Exception is caught, so an Error
        // still ends the coroutine.
        exception.printStackTrace();
      }
    }
    return Unit.INSTANCE;
  }
}
