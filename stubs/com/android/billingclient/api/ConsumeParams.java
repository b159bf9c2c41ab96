// Stand-in for Play Billing (com.android.billingclient): the purchase token to consume; the
// stand-in BillingClient answers OK with that token.
package com.android.billingclient.api;

public class ConsumeParams {

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return new ConsumeParams(purchaseToken);
        }
    }

    final String purchaseToken;

    ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
