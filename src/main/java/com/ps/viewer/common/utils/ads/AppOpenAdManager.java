/*
 * Manages app open ads for the whole process. It observes the process lifecycle, so each return to
 * the foreground (onStart) tries to show a cached ad and each move to the background (onStop)
 * prefetches one. showAdIfAvailable checks the activity, paid status, prefs flags and splash
 * state, then either shows the cached AppOpenAd or calls fetchAd. The load callback of fetchAd
 * stores the ad, stamps loadTimeMillis, publishes the result on loadResultSubject and may call
 * showAdIfAvailable again. Availability depends on shared mutable fields (appOpenAd, isAdLoaded,
 * loadTimeMillis), which the full-screen callback clears on show, failure or dismissal. On the
 * splash screen it drives ViewerSplashActivity through SplashAction.
 */
package com.ps.viewer.common.utils.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.modals.adunit.AdDetailsModel;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity;

import io.reactivex.subjects.PublishSubject;

import java.util.Date;

import javax.inject.Inject;

public class AppOpenAdManager extends BaseAdsUtil implements
        DefaultLifecycleObserver {
    private static final String TAG = AppOpenAdManager.class.getSimpleName();
    /**
     * Passed to fetchAd from showAdIfAvailable, so an ad fetched because none was ready is shown
     * from onAdLoaded.
     */
    public static boolean showAfterFetch = true ;

    /**
     * Static and false by default; passed to fetchAd from onStop and from dismissal, so those
     * prefetches load without showing unless this is set true.
     */
    public static boolean fetchOnDismiss;
    /**
     * Emits true from onAdLoaded and false from onAdFailedToLoad, once for each load that
     * completes.
     */
    public final PublishSubject<Boolean> loadResultSubject;
    public final Application application;
    public boolean isShowingAd = false;
    /**
     * Non-null alone does not mean usable: isAdAvailable also needs isAdLoaded and an unexpired
     * loadTimeMillis.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Stays 0 until the first load, so wasLoadTimeLessThanNHoursAgo treats the ad as expired
     * before anything has loaded.
     */
    public long loadTimeMillis = 0;
    /**
     * Set only by onAdLoaded; cleared on show, show failure, dismissal, load failure, expiry and
     * before a fetch in showAdIfAvailable.
     */
    public boolean isAdLoaded=false;
    /**
     * Set by showAdIfAvailable from the current activity's type and read later by the full-screen
     * callbacks and logSplashAwareEvent.
     */
    public boolean isSplash=false;

    /**
     * The activity the ad is shown on; after a splash dismissal it is the activity that gets
     * finished.
     */
    public Activity currentActivity;
    /**
     * Used and then set to null when a splash ad is dismissed.
     */
    public Intent pendingIntent;
    public boolean showCalled;
    public boolean isAdRequested = false;
    /**
     * True from the moment showAdIfAvailable finds no ad until a later call reaches the show
     * branch.
     */
    public boolean isFetchPending = false;
    /**
     * Cleared by fetchAd and left off while a fetch is pending, so repeated show attempts during
     * a load log nothing.
     */
    public boolean analyticsEnabled = true;

    @Inject
    Prefs prefs2;

    @Inject
    RemoteConfig remoteConfig2;

    @Inject
    FunctionUtils functionUtils;

    public String adUnitId;
    public AdDetailsModel adDetails2;

    /**
     * Injection and the application come before addObserver because registering can call onStart
     * at once when the process is already started, and onStart reads prefs2, functionUtils and,
     * through fetchAd, application.
     */
    public AppOpenAdManager(Application application) {
        ViewerApplication.getAppComponent().injectAppOpenAdManager(this);
        this.application = application;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        loadAdUnitId();
        loadResultSubject = PublishSubject.create();
    }

    /**
     * Splash ads are allowed unless the "splashShowOpenAds" pref is explicitly false.
     */
    public boolean isSplashAdAllowed(boolean logAnalytics){
        LogUtil.d(TAG,"isConSatForShowingOpenAdOnSplash() start");
        if (!prefs2.getPrefBoolean("splashShowOpenAds",true)) {
            LogUtil.d(TAG,"splash open ads disabled from db");
            if(logAnalytics){
                logIgnoredEvent("Disabled");
            }
            return false;
        }
        return true;
    }

    /**
     * Reads "isOpenAdsE", which defaults to true. When it is false the method returns false early;
     * otherwise it logs "Enabled" (subject to analyticsEnabled) and returns true.
     */
    public final boolean isOpenAdsEnabled() {
        LogUtil.d(TAG,"isOpenAdsE()");
        boolean openAdsEnabled=prefs2.getPrefBoolean("isOpenAdsE",true);
        if(!openAdsEnabled){
            logDisabledEvent("DisFromRealtimeDbInApp");
            LogUtil.d(TAG,"Open ads disabled from real time db");
            LogUtil.d(TAG,"isOpenAdsE() disable from realtime db");
            return false;
        }

        String msg;
        if(openAdsEnabled){
            logEvent("Enabled");
            msg= isSplash?"Open ads splash enabled":"Open ads  enabled";
        }
        else {
            logDisabledEvent("NotEnabled");
            msg= isSplash?"Open ads splash disabled":"Open ads  disabled";
        }
        LogUtil.d(TAG,msg);
        LogUtil.d(TAG,"isOpenAdsE() value:"+openAdsEnabled);
        return openAdsEnabled;
    }

    /**
     * Drops the event while analyticsEnabled is false, which is the case during fetchAd and while
     * a fetch is pending.
     */
    public final void logEvent(String msgFormat){
        if(!analyticsEnabled)
            return;
        LogAnalyticsEvents.logAppOpenAds(msgFormat);
    }

    public final void logDisabledEvent(String msgFormat){
    }

    /**
     * Prefixes the name when on the splash screen; for example, "Dismissed" is logged as
     * "SplashDismissed".
     */
    public final void logSplashAwareEvent(String msgFormat){
        if(!analyticsEnabled)
            return;
        LogAnalyticsEvents.logAppOpenAds(isSplash?"Splash"+msgFormat:msgFormat);
    }

    public final void logIgnoredEvent(String msgFormat){
    }

    /**
     * Does nothing unless currentActivity is a live ViewerSplashActivity; a non-splash activity
     * yields null, which isActivityAlive rejects.
     */
    public final void handleSplashAction(SplashAction action){
        ViewerSplashActivity splashActivity= currentActivity !=null && currentActivity  instanceof ViewerSplashActivity
                ?((ViewerSplashActivity)currentActivity ):null;
        if(!isActivityAlive(splashActivity))
            return;

        switch (action){
            case CANCEL_HANDLER_PAUSE_ADS:
                splashActivity.stopSplash();
                break;

            case OPEN_MAIN_ACK:
                splashActivity.openMainActivity();
                break;

            case INC_SPLASH_TIMEOUT:
                splashActivity.startSplashAnimation();
                break;
        }
    }

    public void setPendingIntent(Intent pendingIntent){
        this.pendingIntent=pendingIntent;
    }

    /**
     * Clears the flag set in onAdShowedFullScreenContent so that showAdIfAvailable can show again.
     */
    public void resetShowingAd(){
        isShowingAd=false;
    }

    public void resetIsSplash(){
        isSplash=false;
    }
    /**
     * Shows the ad if one isn't already showing.
     */
    public boolean showAdIfAvailable(final Activity activity) {
        LogUtil.d(TAG," showAdIfAvailable () start");
        // Analytics stay silent while an earlier fetch is still pending, so repeated attempts are
        // not logged.
        analyticsEnabled=true;
        if(isFetchPending)
            analyticsEnabled=false;
        LogUtil.d(TAG,"showAdIfAvailable() start");
        // Reset so that the return value reflects only this call.
        showCalled=false;
        currentActivity =activity;
        // Marks the app as foregrounded; onAdLoaded checks this flag before showing.
        prefs2.putBoolean2("isAppOnStopCalled",false);
        if(currentActivity ==null){
            currentActivity =functionUtils.getCurrentActivity();
        }

        if(currentActivity ==null){
            LogUtil.d(TAG,"showAdIfAvailable()  cur ack is null");
            logEvent("ShowAdCurAckNull");
            return false;
        }

        if(prefs2.isPaidVersion()){
            LogUtil.d(TAG,"showAdIfAvailable()  return paid user");
            logEvent("PaidUser");
            return false;
        }

        if(currentActivity !=null){
            isSplash= currentActivity  instanceof ViewerSplashActivity;
        }
        logEvent(isSplash?"ShowCalledFromSplash":"ShowCalled");

        boolean isOpenAdsEnabled=isOpenAdsEnabled();
        boolean isOpenFileChooserUsed=prefs2.getPrefBoolean("openFileChooserUsed",false);
        boolean isIntAdVisible=prefs2.getPrefBoolean("isInterstitialAdVisible",false);

        // Any one of these conditions blocks showing; showCalled is still false at this point, so
        // the method returns false.
        if(!isOpenAdsEnabled || isIntAdVisible || isOpenFileChooserUsed) {
            if(isIntAdVisible){
                LogUtil.d(TAG,"showAdIfAvailable()  return int ad visible");
                logIgnoredEvent("IntAdVisible");
            }

            if(!isOpenAdsEnabled){
                LogUtil.d(TAG,"showAdIfAvailable() return open ads disabled");
            }

            if(isOpenFileChooserUsed){
                LogUtil.d(TAG,"showAdIfAvailable() return file chooser used");
                logIgnoredEvent("OpenFileChooserUsed");
            }
            return showCalled;
        }

        if(isSplash && !isSplashAdAllowed(true)) {
                LogUtil.d(TAG,"showAdIfAvailable() con not satisfied for splash");
            LogUtil.d(TAG,"return");
            return showCalled;
        }

        // If the app open ad is not available yet, issue or resume app open  ads loading chain
        // by calling fetchAd().
        boolean isAdAvl=isAdAvailable();
        LogUtil.d(TAG,"is open ad avl:"+isAdAvl+" isShowingAd:"+isShowingAd);
        if (!isShowingAd && isAdAvl) {
            LogUtil.info(TAG, "Will show ad.");
            boolean isAckAlive=isActivityAlive(currentActivity);
            LogUtil.d(TAG,"isAckAlive:"+isAckAlive);
            if(isAckAlive) {
                if(isSplash){
                    // Once the splash has already moved on to the next activity, showing the ad
                    // here is skipped.
                    boolean isOnNextAck=prefs2.getPrefBoolean("isOpenNextAckCalled",false);
                    if(isOnNextAck){
                        return false;
                    }

                    // Stops the splash before the ad is shown so that it does not navigate away
                    // underneath the ad.
                    handleSplashAction(SplashAction.CANCEL_HANDLER_PAUSE_ADS);
                    logEvent("SplashShown");
                }
                showCalled=true;
                LogUtil.d(TAG,"showAdIfAvailable() show called");
                if(isFetchPending){
                    analyticsEnabled=true;
                    logEvent(isSplash?"SplashShownAfterFetchFrmShow":"ShownAfterFetchFrmShow");
                }
                appOpenAd.show(currentActivity);
            }else{
                LogUtil.d(TAG,"showAdIfAvailable()  ack not alive");
            }

            // Cleared even when the activity was not alive, so the next call logs normally.
            isFetchPending = false;
        } else {
            LogUtil.d(TAG,"showAdIfAvailable() else case fetch ad");
            LogUtil.info(TAG, "Can not show ad.");
            // Marks the current ad as unusable so isAdAvailable stays false until onAdLoaded sets
            // it again.
            isAdLoaded=false;
            isFetchPending = true;
            // Restarts the splash animation to give the load time to finish.
            handleSplashAction(SplashAction.INC_SPLASH_TIMEOUT);
            // With showAfterFetch true, a successful load can call this method again from
            // onAdLoaded.
            fetchAd(showAfterFetch);
        }
        LogUtil.d(TAG,isSplash? "showAdIfAvailable() end":"showAdIfAvailable() end");
        return showCalled;
    }

    // Reads the app open ad unit id from the ad details once.
    public final void loadAdUnitId(){
        if(TextUtils.isEmpty(adUnitId)){
            adDetails2 =loadAdDetails();
           adUnitId = adDetails2.getAppOpenAd();
        }
    }

    /**
     * Compares the milliseconds since loadTimeMillis with numHours × 3,600,000. For example, with
     * numHours 4 the limit is 14,400,000 ms, so an ad loaded 3 hours ago (10,800,000 ms) is valid.
     * With numHours 0 every ad counts as expired.
     */
    public final boolean wasLoadTimeLessThanNHoursAgo() {
        final long numHours = RemoteConfigUtil.getLong("openAdsExpireTimeInHours");
        LogUtil.d(TAG,"openAdsExpireTimeInHours:"+numHours);
        LogUtil.d(TAG,"wasLoadTimeLessThanNHoursAgo() start");
        LogUtil.d(TAG,"numHours" +numHours);
        long dateDifference = (new Date()).getTime() - this.loadTimeMillis;
        long numMilliSecondsPerHour = 3600000;
        boolean bool= (dateDifference < (numMilliSecondsPerHour * numHours));
        LogUtil.d(TAG,"wasLoadTimeLessThanNHoursAgo (true means ad is valid, not expired):"+bool);
        LogUtil.d(TAG,"wasLoadTimeLessThanNHoursAgo() end");
        return bool;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        LogUtil.d(TAG,"app onResume called");
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        LogUtil.d(TAG,"app onPause");
    }

    /**
     * On moving to the background it prefetches (showing only if fetchOnDismiss is set) and sets
     * "isAppOnStopCalled", which stops onAdLoaded from showing until showAdIfAvailable clears it.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        LogUtil.d(TAG,"app onStop called");
        logEvent("AppOnStopCalled");
        fetchAd(fetchOnDismiss);
        prefs2.putBoolean2("isOpenAdShownOnce",false);
        prefs2.putBoolean2("isAppOnStopCalled",true);
        LogUtil.d(TAG,"onStop");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    /**
     * Logs through LogAnalyticsEvents directly, so this event is recorded even when
     * analyticsEnabled is false.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        LogUtil.d(TAG,"app onStart start");
        LogAnalyticsEvents.logAppOpenAds("AppOnStartCalled");
        showCalled=showAdIfAvailable(functionUtils.getCurrentActivity());
        LogUtil.d(TAG,"onStart end");
    }

    /**
     * Request an ad.
     */
    public void fetchAd(boolean showAfterLoad) {

        LogUtil.d(TAG,"open ads fetchAd() start");
        // Silences analytics for the fetch and its checks; showAdIfAvailable turns them on again
        // at its start.
        analyticsEnabled=false;
        boolean isOpenAdsEnabled=isOpenAdsEnabled();
        boolean isPaidVersion = prefs2.isPaidVersion();

        // Loads only when there is no usable ad, the user is not paid and open ads are enabled.
        if(!isAdAvailable() && !isPaidVersion && isOpenAdsEnabled){

            AdRequest request = buildAdRequest();
            loadAdUnitId();
            boolean isLoadTimeLessThanHours = wasLoadTimeLessThanNHoursAgo();
            LogUtil.d(TAG,"open ads fetchAd() isLoadTimeLessThanHours: "+isLoadTimeLessThanHours
                    +" isAdLoaded :"+ this.isAdLoaded);
            // Skips a new load while the current ad is still marked loaded and within the expiry
            // window.
            if(this.isAdLoaded && isLoadTimeLessThanHours) {
                LogUtil.d(TAG,"Else case");
            }else{
                // The load completes asynchronously; only its callbacks update isAdLoaded,
                // appOpenAd and loadTimeMillis.
                AppOpenAd.load(application, adUnitId, request, 1,
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                LogUtil.d(TAG,"Open ad onAdFailedToLoad");
                                // The previous appOpenAd reference remains, but with isAdLoaded
                                // false, isAdAvailable reports no ad.
                                AppOpenAdManager.this.isAdLoaded=false;
                                if (loadAdError != null) {
                                    LogUtil.d(TAG,"open ad failed to load"+loadAdError.getMessage());
                                }
                                LogAnalyticsEvents.logAppOpenAds("FailedToLoad");
                                loadResultSubject.onNext(false);
                            }

                            @Override
                            public void onAdLoaded(@NonNull AppOpenAd ad) {
                                super.onAdLoaded(ad);
                                LogUtil.d(TAG,"open ad loaded:");
                                AppOpenAdManager.this.isAdLoaded=true;
                                LogAnalyticsEvents.logAppOpenAds("Loaded");
                                appOpenAd = ad;
                                // The callback is attached before anything can call show on this
                                // ad.
                                appOpenAd.setFullScreenContentCallback(createFullScreenCallback());
                                // Stamps the start of the freshness window checked by
                                // wasLoadTimeLessThanNHoursAgo.
                                loadTimeMillis = (new Date()).getTime();
                                loadResultSubject.onNext(true);
                                // Showing on load also requires the remote config flag, not only
                                // the caller's request, and the app in the foreground; a load that
                                // ends in the background is shown by the next onStart.
                                if(showAfterLoad && !prefs2.getPrefBoolean("isAppOnStopCalled",false)) {
                                    if(RemoteConfigUtil.getBoolean("isShowOpenAdAfterFetch")) {
                                        LogAnalyticsEvents.logAppOpenAds("ShownFromOnAdLoaded");
                                        LogUtil.d(TAG, "Try To Show Ad From OnLoad");
                                        showAdIfAvailable(currentActivity);
                                    }else {
                                        LogAnalyticsEvents.logAppOpenAds("ShowAdOnLoadedDisFromConfig");
                                    }
                                }
                            }
                        });
            }
            }else
        LogUtil.d(TAG , "open ads return: isAdAvl:"+
                isAdAvailable()+" :isPaidVer:"+isPaidVersion+" :isOpenAdsDisabled:"+ !isOpenAdsEnabled);
    }

    /**
     * A default request with no extras.
     */
    public final AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Creates the callback for when the user dismisses the app open ad.
     */
    public final FullScreenContentCallback createFullScreenCallback() {
        return new FullScreenContentCallback() {
            public String lastEvent="";
            @Override
            public void onAdDismissedFullScreenContent() {
                lastEvent="Dismissed";
                LogUtil.d(TAG,"onAdDismissedFullScreenContent");
                // On the splash screen, dismissing the ad opens the next screen with pendingIntent
                // and finishes the splash.
                if(isSplash){
                    functionUtils.openNextScreen(currentActivity, pendingIntent);
                    currentActivity.finish();
                    pendingIntent=null;
                }
                logSplashAwareEvent(lastEvent);

                appOpenAd = null;
                isShowingAd = false;

                AppOpenAdManager.this.isAdLoaded=false;

                // Clear the ad and flags before refetching, or isAdAvailable would still report
                // the dismissed ad.
                fetchAd(fetchOnDismiss);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                LogUtil.d(TAG,"onAdFailedToShowFullScreenContent");
                lastEvent="AdFailedShowFullScreen";
                AppOpenAdManager.this.isAdLoaded=false;
                if(isSplash){
                    handleSplashAction(SplashAction.OPEN_MAIN_ACK);
                }
                logSplashAwareEvent(lastEvent);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                lastEvent="AdShowedFullScreen";
                // Set here and cleared again in onStop.
                prefs2.putBoolean2("isOpenAdShownOnce",true);
                logSplashAwareEvent(lastEvent);

                // Blocks showAdIfAvailable until dismissal or resetShowingAd.
                AppOpenAdManager.this.isShowingAd = true;
                AppOpenAdManager.this.isAdLoaded=false;
            }
        };
    }


    /**
     * Returns false for null, finishing or destroyed activities.
     */
    public final boolean isActivityAlive(Activity context) {
        return context != null && (!context.isFinishing()
                && !context.isDestroyed());
    }

    @SuppressLint("NewApi")
    public boolean isAdAvailable() {
        LogUtil.d(TAG,"isAdAvailable() start");
        boolean withInLoadLimit=wasLoadTimeLessThanNHoursAgo();

        if(!withInLoadLimit){
            LogUtil.d(TAG,"load time more than limit");
            isAdLoaded=false;
            logSplashAwareEvent("isAdAvlTimeExpired");
            LogUtil.d(TAG,"isAdAvailable() : Time expired");
        }else{
            LogUtil.d(TAG,"isAdAvailable() : WithinTimeLimit");
            logSplashAwareEvent("isAdAvlWithinTimeLimit");
        }

        boolean isAdAvailable = appOpenAd !=null && isAdLoaded && withInLoadLimit;

        if(appOpenAd ==null){
            logIgnoredEvent("isAdAvlAdNull");
            LogUtil.d(TAG,"isAdAvailable() : appOpenAd null");
        }else{
            logSplashAwareEvent("isAdAvlAdNotNull");
        }

        LogUtil.d(TAG,appOpenAd !=null?
                "isAdAvailable() appOpenAd is not null":"appOpenAd is null");

        if(isAdLoaded){
            logSplashAwareEvent("isAdAvlAdLoaded");
            LogUtil.d(TAG,"isAdAvailable() appOpenAd is loaded");
        }else{
            logIgnoredEvent("isAdAvlAdNotLoaded");
            LogUtil.d(TAG,"isAdAvailable() appOpenAd not loaded");
        }

        if(isAdAvailable){
            logSplashAwareEvent("isAdAvlAdAvailable");
            LogUtil.d(TAG,"isAdAvailable() : ad Avl");
        }else{
            logIgnoredEvent("isAdAvlAdNotAvailable");
            LogUtil.d(TAG,"isAdAvailable() : ad not Avl");
        }

        LogUtil.d(TAG,"isAdAvailable() end:"+isAdAvailable);
        return isAdAvailable;
    }

    /**
     * Each value maps to one ViewerSplashActivity call in handleSplashAction.
     */
    public enum SplashAction{
        CANCEL_HANDLER_PAUSE_ADS,
        OPEN_MAIN_ACK,
        INC_SPLASH_TIMEOUT
    }

    /**
     * The result of the most recent showAdIfAvailable call, which onStart also stores.
     */
    public boolean isShowCalled() {
        return showCalled;
    }
}
