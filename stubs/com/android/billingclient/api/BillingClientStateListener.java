// Stand-in for Play Billing (com.android.billingclient): told when the stand-in BillingClient has
// connected (always OK here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
