// Stand-in for Play Billing (com.android.billingclient): the product type whose purchases a query
// asks the stand-in store for.
package com.android.billingclient.api;

public class QueryPurchasesParams {

    public static class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }

    final String productType;

    QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
