// Stand-in for Play Billing (com.android.billingclient): what a purchase flow is for; the
// stand-in BillingClient buys nothing whatever it holds.
package com.android.billingclient.api;

import java.util.List;

/**
 * build() and ProductDetailsParams.Builder.build() check nothing, so an empty or missing list or
 * missing product details still builds, whereas Play Billing's build() throws.
 */
public class BillingFlowParams {

    public static class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }

    public static class Builder {
        private List<ProductDetailsParams> productDetailsParamsList;

        public Builder setProductDetailsParamsList(
                List<ProductDetailsParams> productDetailsParamsList) {
            this.productDetailsParamsList = productDetailsParamsList;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    final List<ProductDetailsParams> productDetailsParamsList;

    BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
