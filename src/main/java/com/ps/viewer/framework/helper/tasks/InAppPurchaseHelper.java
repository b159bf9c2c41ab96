package com.ps.viewer.framework.helper.tasks;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.finance.BillingClientWrapper;
import com.ps.viewer.finance.BillingStream;
import com.ps.viewer.framework.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * What screens call for billing: initialize connects the billing client (which then restores
 * purchases), startPurchase buys the wrapper's in-app product.
 */
public class InAppPurchaseHelper {

    @Inject
    Prefs prefs;

    @Inject
    Gson gson;

    @Inject
    FunctionUtils functionUtils;

    public final BillingClientWrapper billingClientWrapper;

    public final BillingStream billingStream;

    public InAppPurchaseHelper(BillingClientWrapper billingClientWrapper, BillingStream billingStream) {
        ViewerApplication.getAppComponent().injectInAppPurchaseHelper(this);
        this.billingClientWrapper = billingClientWrapper;
        this.billingStream = billingStream;
    }

    /**
     * Connects billing with this activity, and lets the wrapper refresh purchases whenever the app
     * comes back to the foreground (its resume()). Must run on the main thread.
     */
    public void initialize(BaseActivity activity) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(billingClientWrapper);
        billingClientWrapper.initBillingClient(activity);
    }

    /**
     * Launches the purchase of the in-app product (the first of the wrapper's in-app skus). A
     * screen reached without the splash (say, from a notification) connects billing first.
     */
    public void startPurchase(BaseActivity activity) {
        if (!billingClientWrapper.isActivityAlive()) {
            initialize(activity);
        }
        billingClientWrapper.launchPurchaseFlow(activity, billingClientWrapper.inAppSkus.get(0));
    }
}
