// Stand-in for Play Billing (com.android.billingclient): gets the purchases the stand-in store
// holds (none, unless a test added one).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
