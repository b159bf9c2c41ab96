// Stand-in for Play Billing (com.android.billingclient): gets the result of a consume (always OK
// here) with the purchase token consumed.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
