// Stand-in for com.android.billingclient.api.ProductDetails (Play Billing Library, which can't be
// had here). The stand-in client knows no store listing: it describes each product the app asks
// for by its id and type only, with one offer that carries no price (0 micros, empty currency,
// period and formatted price).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the Play Billing Library's ProductDetails, which is read from Play's JSON and also offers
 * name, title and description getters, this one is built only from the id and type the app asked
 * for.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            // The Play Billing Library gives the billing period as an ISO 8601 duration such as
            // "P1M", not an empty string.
            PricingPhase basePhase = new PricingPhase(0L, 0, "", "", "", RecurrenceMode.INFINITE_RECURRING);
            this.oneTimePurchaseOfferDetails = null;
            this.subscriptionOfferDetails = Collections.singletonList(new SubscriptionOfferDetails(
                    null, "offer:" + productId, new PricingPhases(Collections.singletonList(basePhase))));
        } else {
            this.oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails(0L, "", "");
            this.subscriptionOfferDetails = null;
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /** Null for subscriptions. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    /** Null for one-time products. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "'}";
    }

    public static final class RecurrenceMode {
        public static final int INFINITE_RECURRING = 1;
        public static final int FINITE_RECURRING = 2;
        public static final int NON_RECURRING = 3;

        private RecurrenceMode() {
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode, String formattedPrice) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.formattedPrice = formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerId;
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerId, String offerToken, PricingPhases pricingPhases) {
            this.offerId = offerId;
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        /** Null for a base plan. */
        public String getOfferId() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final int billingCycleCount;
        private final String priceCurrencyCode;
        private final String billingPeriod;
        private final String formattedPrice;
        private final int recurrenceMode;

        PricingPhase(long priceAmountMicros, int billingCycleCount, String priceCurrencyCode,
                     String billingPeriod, String formattedPrice, int recurrenceMode) {
            this.priceAmountMicros = priceAmountMicros;
            this.billingCycleCount = billingCycleCount;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
            this.formattedPrice = formattedPrice;
            this.recurrenceMode = recurrenceMode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public int getBillingCycleCount() {
            return billingCycleCount;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public int getRecurrenceMode() {
            return recurrenceMode;
        }
    }
}
