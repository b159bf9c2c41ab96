// Stand-in for Play Billing (com.android.billingclient): gets the outcome of a purchase flow; the
// stand-in BillingClient answers BILLING_UNAVAILABLE with no purchases.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
