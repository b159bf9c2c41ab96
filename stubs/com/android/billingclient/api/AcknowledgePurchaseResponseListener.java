// Stand-in for Play Billing (com.android.billingclient): gets the result of an acknowledge (always
// OK here).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
