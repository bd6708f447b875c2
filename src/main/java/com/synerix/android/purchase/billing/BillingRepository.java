/*
 * Drives a Play Billing client across the owning lifecycle: create builds the client with this
 * object as its purchases listener and connects, and destroy ends the connection. Setup results go
 * to the connect manager's connectResult and, on success, start the setup and purchase query
 * tasks. Purchase updates are forwarded to Clock's listener, recorded in the shared response state
 * and merged into Clock.purchases, and unacknowledged ones go to processPurchases, which runs
 * ProcessPurchases on an IO coroutine. Consumption of consumable purchases is requested separately
 * through handleConsumablePurchasesAsync.
 */
package com.synerix.android.purchase.billing;

import billing.Clock;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import consume.ConsumeListener;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;

import app.billing.util.ResponseCodes;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

import store.BillingResponseState;
import store.OnSetupTask;
import store.PlayStoreConnectManager;
import store.QueryPurchasesTask;

import kotlinx.coroutines.CoroutineScopeKt;

public final class BillingRepository implements PurchasesUpdatedListener, BillingClientStateListener, LifecycleObserver {
  /**
   * Assigned only in create; read through getBillingClient, which throws until then.
   */
  public BillingClient billingClient;

  public final Application application;

  public final PlayStoreConnectManager playStoreConnectManager;

  public BillingRepository(Application application, PlayStoreConnectManager playStoreConnectManager) {
    Intrinsics.checkNotNullParameter(playStoreConnectManager, "playStoreConnectManager");
    this.application = application;
    this.playStoreConnectManager = playStoreConnectManager;
  }

  /**
   * Sends one consume request per purchase, each with its own ConsumeListener holding the shared
   * callback and that purchase. A purchase with a null token throws IllegalArgumentException after
   * the earlier purchases in the list have already been sent; an empty list only writes the first
   * log line.
   */
  public final void handleConsumablePurchasesAsync(List<? extends Purchase> consumables, Function1<? super Boolean, Unit> callback) {
    Intrinsics.checkNotNullParameter(consumables, "consumables");
    String str = "handleConsumablePurchasesAsync called";
    Intrinsics.checkNotNullParameter(str, "msg");
    Clock clock = Clock.instance;
    if (Clock.logEnabled) {
      Log.d("PurchaseAgent::", str);
    }
    for (Purchase purchase : consumables) {
      str = "handleConsumablePurchasesAsync foreach it is ";
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(str);
      stringBuilder.append(purchase);
      str = stringBuilder.toString();
      Intrinsics.checkNotNullParameter(str, "msg");
      clock = Clock.instance;
      if (Clock.logEnabled) {
        Log.d("PurchaseAgent::", str);
      }
      String token = purchase.getPurchaseToken();
      if (token != null) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
        BillingClient client = getBillingClient();
        ConsumeListener consumeListener = new ConsumeListener(callback, purchase);
        // When the client is not ready, the listener is answered with SERVICE_DISCONNECTED.
        client.consumeAsync(consumeParams, consumeListener);
      } else {
        throw new IllegalArgumentException("Purchase token must be set");
      }
    }
  }

  /**
   * Keeps only unacknowledged purchases and processes them with restore false; for example three
   * purchases with one acknowledged start one job for the other two, and an all-acknowledged or
   * empty list starts none.
   */
  public final void processNewPurchases(List<? extends Purchase> purchases) {
    ArrayList<Purchase> arrayList = new ArrayList();
    for (Purchase purchase : purchases) {
      if (!((Purchase)purchase).isAcknowledged())
        arrayList.add(purchase);
    }
    if (!arrayList.isEmpty())
      processPurchases(arrayList, false);
  }

  /**
   * Each call builds a new scope from a fresh Job on the IO dispatcher, so separate batches run
   * independently and only the returned Job can cancel this one.
   */
  public final Job processPurchases(List<? extends Purchase> purchases, boolean restore) {
    return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProcessPurchases(purchases, this, restore, null));
  }

  /**
   * Reprocesses every purchase currently held in Clock.purchases with restore set to true; if the
   * client is not ready or that LiveData holds null, nothing is launched.
   */
  public final void restorePurchase() {
    if (!getBillingClient().isReady()) {
      String str = "restorePurchase: BillingClient is not ready";
      Intrinsics.checkNotNullParameter(str, "msg");
      Clock clock = Clock.instance;
      if (Clock.logEnabled) {
        Log.e("PurchaseAgent::", str);
      }
      return;
    }
    Clock clock = Clock.instance;
    ArrayList<Purchase> arrayList = (ArrayList<Purchase>)Clock.purchases.getValue();
    if (arrayList != null)
      processPurchases(arrayList, true);
  }

  /**
   * The client must be assigned before startBillingConnection, which reads it through
   * getBillingClient. A null application context throws IllegalArgumentException and leaves the
   * client unset.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public final void create() {
    String str = "[BillingRepository]ON_CREATE";
    Intrinsics.checkNotNullParameter(str, "msg");
    Clock clock = Clock.instance;
    if (Clock.logEnabled) {
      Log.d("PurchaseAgent::", str);
    }
    Context context = this.application.getApplicationContext();
    if (context != null) {
      BillingClient client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
      Intrinsics.checkNotNullParameter(client, "<set-?>");
      this.billingClient = client;
      startBillingConnection();
      return;
    }
    throw new IllegalArgumentException("Please provide a valid Context.");
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public final void destroy() {
    String str = "[BillingRepository]ON_DESTROY";
    Intrinsics.checkNotNullParameter(str, "msg");
    Clock clock = Clock.instance;
    if (Clock.logEnabled) {
      Log.d("PurchaseAgent::", str);
    }
    // Skips the call when the client is not ready; if create never ran, getBillingClient throws
    // here instead.
    if (getBillingClient().isReady()) {
      str = "BillingClient can only be used once -- closing connection";
      Intrinsics.checkNotNullParameter(str, "msg");
      clock = Clock.instance;
      if (Clock.logEnabled) {
        Log.d("PurchaseAgent::", str);
      }
      // Ends the client connection; startBillingConnection then refuses to reuse this client.
      getBillingClient().endConnection();
    }
  }

  /**
   * Forwards the result to Clock's listener first, then records the code. Code -1 reconnects, 7
   * re-runs restorePurchase, 0 with a non-empty list merges and processes the purchases, and any
   * other code, or 0 with a null or empty list, only updates the state.
   */
  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
    Clock clock = Clock.instance;
    if (Clock.logEnabled) {
      Log.d("PurchaseAgent::", Intrinsics.stringPlus("onPurchasesUpdated: ", ResponseCodes.describe(billingResult)));
    }
    PurchasesUpdatedListener listener = Clock.purchasesUpdatedListener;
    if (listener != null)
      listener.onPurchasesUpdated(billingResult, purchases);
    BillingResponseState state = (BillingResponseState)((Lazy)Clock.billingResponseState).getValue();
    int i = billingResult.getResponseCode();
    Integer integer = state.responseCode.getValue();
    // Writes only on a change, so a repeated code does not notify observers again; for example
    // stored 0 and new 0 leaves it, stored 0 and new 1 writes 1.
    if (integer == null || integer.intValue() != i)
      state.responseCode.setValue(i);
    int j = billingResult.getResponseCode();
    if (j != -1) {
      if (j != 0) {
        if (j == 7)
          restorePurchase();
      } else {
        // j is reused here as a flag: 1 when there are purchases to merge.
        if (purchases != null && !purchases.isEmpty()) {
          j = 1;
        } else {
          j = 0;
        }
        if (j != 0) {
          String str = new StringBuilder("onPurchasesUpdated: ").append(purchases.size()).append(" purchase has updated.").toString();
          Intrinsics.checkNotNullParameter(str, "msg");
          if (Clock.logEnabled) {
            Log.d("PurchaseAgent::", str);
          }
          MutableLiveData purchasesData = Clock.purchases;
          ArrayList<Purchase> arrayList = (ArrayList<Purchase>)purchasesData.getValue();
          Iterator<Purchase> iterator;
          if (arrayList != null) {
            iterator = arrayList.iterator();
          } else {
            iterator = null;
          }
          // Drops stored purchases whose first product is in the updated list; the updated ones are added below.
          while (iterator != null && iterator.hasNext()) {
            Purchase purchase = iterator.next();
            Intrinsics.checkNotNullExpressionValue(purchase, "iterator.next()");
            Purchase storedPurchase = purchase;
            Iterator<Purchase> updatedIterator = purchases.iterator();
            Purchase match;
            while (true) {
              if (updatedIterator.hasNext()) {
                match = updatedIterator.next();
                // Compares only the first entry of getProducts(), so two purchases that share it count as
                // the same purchase.
                if (!Intrinsics.areEqual((String)CollectionsKt.getOrNull(match.getProducts(), 0), (String)CollectionsKt.getOrNull(storedPurchase.getProducts(), 0)))
                  continue;
              } else {
                match = null;
              }
              break;
            }
            // Example: stored [A with p1, B with p2] and updated [C with p1] removes A; the addAll
            // below then gives [B, C].
            if (match != null) {
              iterator.remove();
            }
          }
          ArrayList<Purchase> arrayList1 = (ArrayList<Purchase>)purchasesData.getValue();
          // If the LiveData holds null, the updated purchases are not stored but are still
          // processed below.
          if (arrayList1 != null)
            arrayList1.addAll(purchases);
          // Setting the same list again is what notifies observers, because the in-place edits
          // above do not.
          purchasesData.setValue(purchasesData.getValue());
          // Only the unacknowledged purchases in this update go on to processing.
          processNewPurchases(purchases);
        }
      }
    } else {
      startBillingConnection();
    }
  }

  /**
   * Every setup result is posted to connectResult before it is checked; only code 0 starts work.
   * OnSetupTask runs on the IO dispatcher and QueryPurchasesTask, launched with an empty context,
   * on GlobalScope's default dispatcher; neither is tied to this repository's lifecycle.
   */
  @Override
  public void onBillingSetupFinished(BillingResult billingResult) {
    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
    PlayStoreConnectManager connectManager = this.playStoreConnectManager;
    int i = billingResult.getResponseCode();
    connectManager.connectResult.setValue(i);
    Clock clock = Clock.instance;
    if (Clock.logEnabled) {
      Log.d("PurchaseAgent::", Intrinsics.stringPlus("onBillingSetupFinished: ", ResponseCodes.describe(billingResult)));
    }
    if (billingResult.getResponseCode() == 0) {
      GlobalScope globalScope = GlobalScope.INSTANCE;
      BuildersKt.launch(globalScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new OnSetupTask(this));
      if (!getBillingClient().isReady()) {
        if (Clock.logEnabled) {
          Log.e("PurchaseAgent::", "queryPurchases: BillingClient is not ready");
        }
      } else {
        BuildersKt.launch(globalScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QueryPurchasesTask(this));
      }
    }
  }

  /**
   * Only logs; in this class new connection attempts come from create and from onPurchasesUpdated
   * on code -1.
   */
  @Override
  public void onBillingServiceDisconnected() {
    String str = "onBillingServiceDisconnected";
    Intrinsics.checkNotNullParameter(str, "msg");
    Clock clock = Clock.instance;
    if (Clock.logEnabled) {
      Log.d("PurchaseAgent::", str);
    }
  }

  /**
   * Starts a connection attempt unless the client is ready.
   */
  public final void startBillingConnection() {
    if (!getBillingClient().isReady()) {
      // A closed client answers SERVICE_DISCONNECTED; otherwise it binds to the Play Store
      // billing service and reports the result to onBillingSetupFinished.
      getBillingClient().startConnection(this);
      String str = "BillingClient: Start connection...";
      Intrinsics.checkNotNullParameter(str, "msg");
      Clock clock = Clock.instance;
      if (Clock.logEnabled) {
        Log.d("PurchaseAgent::", str);
      }
    }
  }

  /**
   * Throws UninitializedPropertyAccessException naming playStoreBillingClient until create has
   * assigned the client; the following throw is never reached.
   */
  public final BillingClient getBillingClient() {
    BillingClient client = this.billingClient;
    if (client != null)
      return client;
    Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
    throw null;
  }
}
