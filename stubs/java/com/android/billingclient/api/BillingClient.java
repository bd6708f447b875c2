// Stand-in for com.android.billingclient.api.BillingClient (Play Billing Library, which can't be
// had here). It answers unpaid: startConnection succeeds at once, product queries describe the
// products asked for (see ProductDetails: no prices), no purchase is held unless a test added one
// through BillingStandIn.addPurchaseForTest, and every purchase flow ends with USER_CANCELED.
// Connection, query, acknowledge and consume answers are given before the call returns; the
// end of a purchase flow is posted to the main looper, as the Play sheet would close later.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 1;
    private static final int CLOSED = 2;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile int state = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return state == CONNECTED;
    }

    /** A closed client can't be reused: it answers SERVICE_DISCONNECTED. */
    public void startConnection(BillingClientStateListener listener) {
        if (state == CLOSED) {
            listener.onBillingSetupFinished(result(BillingResponseCode.SERVICE_DISCONNECTED,
                    "Client was already closed and can't be reused."));
            return;
        }
        state = CONNECTED;
        // The listener hears OK before startConnection returns, and no service is ever bound, so
        // onBillingServiceDisconnected is never called here; the Play Billing Library binds to the
        // Play Store service and reports setup later.
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        state = CLOSED;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        if (!isReady()) {
            listener.onProductDetailsResponse(notConnected(), details);
            return;
        }
        for (QueryProductDetailsParams.Product product : params.productList) {
            // Every requested product id yields details here, even one that no store listing has;
            // the Play Billing Library leaves out of the list any product it can't find.
            details.add(new ProductDetails(product.productId, product.productType));
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            listener.onQueryPurchasesResponse(notConnected(), new ArrayList<>());
            return;
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), BillingStandIn.purchases(params.productType));
    }

    /**
     * Returns OK once the flow "is shown"; its end, USER_CANCELED with no purchase, reaches the
     * PurchasesUpdatedListener through the main looper.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return notConnected();
        }
        BillingResult canceled = result(BillingResponseCode.USER_CANCELED, "No purchase can be made here.");
        new Handler(Looper.getMainLooper()).post(() -> purchasesUpdatedListener.onPurchasesUpdated(canceled, null));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            listener.onAcknowledgePurchaseResponse(notConnected());
            return;
        }
        listener.onAcknowledgePurchaseResponse(BillingStandIn.acknowledge(params.purchaseToken)
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase holds this token."));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!isReady()) {
            listener.onConsumeResponse(notConnected(), params.purchaseToken);
            return;
        }
        listener.onConsumeResponse(BillingStandIn.consume(params.purchaseToken)
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase holds this token."), params.purchaseToken);
    }

    private static BillingResult notConnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready.");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * The context is ignored here, whereas the Play Billing Library's builder throws when
         * given a null context.
         */
        private Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Nothing is enabled and build() doesn't require this call here; the Play Billing
         * Library's build() throws when pending purchases weren't enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }
}
