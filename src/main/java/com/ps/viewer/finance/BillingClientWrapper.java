/*
 * Wraps the Play Billing client as a process-wide singleton. It connects to the billing service,
 * loads product details, reads owned purchases, launches purchase flows, and acknowledges or
 * consumes new purchases. A successful setup calls queryProductDetails and queryUserPurchases,
 * whose async callbacks fill productDetailsMap and set the detail and query flags that stop repeat
 * requests until reinitState or cleanUp clears them. Purchases from onPurchasesUpdated and from
 * both purchase queries all go through processPurchases, which verifies signatures and then
 * updates Prefs, acknowledges subscriptions or hands in-app items to consumePurchase. Connection,
 * acknowledge, consume and relaunch retries share one main-looper Handler, and results reach
 * observers through BillingStream or, once retries run out, through dialogs on the stored
 * activity.
 */
package com.ps.viewer.finance;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.app.ViewerLifeCycleHandler;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.framework.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Helper class to initialize {@link BillingClient} and query product details along with managing
 * purchases.
 */
public class BillingClientWrapper implements PurchasesUpdatedListener,
    BillingClientStateListener, PurchasesResponseListener, LifecycleObserver {
	
	private static final String						TAG					= "BillingClientWrapper";
	
	/**
	 * Singleton set by getInstance; volatile so the double-checked lock there publishes a fully
	 * built object to other threads.
	 */
	public volatile static BillingClientWrapper		instance;
	
	/**
	 * Filled by injectBillingClientWrapper in the constructor; holds the subscription and
	 * free-version flags that this class both reads and writes.
	 */
	@Inject
	Prefs											prefs;
	
	/**
	 * Receives connection state, purchase-flow results and acknowledged product ids for observers;
	 * resume also reads the current subscription status from it.
	 */
	public final BillingStream						billingStream;
	
	/**
	 * Created lazily by initBillingClient and reused afterwards; most methods dereference it
	 * without a null check, so initBillingClient has to run before any query or launch.
	 */
	public BillingClient							billingClient;
	
	/**
	 * Product details keyed by product id, filled by both async responses in queryProductDetails
	 * and read when a purchase flow is built; entries are overwritten on later responses, and
	 * nothing here removes them.
	 */
	public HashMap<String, ProductDetails>			productDetailsMap	= new HashMap<>();
	
	/**
	 * Used for the subscription-expired handler and for sending the support e-mail.
	 */
	@Inject
	FunctionUtils									functionUtils;
	
	/**
	 * Shows the acknowledge, consume and purchase-flow failure dialogs on the stored activity.
	 */
	@Inject
	DialogUtils										dialogUtils;
	
	/**
	 * Used to build the billing client, so the client is created from the application rather than
	 * from any one activity.
	 */
	public final Application						application;
	
	/**
	 * Latest activity passed to initBillingClient; it hosts the error dialogs and, through
	 * isActivityAlive, decides whether connection attempts run at all.
	 */
	public BaseActivity								activity;
	
	/**
	 * Ids that processPurchases treats as one-time in-app products; any other known id counts as a
	 * subscription.
	 */
	public List<String>								inAppSkus;
	
	/**
	 * Subscription ids; launchPurchaseFlow and isBillingError use membership here to decide
	 * whether an offer token and subscription details are needed.
	 */
	public List<String>								subSkus;
	
	/**
	 * Set when a purchase flow starts and cleared after a successful acknowledge or consume; while
	 * it is true, retryConnectionAfterInterval keeps reconnecting even after all details have
	 * arrived.
	 */
	public boolean									purchaseInProgress;
	
	/**
	 * Run on every successful onBillingSetupFinished, before connected is set; cleanUp sets it
	 * back to null.
	 */
	public Runnable									setupCallback;
	
	/**
	 * Guards the setup-success analytics event so it is logged once per session until cleanUp
	 * resets it.
	 */
	public boolean									billingSetupOk;
	
	/**
	 * Set by the subscription details response on OK; while true, queryProductDetails skips that
	 * request, and isBillingError clears it when an expected subscription id is missing from the
	 * map.
	 */
	public boolean									subDetailsReceived	= false;
	
	/**
	 * Set by the in-app details response on OK; while true, queryProductDetails skips the in-app
	 * request.
	 */
	public boolean									inAppDetailsReceived	= false;
	
	/**
	 * Delay before retrying the billing connection, in ms.
	 */
	public long										retryDelayMs		= 1500L;
	
	/**
	 * Number of times subscription purchase acknowledge is retried.
	 */
	public int										ackRetryCount		= 0;
	
	/**
	 * Maximum number of times subscription purchase acknowledge is retried.
	 */
	public int										maxAckRetries		= 2;
	
	/**
	 * Number of times consume of a consumable / in app purchase is retried.
	 */
	public int										consumeRetryCount	= 0;
	
	/**
	 * Maximum number of times consume of a consumable / in app purchase is retried.
	 */
	public int										maxConsumeRetries;
	
	/**
	 * Counts delayed relaunches in launchPurchaseFlow; it is reset on a successful launch and
	 * whenever the error dialog is shown.
	 */
	public int										purchaseRetryCount	= 0;
	
	/**
	 * Maximum number of times launching the purchase flow is retried.
	 */
	public int										maxPurchaseRetries	= 2;
	
	/**
	 * Indicates if billing client is currently active.
	 */
	public boolean									connected			= false;
	
	/**
	 * Indicates if billing client received sub purchases successfully at least once
	 */
	public boolean									subPurchasesQueried;
	
	/**
	 * Indicates if billing client received consumable / on time user purchases received successfully at least once
	 */
	public boolean									inAppPurchasesQueried;
	
	/**
	 * Handler to post delayed runnables with the main looper.
	 */
	private static final Handler					handler				= new Handler(Looper.getMainLooper());
	
	/**
	 * Map of sku states
	 */
	public final Map<String, SkuState>				skuStates			= new HashMap<>();
	
	/**
	 * Double-checked locking: the outer check avoids the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from each building one. After the first
	 * call the arguments are ignored, so later callers get the first application and stream.
	 */
	public static BillingClientWrapper getInstance(
	    final Application application, final BillingStream billingStream) {
		if (instance == null) {
			synchronized (BillingClientWrapper.class) {
				if (instance == null) {
					instance = new BillingClientWrapper(application, billingStream);
				}
			}
		}
		return instance;
	}
	
	public BillingClientWrapper(final Application application,
	    final BillingStream billingStream) {
		// Injection runs first so prefs, functionUtils and dialogUtils are set before anything
		// else; nothing here connects, so initBillingClient is the next call callers must make.
		ViewerApplication.getAppComponent().injectBillingClientWrapper(this);
		this.application = application;
		initSubSkus();
		initInAppSkus();
		this.billingStream = billingStream;
		// Every known id starts as unpurchased, so canPurchase returns true for all of them until
		// updateSkuStates records a purchase.
		initSkuStates(inAppSkus);
		initSkuStates(subSkus);
	}
	
	/**
	 * Initialize the {@code BillingClient} instance for in-app billing.
	 */
	public void initBillingClient(final BaseActivity activity) {
		LogUtil.d(TAG, "init() start");
		// Overwritten on each call, so the newest activity hosts dialogs and decides
		// isActivityAlive.
		this.activity = activity;
		
		// Built once; enablePendingPurchases lets pending purchases be reported, and this object
		// receives every purchase update through onPurchasesUpdated.
		if (billingClient == null) {
			billingClient = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build();
		}
		
		boolean isBillingClientInit = billingClient.isReady();
		boolean isBillingClientConnected = (billingClient
		    .getConnectionState() == BillingClient.ConnectionState.CONNECTED);
		// A client must be both ready and CONNECTED to skip reconnecting; otherwise observers get
		// a false connection state and a connection starts, and the queries wait for
		// onBillingSetupFinished.
		if (!isBillingClientInit || !isBillingClientConnected) {
			connected = false;
			billingStream.postConnectionState(false);
			startConnection();
		}
		else {
			// Already connected, so details and purchases are requested directly; the received and
			// queried flags make these calls skip work already done.
			queryProductDetails();
			queryUserPurchases();
		}
		LogUtil.d(TAG, "init() end");
	}
	
	@Override
	public void onBillingServiceDisconnected() {
		LogUtil.d(TAG, "onBillingServiceDisconnected() start");
		connected = false;
		// Reconnects only while the app is in the foreground; a backgrounded app stays
		// disconnected until initBillingClient or isClientReady starts a connection again.
		final boolean isAppForeground = ViewerLifeCycleHandler.isAppInForeground();
		LogUtil.d(TAG,
		    "onBillingServiceDisconnected()  is app foreground :" + isAppForeground);
		if (isAppForeground) {
			retryConnectionAfterInterval();
		}
		else {
			LogUtil.d(TAG, "app is in background dont reconnect");
		}
		LogUtil.d(TAG, "onBillingServiceDisconnected() end");
	}
	
	/**
	 * Appends on every call without checking for duplicates, so a second call lists the id twice;
	 * reinitState and consumePurchase only call it when the list is null.
	 */
	public List<String> initInAppSkus() {
		if (inAppSkus == null) {
			inAppSkus = new ArrayList<>();
		}
		inAppSkus.add("fullfeatures1");
		return inAppSkus;
	}
	
	/**
	 * Same append rule as initInAppSkus: each call adds both subscription ids again, so callers
	 * check for null first.
	 */
	public List<String> initSubSkus() {
		if (subSkus == null) {
			subSkus = new ArrayList<>();
		}
		
		subSkus.add("testsub");
		subSkus.add("sub_yearly");
		
		return subSkus;
	}
	
	/**
	 * Initialize sku states
	 */
	public final void initSkuStates(final List<String> skuList) {
		LogUtil.d(TAG, "initiateMaps() start");
		// Overwrites any existing state, which is how reinitState returns every known id to
		// unpurchased.
		for (final String sku : skuList) {
			skuStates.put(sku, SkuState.SKU_STATE_UNPURCHASED);
		}
		LogUtil.d(TAG, "initiateMaps() end");
	}
	
	/**
	 * Resets billing state and retry counters on app exit.
	 */
	public void cleanUp() {
		LogUtil.d(TAG, "cleanUpOnAppExit() start");
		// Clears setup, detail and query flags and retry counts so the next connection re-requests
		// details and purchases; connected and purchaseInProgress are left as they are.
		setupCallback = null;
		purchaseRetryCount = 0;
		consumeRetryCount = 0;
		billingSetupOk = false;
		subDetailsReceived = false;
		inAppDetailsReceived = false;
		inAppPurchasesQueried = false;
		subPurchasesQueried = false;
		ackRetryCount = 0;
		if (handler != null) {
			// Drops every pending delayed retry on the shared handler, whichever method posted it.
			handler.removeCallbacksAndMessages(null);
		}
		LogUtil.d(TAG, "cleanUpOnAppExit() end");
	}
	
	/**
	 * Start a connection to Google Play.
	 */
	public final void startConnection() {
		LogUtil.d(TAG, "startConnection() start");
		// No connection is attempted without a live activity, which is what stops the delayed
		// retry loop once the screen is gone.
		if (!isActivityAlive()) {
			LogUtil.d(TAG, " not alive");
			return;
		}
		LogUtil.d(TAG, "startConnection() start");
		boolean startConnection = false;
		LogUtil.d(TAG, " billing client not connected ");
		LogUtil.d(TAG, " billing client not connected ");
		int state = billingClient.getConnectionState();
		LogUtil.d(TAG, "state:" + state);
		boolean isConnecting = (state == BillingClient.ConnectionState.CONNECTING);
		boolean isConnected = (state == BillingClient.ConnectionState.CONNECTED);
		LogUtil.d(TAG, "isConnecting :" + isConnecting + " : isConnected:" + isConnected);
		// Outcome by state: CONNECTING ends the half-open connection and starts a new one;
		// CONNECTED starts nothing; any other state, such as DISCONNECTED or CLOSED, starts a
		// connection.
		if (isConnecting || isConnected) {
			if (isConnecting) {
				billingClient.endConnection();
				startConnection = true;
			}
			else if (!isConnected) {
				startConnection = true;
			}
		}
		else {
			startConnection = true;
		}
		
		if (startConnection) {
			// Clears queued runnables first so a pending retryConnection cannot start a second
			// connection while this one is in flight; queued acknowledge, consume and relaunch
			// retries go too, since they share the handler.
			cancelPendingRetries();
			billingClient.startConnection(BillingClientWrapper.this);
		}
		else {
			LogUtil.d(TAG, "start connection in progress or connected");
		}
		LogUtil.d(TAG, "startConnection() end");
	}
	
	/**
	 * Retry connection after billing fixed interval.
	 */
	public final synchronized void retryConnectionAfterInterval() {
		LogUtil.d(TAG, "retryBillingSerConAfterFixedInterval() start");
		// No retry is scheduled once both detail sets have arrived and no purchase is running;
		// otherwise the handler is emptied first so exactly one delayed reconnect is pending.
		if (inAppDetailsReceived && subDetailsReceived && !purchaseInProgress) {
			LogUtil.d(TAG, "already received details no need to reconnect");
		}
		else if (isActivityAlive()) {
			cancelPendingRetries();
			// With the default retryDelayMs of 1500, a failed setup is retried every 1.5 s for as
			// long as the activity lives.
			handler.postDelayed(this::retryConnection, retryDelayMs);
			LogUtil.d(TAG, "retryBillingSerConAfterFixedInterval() end");
		}
		else {
			cancelPendingRetries();
			LogUtil.d(TAG, " not alive");
		}
	}
	
	/**
	 * Retry the billing service connection after the fixed delay.
	 */
	private void retryConnection() {
		LogUtil.d(TAG, "retryBillingSerConAfterFixedInterval post delayed" + this.retryDelayMs);
		startConnection();
	}
	
	@Override
	public void onBillingSetupFinished(final BillingResult billingResult) {
		LogUtil.d(TAG, "onBillingSetupFinished() start");
		int responseCode = billingResult.getResponseCode();
		LogUtil.i(TAG,
		    "onBillingSetupFinished(): " + responseCode + " " + billingResult.getDebugMessage());
		// On OK the setup callback runs before connected is set, so code inside setupCallback
		// still sees connected as false.
		if (responseCode == BillingClient.BillingResponseCode.OK) {
			if (!billingSetupOk) {
				billingSetupOk = true;
				LogAnalyticsEvents.logEvent("BillSetupFinOk");
			}
			
			if (setupCallback != null) {
				setupCallback.run();
			}
			connected = true;
			queryProductDetails();
			queryUserPurchases();
		}
		else {
			LogAnalyticsEvents.logEvent("BillSetupFinNotOk");
			// DEVELOPER_ERROR is treated as permanent and ends without a retry; every other
			// failure schedules a reconnect after retryDelayMs.
			if (responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
				LogAnalyticsEvents.logEvent("ErrSetupFinDevError");
				return;
			}
			else {
				retryConnectionAfterInterval();
			}
		}
		LogUtil.d(TAG, "onBillingSetupFinished() end");
	}
	
	/**
	 * Query and list the available items for sale.
	 */
	public final void queryProductDetails() {
		LogUtil.d(TAG, "queryProductDetailsAvlForPurchase() start");
		// Both requests are sent without waiting for each other, and each response sets its own
		// flag only on OK, so a failed response leaves its flag false and the next call asks
		// again.
		if (!subDetailsReceived) {
			
			List<QueryProductDetailsParams.Product> productList = Arrays
			    .asList(new QueryProductDetailsParams.Product[] {
			        QueryProductDetailsParams.Product.newBuilder().setProductId("sub_yearly")
			            .setProductType(BillingClient.ProductType.SUBS).build(),
			        QueryProductDetailsParams.Product.newBuilder().setProductId("testsub")
			            .setProductType(BillingClient.ProductType.SUBS).build() });
			
			QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
			    .setProductList(productList).build();
			
			billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
				@Override
				public void onProductDetailsResponse(BillingResult billingResult,
				    List<ProductDetails> productDetailsList) {
					LogUtil.d(TAG, "details");
					final int code = billingResult.getResponseCode();
					final String debugMessage = billingResult.getDebugMessage();
					LogUtil.d(TAG, "sub product avl for purchase : res code:" + code
					    + " : msg:" + debugMessage);
					if (code == BillingClient.BillingResponseCode.OK) {
						LogAnalyticsEvents.logEvent("SubProductDetailResOk");
						subDetailsReceived = true;
						// An OK response sets the flag even if an expected id is absent from the
						// list; isBillingError later notices the missing map entry and clears
						// subDetailsReceived so the details are requested again.
						for (final ProductDetails productDetails : productDetailsList) {
							LogUtil.d(TAG, "id:" + productDetails.getProductId());
							String productId = productDetails.getProductId();
							productDetailsMap.put(productId, productDetails);
						}
					}
					else {
						LogAnalyticsEvents.logEvent("ErrSubProductDetailResNotOk");
						LogUtil.d(TAG,
						    "onProductDetailsResponse() sub response not ok");
					}
				}
			});
		}
		else {
			LogUtil.d(TAG, "Already received subscription product details");
		}
		if (!inAppDetailsReceived) {
			
			List<QueryProductDetailsParams.Product> productList = Arrays
			    .asList(new QueryProductDetailsParams.Product[] {
			        QueryProductDetailsParams.Product.newBuilder()
			            .setProductId("fullfeatures1")
			            .setProductType(BillingClient.ProductType.INAPP).build() });
			
			QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
			    .setProductList(productList).build();
			
			billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
				@Override
				public void onProductDetailsResponse(BillingResult billingResult,
				    List<ProductDetails> productDetailsList) {
					LogUtil.d(TAG, "details");
					final int code = billingResult.getResponseCode();
					final String debugMessage = billingResult.getDebugMessage();
					LogUtil.d(TAG, "con product avl for purchase : res code:" + code
					    + " : msg:" + debugMessage);
					if (code == BillingClient.BillingResponseCode.OK) {
						LogAnalyticsEvents.logEvent("ConProductDetailResOk");
						inAppDetailsReceived = true;
						// In-app entries share productDetailsMap with subscription entries, keyed
						// only by id, so product ids must differ across the two types.
						for (final ProductDetails productDetails : productDetailsList) {
							LogUtil.d(TAG, "id:" + productDetails.getProductId());
							final String productId = productDetails.getProductId();
							productDetailsMap.put(productId, productDetails);
						}
					}
					else {
						LogAnalyticsEvents.logEvent("ErrConProductDetailResNotOk");
						LogUtil.d(TAG,
						    "onProductDetailsResponse() con response not ok");
					}
				}
			});
		}
		else {
			LogUtil.d(TAG, "Already received consumable product details");
		}
		LogUtil.d(TAG, "queryProductDetailsAvlForPurchase() end");
	}
	
	@Override
	public void onPurchasesUpdated(final BillingResult billingResult,
	    List<Purchase> purchases) {
		LogUtil.d(TAG, "onPurchaseUpdated() start");
		final int responseCode = billingResult.getResponseCode();
		final String debugMessage = billingResult.getDebugMessage();
		LogUtil.d(TAG, "onPurchasesUpdated()  response code : "
		    + responseCode + " debugMessage : " + debugMessage);
		boolean isPurchased = false;
		switch (responseCode) {
			case BillingClient.BillingResponseCode.OK:
				LogAnalyticsEvents.logEvent("OnPurUpdateResOk");
				// A new purchase clears both queried flags so the next queryUserPurchases re-reads
				// owned purchases instead of skipping them.
				if (purchases != null) {
					isPurchased = true;
					subPurchasesQueried = false;
					inAppPurchasesQueried = false;
					// Passes false so an empty or non-subscription update never clears the
					// subscription pref.
					processPurchases(purchases, false);
				}
				else {
					LogUtil.i(TAG, "Null Purchase List Returned from OK response!");
				}
				break;
			case BillingClient.BillingResponseCode.USER_CANCELED:
				LogUtil.d(TAG, "onPurchasesUpdated: User canceled the purchase");
				LogAnalyticsEvents.logEvent("OnPurUpdateResUserCancel");
				break;
			case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
				LogAnalyticsEvents.logEvent("OnPurUpdateResAlrOwn");
				LogUtil.d(TAG, "onPurchasesUpdated: The user already owns this item");
				break;
			case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
				LogAnalyticsEvents.logEvent("EOnPurUpdateDevErr");
				LogUtil.e(TAG, "onPurchasesUpdated: Developer error means that Google Play "
				    + "does not recognize the configuration. If you are just getting started, "
				    + "make sure you have configured the application correctly in the "
				    + "Google Play Console. The SKU product ID must match and the APK you "
				    + "are using must be signed with release keys.");
				break;
			default:
				final String errorMessage = "BillingResult ["
				    + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage();
				LogUtil.i(TAG, errorMessage);
		}
		// Every outcome other than an OK with a non-null list reports a failed flow, including
		// user cancel and already-owned.
		if (!isPurchased) {
			billingStream.postPurchaseFlowResult(false);
		}
	}
	
	/**
	 * Handle a new purchase or one that was pending and made ready.
	 * @param purchasesList - New purchase List.
	 * @param isRefreshingPurchase - Whether an empty list means the subscription has expired.
	 */
	public final void processPurchases(final List<Purchase> purchasesList,
	    final boolean isRefreshingPurchase) {
		final HashSet<String> purchasedSubs = new HashSet<>();
		if (purchasesList != null && purchasesList.size() > 0) {
			for (final Purchase purchase : purchasesList) {
				boolean isSubPurchase = true;
				for (final String productId : purchase.getProducts()) {
					if (inAppSkus.contains(productId) || subSkus.contains(productId)) {
						// The flag follows the last known id of the purchase: an id in inAppSkus
						// makes it false and any other known id makes it true; unknown ids leave
						// it unchanged, so a purchase with only unknown ids counts as a
						// subscription.
						isSubPurchase = !inAppSkus.contains(productId);
						
						purchasedSubs.add(productId);
					}
					else {
						LogUtil.e(TAG, "Unknown SKU " + productId
						    + ". Check to make sure SKU matches SKUS in the Play developer"
						    + " console.");
					}
				}
				
				// Make sure the purchase is signed correctly.
				final int purchaseState = purchase.getPurchaseState();
				// Pending and unspecified purchases are skipped here; only PURCHASED ones are
				// verified and granted.
				if (purchaseState == Purchase.PurchaseState.PURCHASED) {
					// A purchase with a bad signature is skipped, but the loop carries on with the
					// remaining purchases.
					if (!isSignatureValid(purchase)) {
						LogAnalyticsEvents.logEvent("ErrPurSigNotValid");
						LogUtil.e(TAG, "Invalid signature on purchase. Check to "
						    + "make sure your public key is correct.");
						continue;
					}
					LogAnalyticsEvents.logEvent("SucPurSigValid");
					// Grant entitlement to the user.
					if (!purchase.isAcknowledged()) {
						// Unacknowledged subscriptions get their sku state recorded and then
						// acknowledged; unacknowledged in-app items go to consumePurchase, which
						// grants the full version. Already acknowledged purchases just set the
						// matching pref.
						if (isSubPurchase) {
							updateSkuStates(purchase);
							acknowledgePurchase(purchase);
						}
						else {
							consumePurchase(purchase);
						}
					}
					else if (isSubPurchase) {
						LogUtil.d(TAG,
						    "Sub purchase & acknowledged");
						prefs.setSubPurchased(true);
					}
					else {
						prefs.setFreeVersion(false);
					}
				}
			}
		}
		else {
			LogUtil.i(TAG, "Empty purchase list.");
			// Only the subscription purchase query passes true, where an empty list means no
			// active subscription; the pref is cleared, and the expiry handler runs only if it was
			// set before, so repeated empty results fire it once.
			if (isRefreshingPurchase) {
				final boolean isSubscribed = prefs.isSubPurchased();
				prefs.setSubPurchased(false);
				if (isSubscribed) {
					functionUtils.onSubscriptionExpired("subExpiredAdBottomAds");
					LogAnalyticsEvents.logEvent("SubsExpired");
				}
				
				LogUtil.i(TAG, "Empty purchase list.");
			}
		}
	}
	
	/**
	 * Acknowledge a purchase.
	 */
	public final void acknowledgePurchase(final Purchase purchaseToUpdate) {
		// An already acknowledged purchase needs no call and returns at once.
		if (purchaseToUpdate != null && purchaseToUpdate.isAcknowledged()) {
			LogUtil.d(TAG, "already isAcknowledged");
			return;
		}
		else if (purchaseToUpdate != null) {
			LogUtil.d(TAG, "need to acknowledge");
		}
		// isClientReady also starts a reconnect when the client is disconnected, so each attempt
		// both checks the client and nudges the connection.
		boolean isErrorWithBillingClient = !isClientReady();
		// Analytics marks the first failed attempt and the attempt made at the retry limit,
		// separating recovered connections from ones that never came back.
		if (ackRetryCount == 0 && isErrorWithBillingClient) {
			LogAnalyticsEvents.logEvent("ErrAckSubCliNotCon");
		}
		else if (ackRetryCount == maxAckRetries && !isErrorWithBillingClient) {
			LogAnalyticsEvents.logEvent("SucAckSubCliConAfterRetry");
		}
		else if (ackRetryCount == maxAckRetries && isErrorWithBillingClient) {
			LogAnalyticsEvents.logEvent("ErrAckSubCliNotConAfRetry");
		}
		
		// With maxAckRetries at 2, a not-ready client is retried twice, 900 ms apart; on the third
		// not-ready call the failure dialog appears and resets ackRetryCount to 0.
		if (isErrorWithBillingClient) {
			if (ackRetryCount < maxAckRetries) {
				ackRetryCount += 1;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						acknowledgePurchase(purchaseToUpdate);
					}
				}, 900L);
			}
			else {
				showAcknowledgeFaliedDialog(purchaseToUpdate);
			}
			return;
		}
		
		final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams
		    .newBuilder().setPurchaseToken(purchaseToUpdate.getPurchaseToken()).build();
		// The result callback decides between success and another attempt.
		billingClient.acknowledgePurchase(acknowledgePurchaseParams,
		    (billingResult) -> handleAcknowledgeResult(purchaseToUpdate, billingResult));
	}
	
	/**
	 * Consumes an in-app purchase, retrying while the billing client is not ready.
	 */
	public void consumePurchase(final Purchase purchase) {
		if (purchase != null) {
			final List<String> skus = purchase.getProducts();
			if (skus != null) {
				for (final String sku : skus) {
					if (inAppSkus == null) {
						initInAppSkus();
					}
					// A purchase carrying any inAppSkus id sets the full version for fullfeatures1
					// and returns here, before any consume request; the code below runs only for
					// purchases with no in-app id.
					if (inAppSkus.contains(sku)) {
						switch (sku) {
							case "fullfeatures1":
								LogAnalyticsEvents.logEvent("ConsumedFullFeature");
								prefs.setFreeVersion(false);
								break;
						}
						return;
					}
				}
			}
			// An already acknowledged purchase stops here without a consume request.
			if (purchase.isAcknowledged()) {
				LogUtil.d(TAG, "already isAcknowledged");
				return;
			}
			LogUtil.d(TAG, "need to consume");
		}
		boolean isErrorWithBillingClient = !isClientReady();
		// Analytics marks the first failed attempt and the attempt made at the retry limit.
		if (consumeRetryCount == 0 && isErrorWithBillingClient) {
			LogAnalyticsEvents.logEvent("ErrConsLifeCliNotCon");
		}
		
		if (consumeRetryCount == maxConsumeRetries && !isErrorWithBillingClient) {
			LogAnalyticsEvents.logEvent("SucConsLifeCliConAfterRetry");
		}
		else if (consumeRetryCount == maxConsumeRetries && isErrorWithBillingClient) {
			LogAnalyticsEvents.logEvent("ErrConsLifeCliNotConAfRetry");
		}
		
		if (isErrorWithBillingClient) {
			// maxConsumeRetries defaults to 0, so unless it is given another value a not-ready
			// client goes straight to showConsumeFailedDialog with no delayed retry.
			if (consumeRetryCount < maxConsumeRetries) {
				consumeRetryCount += 1;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						consumePurchase(purchase);
					}
				}, 900L);
			}
			else {
				showConsumeFailedDialog(purchase);
			}
			return;
		}
		final String purchaseToken = purchase.getPurchaseToken();
		LogUtil.d(TAG, "purchase token: " + purchaseToken);
		final ConsumeParams consumeParams = ConsumeParams.newBuilder()
		    .setPurchaseToken(purchaseToken).build();
		
		final ConsumeResponseListener listener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(final BillingResult billingResult,
			    final String purchaseToken) {
				// On OK the purchase is wrapped in a one-item list for processLifetimePurchases,
				// which sets the full version for fullfeatures1; a failure shows the retry dialog
				// with no automatic retry.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					LogUtil.d(TAG, "consume purchase success");
					
					LogAnalyticsEvents.logEvent("ConConsumePurResCodeOk");
					final List<Purchase> purchases = new ArrayList<>();
					purchases.add(purchase);
					purchaseInProgress = false;
					processLifetimePurchases(purchases);
				}
				else {
					showConsumeFailedDialog(purchase);
					LogAnalyticsEvents.logEvent("ErrConConsumePurResCodeNotOk");
					LogUtil.d(TAG, "consume purchase failed");
				}
			}
		};
		
		billingClient.consumeAsync(consumeParams, listener);
	}
	
	/**
	 * Query Google Play Billing for existing subscription and in-app purchases.
	 */
	public void queryUserPurchases() {
		LogUtil.d(TAG, "getUserPurchasesAsync start()");
		// The subscription query reports to this object's onQueryPurchasesResponse, while the
		// in-app query below uses its own listener; each marks its kind as queried only on OK, so
		// a failed query is repeated on the next call.
		if (!subPurchasesQueried) {
			QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams
			    .newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
			billingClient.queryPurchasesAsync(queryPurchasesParams, this);
		}
		else {
			LogUtil.d(TAG, "already got sub user purchases");
		}
		
		if (!inAppPurchasesQueried) {
			QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams
			    .newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
			billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
				@Override
				public void onQueryPurchasesResponse(BillingResult billingResult,
				    List<Purchase> purchaseList) {
					final int code = billingResult.getResponseCode();
					final String debugMessage = billingResult.getDebugMessage();
					LogUtil
					    .d(TAG, "onQueryPurchasesResponse() con user purchases : res code:"
					        + code + " : msg:" + debugMessage);
					if (code == BillingClient.BillingResponseCode.OK) {
						LogAnalyticsEvents.logEvent("ConQueryPurResCodeOk");
						inAppPurchasesQueried = true;
						// No owned in-app purchases resets the user to the free version; owned,
						// acknowledged ones set it back inside processPurchases.
						if (purchaseList == null || purchaseList.size() == 0) {
							prefs.setFreeVersion(true);
						}
						// Passes false so an empty in-app list never clears the subscription pref.
						processPurchases(purchaseList, false);
					} else {
						LogAnalyticsEvents.logEvent("ErrConQueryPurResCodeNotOk");
						LogUtil.d(TAG, "onQueryPurchasesResponse() con response not ok");
					}
				}
			});
		}
		else {
			LogUtil.d(TAG, "already got consumable user purchases");
		}
		LogUtil.i(TAG, "Refreshing purchases started.");
	}
	
	@Override
	public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
		LogUtil.d(TAG, "onQueryPurchasesResponse() start");
		
		final int code = billingResult.getResponseCode();
		final String debugMessage = billingResult.getDebugMessage();
		LogUtil.d(TAG, "onQueryPurchasesResponse() sub user purchases: res code:" + code + " : msg:" + debugMessage);
		if (code == BillingClient.BillingResponseCode.OK) {
			LogAnalyticsEvents.logEvent("SubQueryPurResCodeOk");
			subPurchasesQueried = true;
			// Passes true to mark a refresh, so an empty subscription list clears the subscription
			// pref and may run the expiry handler.
			processPurchases(purchases, true);
			LogUtil.d(TAG, "onQueryPurchasesResponse() end");
		} else {
			LogAnalyticsEvents.logEvent("ErrSubQueryPurResCodeNotOk");
			LogUtil.d(TAG, "onQueryPurchasesResponse() sub response not ok");
		}
		LogUtil.d(TAG, "onQueryPurchasesResponse() end");
	}
	
	/**
	 * Returns whether the product is not yet purchased, based on the sku state map.
	 */
	public boolean canPurchase(final String productId) {
		final SkuState skuState = skuStates.get(productId);
		// Unknown ids, with a null state, and PENDING or UNPURCHASED states are purchasable;
		// PURCHASED and PURCHASED_AND_ACKNOWLEDGED are not.
		boolean canPurchase = skuState == null || (skuState != SkuState.SKU_STATE_PURCHASED
		    && skuState != SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
		if (!canPurchase) {
			LogAnalyticsEvents.logEvent("CanPurchaseFalse");
		} else {
			LogAnalyticsEvents.logEvent("CanPurchaseTrue");
		}
		LogUtil.d(TAG, "canPurchase:" + canPurchase);
		return skuState == null
		    || (skuState != SkuState.SKU_STATE_PURCHASED
		        && skuState != SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
	}
	
	/**
	 * Update sku state based on the purchase info.
	 */
	public final void updateSkuStates(final Purchase purchase) {
		// Null purchases or product lists are ignored.
		if (purchase == null || purchase.getProducts() == null) {
			return;
		}
		for (final String sku : purchase.getProducts()) {
			// Ids missing from skuStates are logged and left out, so the map only ever holds ids
			// set up by initSkuStates.
			if (skuStates.containsKey(sku)) {
				LogUtil.d(TAG, " productId:"
				    + sku + " :purchase state: " + purchase.getPurchaseState());
				// PENDING and PURCHASED states are recorded, with PURCHASED split by the
				// acknowledged flag; UNSPECIFIED_STATE resets to unpurchased, and any other value
				// changes nothing.
				switch (purchase.getPurchaseState()) {
					case Purchase.PurchaseState.PENDING:
						skuStates.put(sku, SkuState.SKU_STATE_PENDING);
						break;
					case Purchase.PurchaseState.PURCHASED:
						if (purchase.isAcknowledged()) {
							skuStates.put(sku,
							    SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
						}
						else {
							skuStates.put(sku, SkuState.SKU_STATE_PURCHASED);
						}
						break;
					case Purchase.PurchaseState.UNSPECIFIED_STATE:
						skuStates.put(sku, SkuState.SKU_STATE_UNPURCHASED);
						break;
					default:
						LogUtil.e(TAG, "Purchase in unknown state: " + purchase.getPurchaseState());
				}
			}
			else {
				LogUtil.e(TAG, "Unknown SKU " + sku
				    + ". Check to make sure SKU matches SKUS in the Play developer"
				    + " console.");
			}
		}
	}
	
	/**
	 * Launch the billing flow. This will launch an external Activity for a result, so it requires an
	 * Activity reference.
	 */

	public void launchPurchaseFlow(final BaseActivity activity, String productId) {
		LogUtil.d(TAG, "launchPurchaseFlow() start");
		// Marked in progress before any check so retryConnectionAfterInterval keeps reconnecting
		// during the flow; the handler is then emptied, which also removes an earlier queued
		// relaunch.
		purchaseInProgress = true;
		cancelPendingRetries();
		// Besides answering, isBillingError may start a reconnect and re-request product details.
		boolean isErrorWithBillingClient = isBillingError(productId);
		
		LogUtil.d(TAG, "isErrorWithBillingClient:" + isErrorWithBillingClient);
		
		// Analytics marks a failure on the first attempt, and recovery or failure at the retry
		// limit.
		if (purchaseRetryCount == 0 && isErrorWithBillingClient) {
			String message = "ErrPurFlowCliNotCon";
			LogUtil.d(TAG, message);
			LogAnalyticsEvents.logEvent(message);
		}
		else if (purchaseRetryCount == maxPurchaseRetries && !isErrorWithBillingClient) {
			String message = "SucPurFlowClientConAfterRetry";
			LogUtil.d(TAG, message);
			LogAnalyticsEvents.logEvent(message);
		}
		else if (purchaseRetryCount == maxPurchaseRetries && isErrorWithBillingClient) {
			String message = "ErrPurFlowCliNotConAfRetry";
			LogUtil.d(TAG, message);
			LogAnalyticsEvents.logEvent(message);
		}
		
		if (isErrorWithBillingClient) {
			
			// With maxPurchaseRetries at 2, the first two failures schedule relaunches 900 ms
			// apart and the third shows the error dialog, which resets the counter to 0.
			if (purchaseRetryCount < maxPurchaseRetries) {
				LogUtil.d(TAG, "ErrPurFlowClientNotCon");
				LogAnalyticsEvents.logEvent("ErrPurFlowClientNotCon");
				purchaseRetryCount += 1;
				handler.postDelayed(() -> relaunchPurchaseFlow(activity, productId),
				    900L);
			}
			else {
				LogAnalyticsEvents.logEvent("launchBilFlowClientDiscontd");
				showPurchaseErrorDialog(activity, productId);
			}
			return;
		}
		
		final ProductDetails productDetails = productDetailsMap.get(productId);
		boolean isSubscription = subSkus.contains(productId);
		final BillingFlowParams flowParams;
		LogUtil.d(TAG, "product details");
		// Subscriptions need an offer token and take the first one from the subscription offer
		// list; in-app products are launched with their details alone.
		if (isSubscription) {
			flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Arrays.asList(new BillingFlowParams.ProductDetailsParams[] {
			    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
			        .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
			        .build() }))
			    .build();
		}
		else {
			flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Arrays.asList(new BillingFlowParams.ProductDetailsParams[] {
			    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
			        .build() }))
			    .build();
		}
		
		final BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);
		LogUtil.d(TAG, "billing result code :" + responseCode.getResponseCode()
		    + " billing result message:" + responseCode.getDebugMessage());
		// OK only means the billing screen opened; the purchase result arrives later in
		// onPurchasesUpdated.
		if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			LogAnalyticsEvents.logEvent("SucPurFlowResultOk");
			purchaseRetryCount = 0;
			billingStream.postPurchaseFlowResult(true);
		}
		else {
			LogAnalyticsEvents.logEvent("ErrPurFlowResultNotOk");
			// A non-OK launch is retried at once only while purchaseRetryCount is 0; the recursive
			// call runs with the count at 1, so a second non-OK result shows the error dialog.
			if (purchaseRetryCount < 1) {
				purchaseRetryCount += 1;
				LogAnalyticsEvents.logEvent("ElaunchPurRetry");
				launchPurchaseFlow(activity, productId);
			}
			else {
				showPurchaseErrorDialog(activity, productId);
			}
		}
		LogUtil.d(TAG, "launchPurchaseFlow() end");
	}
	
	private void relaunchPurchaseFlow(final BaseActivity activity,
	    final String productId) {
		LogUtil.d(TAG, "handler post delayed:");
		// Target of the delayed relaunch that launchPurchaseFlow posts on the shared handler.
		launchPurchaseFlow(activity, productId);
	}

	public final boolean isBillingError(final String productId) {
		// Returns true when the client is missing or not ready, or subscription details are not
		// marked received; the analytics calls only record which case applied.
		boolean isSub = subSkus.contains(productId);
		LogUtil.d(TAG, "isErrorWithBillingClient() start");
		boolean isErrorWithBillingClient = true;
		if (billingClient != null) {
			boolean isBillingClientReadyToUser = isClientReady();
			if (isBillingClientReadyToUser) {
				LogAnalyticsEvents.logEvent("ErrBillFlowClientReadyCon");
			}
			else {
				LogAnalyticsEvents.logEvent("BillFlowClientNotReadyOrNotCon");
			}
			
			boolean isDetailsReceived = true;
			
			if (isSub) {
				if (!subDetailsReceived) {
					LogAnalyticsEvents.logEvent("ErrBillFlowSkuDetNotRec");
					isDetailsReceived = false;
				}
				else {
					LogAnalyticsEvents.logEvent("BillFlowSkuDetRec");
					ProductDetails productDetails = productDetailsMap.get(productId);
					// A received flag with no map entry for this subscription id is cleared, so
					// the details are fetched again.
					if (productDetails == null) {
						LogAnalyticsEvents.logEvent("BillFlowSubProdDetNotFound");
						subDetailsReceived = false;
						isDetailsReceived = false;
					}
					else {
						LogAnalyticsEvents.logEvent("BillFlowSubProdDetFound");
					}
				}
			}
			else {
				if (!inAppDetailsReceived) {
					LogAnalyticsEvents.logEvent("BillFlowSubProdDetNotFound");
					inAppDetailsReceived = false;
					isDetailsReceived = false;
				}
				else {
					LogAnalyticsEvents.logEvent("BillFlowConProdDetFound");
				}
			}
			
			LogUtil.d(TAG, "launchBillingFlow()  billing client not null & isReceivedSkyDetails: "
			    + subDetailsReceived);
			// Details are re-requested only when the client is ready; the response is async, so it
			// can only help a later call.
			if (isBillingClientReadyToUser && !isDetailsReceived) {
				queryProductDetails();
			}
			
			// The result uses subDetailsReceived for both subscription and in-app ids, after the
			// clearing step above.
			isErrorWithBillingClient = !(isBillingClientReadyToUser && subDetailsReceived);
		}
		LogUtil.d(TAG, "isErrorWithBillingClient() end");
		return isErrorWithBillingClient;
	}
	
	/**
	 * Handles consumed lifetime in-app purchases.
	 */
	public final void processLifetimePurchases(List<Purchase> purchases) {
		if (purchases != null) {
			for (final Purchase purchase : purchases) {
				final List<String> skusList = purchase.getProducts();
				// A purchase with a null product list ends the whole loop, not just that purchase.
				if (skusList == null) {
					LogUtil.d(TAG, "skusList is null");
					return;
				}
				for (final String productId : skusList) {
					// Blank ids are skipped; only fullfeatures1 changes state, by leaving the free
					// version.
					if (TextUtils.isEmpty(productId)) {
						continue;
					}
					LogUtil.d(TAG, "Lifetime in app productId : " + productId);
					
					if (inAppSkus.contains(productId)) {
						switch (productId) {
							case "fullfeatures1":
								LogAnalyticsEvents.logEvent("FullFeatures");
								prefs.setFreeVersion(false);
								break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Shows a dialog offering to retry consuming the purchase.
	 */
	public final void showConsumeFailedDialog(Purchase purchase) {
		// Resets consumeRetryCount so a Retry from the dialog gets the full retry budget again.
		consumeRetryCount = 0;
		LogAnalyticsEvents.logFailure("ConConsumeFailed");
		LogAnalyticsEvents.logEvent("DiaShownConConsumeFailed");
		dialogUtils.showTwoButtonDialog(activity, R.string.error,
		    R.string.failConConsumePurMsg, R.string.cancel,
		    BillingClientWrapper::onConsumeCancel, R.string.retry,
		    () -> retryConsume(purchase));
	}

	public static void onConsumeCancel() {
		// Cancel only logs the dialog action; the purchase is left as it was.
		LogAnalyticsEvents.logDialogAction("ConConsumeFailedCancel");
	}

	private void retryConsume(final Purchase purchase) {
		LogAnalyticsEvents.logDialogAction("ConConsumeFailedRetry");
		// Re-enters consumePurchase with the same purchase object, so the in-app check and
		// readiness retries run again from the start.
		consumePurchase(purchase);
	}

	/**
	 * Not a pure check: when the client is not CONNECTED it calls initBillingClient with the
	 * stored activity, which starts an async connection, so this call still returns false and a
	 * later call sees the result.
	 */
	public final boolean isClientReady() {
		boolean isBillingClientInit = false;
		boolean isBillingClientConnected = false;
		if (billingClient != null) {
			isBillingClientInit = billingClient.isReady();
			isBillingClientConnected = (billingClient
			    .getConnectionState() == BillingClient.ConnectionState.CONNECTED);
		}
		if (!isBillingClientConnected) {
			initBillingClient(activity);
		}
		
		return isBillingClientInit
		    && isBillingClientConnected;
	}
	
	/**
	 * Returns every sku to unpurchased and clears connection, detail and query flags so the next
	 * setup re-reads everything; productDetailsMap and retry counts are kept, and resetRetryCounts
	 * clears the counts separately.
	 */
	public void reinitState() {
		LogUtil.d(TAG, "reInitBillingClientVariables() start");
		if (inAppSkus == null) {
			initInAppSkus();
		}
		if (subSkus == null) {
			initSubSkus();
		}
		purchaseInProgress = false;
		initSkuStates(inAppSkus);
		initSkuStates(subSkus);
		connected = false;
		inAppDetailsReceived = false;
		subDetailsReceived = false;
		subPurchasesQueried = false;
		inAppPurchasesQueried = false;
		LogUtil.d(TAG, "reInitBillingClientVariables() end");
	}
	
	public void resetRetryCounts() {
		// Zeroes all three retry budgets, so the next failure of each kind starts from its first
		// attempt.
		consumeRetryCount = 0;
		purchaseRetryCount = 0;
		ackRetryCount = 0;
	}
	
	/**
	 * The handler is static and shared, so this drops every delayed connection, acknowledge,
	 * consume and relaunch runnable from all callers at once.
	 */
	public final void cancelPendingRetries() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	/**
	 * Try relaunch purchase flow on behalf of user
	 */
	private void retryLaunchBillingFlow(final BaseActivity activity,
	    final String productId) {
		LogAnalyticsEvents.logEvent("EDiaLaunchBillingFlowRetry");
		// Starts a fresh launch; purchaseRetryCount was reset when the error dialog was shown, so
		// the full retry budget applies.
		launchPurchaseFlow(activity, productId);
	}
	
	/**
	 * Prompt user to try launching billing flow again.
	 */
	private void retryPurchaseAfterToast(final BaseActivity activity,
	    final String productId) {
		Toast
		    .makeText(activity, R.string.inAppRetryToast, Toast.LENGTH_LONG)
		    .show();
		// A new Handler on the calling thread's looper, separate from the shared one, so
		// cancelPendingRetries does not remove this relaunch.
		new Handler().postDelayed(
		    () -> retryLaunchBillingFlow(activity, productId),
		    900L);
	}
	
	/**
	 * Opens an e-mail to support.
	 * @param context - launch Intent context.
	 */
	private void contactSupport(final BaseActivity context) {
		LogAnalyticsEvents.logEvent("EDiaLaunchBillingFlowContact");
		// Sends the e-mail through functionUtils with a localized header string taken from the
		// activity.
		functionUtils.sendEmail("support@app-developer.example",
		    context.getString(R.string.contact_email_header),
		    context);
	}
	
	/**
	 * dismiss purchase dialog error message.
	 */
	public static void dismissPurchaseError() {
	}
	
	/**
	 * Show an error message to try again.
	 */
	public final void showPurchaseErrorDialog(final BaseActivity activity, final String productId) {
		// Resets purchaseRetryCount so Retry gets a full budget, and calls initBillingClient so
		// the client may already be connected by the time the user taps Retry.
		purchaseRetryCount = 0;
		LogUtil.d(TAG, "showDialogErrorPurchaseFlow() start");
		initBillingClient(activity);
		
		LogAnalyticsEvents.logEvent("EDiaShownErrorLaunchBillFlow");
		dialogUtils.showThreeButtonDialog(activity, R.string.error, R.string.inapp_pur_clint_err,
		    R.string.retry, () -> retryPurchaseAfterToast(activity, productId),
		    R.string.contact_us, () -> contactSupport(activity),
		    R.string.cancel, BillingClientWrapper::dismissPurchaseError);
		LogUtil.d(TAG, "showDialogErrorPurchaseFlow() end");
	}
	
	/**
	 * Handles the result of acknowledging a purchase.
	 * @param purchaseToUpdate - purchase to Update.
	 * @param billingResult    - result of acknowledgement.
	 */
	private void handleAcknowledgeResult(final Purchase purchaseToUpdate, final BillingResult billingResult) {
		final int ackPurResCode = billingResult.getResponseCode();
		LogUtil.d(TAG, "acknowledgePurchase() ackPurResCode :"
		    + ackPurResCode);
		// On OK the retry count resets, sku state is refreshed, the flow is marked finished and
		// the acknowledged product ids are posted to observers.
		if (ackPurResCode == BillingClient.BillingResponseCode.OK) {
			ackRetryCount = 0;
			LogAnalyticsEvents.logEvent("SubPurAckResCodeOk");
			updateSkuStates(purchaseToUpdate);
			
			purchaseInProgress = false;
			billingStream.postAcknowledgedProducts(purchaseToUpdate.getProducts());
		} else {
			LogAnalyticsEvents.logEvent("ErrSubPurAckResCodeNotOk");
			// A failure while not connected starts a reconnect, but connected is still false right
			// after it, so that case goes straight to the dialog; only failures while connected
			// are retried at once, up to maxAckRetries.
			if (!connected) {
				LogAnalyticsEvents.logEvent("ErrSubPurAckResCodeCliNotCon");
				initBillingClient(activity);
			}
			if (ackRetryCount < maxAckRetries && connected) {
				ackRetryCount += 1;
				acknowledgePurchase(purchaseToUpdate);
			} else {
				showAcknowledgeFaliedDialog(purchaseToUpdate);
			}
		}
	}
	
	/**
	 * Retry subscription acknowledgement.
	 */
	private void retryAcknowledge(Purchase purchase) {
		LogAnalyticsEvents.logEvent("ErrDiaAckSubFailRetry");
		// Re-enters acknowledgePurchase with the count already reset by the dialog, so readiness
		// retries start again.
		acknowledgePurchase(purchase);
	}
	
	/**
	 * Close ack retry dialog
	 */
	public static void cancelAcknowledge() {
		LogAnalyticsEvents.logEvent("ErrDiaAckSubFailCancel");
	}
	
	/**
	 * Show an error message to try again.
	 */
	public final void showAcknowledgeFaliedDialog(Purchase purchaseToUpdate) {
		LogAnalyticsEvents.logFailure("AckSubFail");
		LogAnalyticsEvents.logEvent("DiaShownAckSubFail");
		// Reset so a Retry from the dialog starts with a fresh retry budget.
		ackRetryCount = 0;
		dialogUtils.showTwoButtonDialog(activity, R.string.error, R.string.failToAckPur,
		    R.string.retry, () -> retryAcknowledge(purchaseToUpdate),
		    R.string.cancel, BillingClientWrapper::cancelAcknowledge);
	}
	
	public final boolean isActivityAlive() {
		// A null, finishing or destroyed activity counts as not alive; this gates connection
		// starts and the reconnect loop.
		boolean alive = activity != null && !activity.isDestroyed()
		    && !activity.isFinishing();
		LogUtil.d(TAG, "isAckALive :" + alive);
		return alive;
	}
	
	public final boolean isSignatureValid(Purchase purchase) {
		// Checks the purchase's original JSON against its signature; processPurchases skips any
		// PURCHASED purchase that fails this.
		boolean isValid = Security
		    .verifyPurchase(
		        purchase.getOriginalJson(), purchase.getSignature());
		Log.i(TAG, "isSignatureValid return :" + isValid);
		return isValid;
	}
	
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void resume() {
		LogUtil.i(TAG, "ON_RESUME");
		Boolean sub = (Boolean) billingStream.getSubscriptionStatus().getValue();
		// On each resume, purchases are re-read only when connected and the stream shows no active
		// subscription; the queried flags still skip any kind already read.
		if (connected && (sub == null || !sub)) {
			queryUserPurchases();
		}
	}
}
