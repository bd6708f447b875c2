/*
 * Chooses by kind between the log text for a missing product-details lookup and the entitlement
 * lookup result for the product id.
 */
package billing.core;

import app.functions.NullaryFunction;

import app.util.TaskResultAdapter;

import com.synerix.android.purchase2.data.repo.entitlement.EntitlementManager;

public final class ProductLookupLog implements NullaryFunction {

    public final int kind;
    public final String productId;

    public ProductLookupLog(String productId, int kind) {
        this.kind = kind;
        this.productId = productId;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TaskResultAdapter.concat(
                        "ProductDetails not found for: ",
                        this.productId);
            // Any non-zero kind returns whatever the lookup gives, which need not be a string.
            default:
                Object lookupResult = EntitlementManager.lookup(this.productId);
                return lookupResult;
        }
    }
}
