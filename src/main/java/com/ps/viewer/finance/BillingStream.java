package com.ps.viewer.finance;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * Billing events posted by BillingClientWrapper, kept as LiveData. postValue may be called from
 * any thread; observers get the latest value on the main thread.
 */
public class BillingStream {
	
	public final MutableLiveData<Boolean>		connectionState			= new MutableLiveData<>();
	
	/**
	 * True when the purchase flow was launched, false when it failed or ended without a purchase.
	 */
	public final MutableLiveData<Boolean>		purchaseFlowResult		= new MutableLiveData<>();
	
	public final MutableLiveData<List<String>>	acknowledgedProducts	= new MutableLiveData<>();
	
	/**
	 * Only subscriptions are acknowledged, so an acknowledgement marks the user as subscribed.
	 */
	public final MutableLiveData<Boolean>		subscriptionStatus		= new MutableLiveData<>();
	
	public void postConnectionState(final boolean connected) {
		connectionState.postValue(connected);
	}
	
	public void postPurchaseFlowResult(final boolean result) {
		purchaseFlowResult.postValue(result);
	}
	
	public void postAcknowledgedProducts(final List<String> products) {
		acknowledgedProducts.postValue(products);
		subscriptionStatus.postValue(true);
	}
	
	public LiveData<Boolean> getSubscriptionStatus() {
		return subscriptionStatus;
	}
}
