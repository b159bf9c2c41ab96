/*
 * A base screen that puts a bottom banner ad under a layout supplied by the subclass, choosing
 * AdMob or Facebook from Prefs. onCreate injects dependencies and sets the base frame. It then
 * reuses or loads a banner through BanAdsUtil, inflates getLayoutResId into content_detail, calls
 * onContentViewReady and may show an interstitial. Banner results come back as local broadcasts:
 * an AdMob failure starts a Facebook load, and a Facebook success starts a new AdMob load. The
 * connectivity receiver lives between onStart and onStop and retries the banner when the network
 * comes back. The receivers and lifecycle methods share bannerLoaded, connected and adView.
 */
package com.ps.viewer.framework.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.AdsFunctionUtils;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.FirebaseUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.NetworkUtil;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.BanAdsUtil;

import javax.inject.Inject;

/**
 * Base activity to support app configuration
 */
public abstract class BaseActivityNew extends AppCompatActivity {

    @Inject
    public RemoteConfig remoteConfig;
    @Inject
    public Prefs prefs;
    @Inject
    public FbAdsUtil fbAdsUtil;
    @Inject
    public FirebaseUtil firebaseUtil;
    @Inject
    public FunctionUtils functionUtils;
    @Inject
    public AdmobInterstitialAdsUtil admobInterstitialAdsUtil;
    @Inject
    public BanAdsUtil banAdsUtil;
    /**
     * The subclass layout inflated in onCreate and passed to onContentViewReady.
     */
    public View contentView;

    public boolean resumed = false;

    public boolean isResumed() {
        return resumed;
    }

    /**
     * The linBannerAd container from the base frame. It is null before onCreate finds it.
     */
    public LinearLayout bannerAdContainer;
    public AdView adView;
    public com.facebook.ads.AdView fbAdView;

    /**
     * Read once from Prefs in onCreate. onResume uses it to decide whether to show or hide an
     * existing adView.
     */
    public boolean adsEnabled = true;
    public boolean bannerLoaded = false;
    public boolean connected = true;
    public boolean showInterstitial = true;

    /**
     * The layout resource inflated into the content_detail frame during onCreate.
     */
    public abstract int getLayoutResId();

    public boolean isAdsAllowed() {
        return true;
    }

    public boolean isAdsBlocked() {
        return false;
    }

    /**
     * Drops both AdMob receivers first, so a second broadcast from the same attempt can't start
     * another fallback. It then loads a Facebook banner.
     */
    public BroadcastReceiver admobFailedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bannerLoaded = false;
            unregisterAdmobFailedReceiver();
            unregisterAdmobLoadedReceiver();
            loadFbBanner();
        }
    };

    public final synchronized void loadFbBanner() {
        bannerLoaded = false;
        LogUtil.log("testAds", "within: ");
        // A new Facebook view is made only when there is none or the current one has no parent, so
        // a banner already in the layout is not replaced.
        if (fbAdView == null || (fbAdView != null && fbAdView.getParent() == null)) {
            fbAdView = new com.facebook.ads.AdView(this, functionUtils.getAdIds().getBannerPage(), AdSize.BANNER_HEIGHT_50);
            LocalBroadcastManager.getInstance(this).registerReceiver(fbLoadedReceiver, new IntentFilter("fbBannerADLoaded"));
            LocalBroadcastManager.getInstance(this).registerReceiver(fbFailedReceiver, new IntentFilter("fbBannerADFailed"));
            AdsFunctionUtils.attachAdListener(fbAdView);
            fbAdView.b();
        }
    }

    /**
     * Marks the banner as loaded and drops both AdMob receivers, which ends this load attempt.
     */
    public BroadcastReceiver admobLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bannerLoaded = true;
            unregisterAdmobLoadedReceiver();
            unregisterAdmobFailedReceiver();
            resetBannerState();
        }
    };

    /**
     * After a Facebook success this reloads AdMob with isRegisterFB false. An AdMob failure on
     * that retry therefore is not routed back to Facebook.
     */
    public BroadcastReceiver fbLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterFbLoadedReceiver();
            resetAdmobBannerState();
            loadBannerAds(false);
        }
    };

    /**
     * Only unregisters itself; nothing falls back after a Facebook failure.
     */
    public BroadcastReceiver fbFailedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterFbFailedReceiver();
        }
    };

    public BroadcastReceiver bottomAdsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterBottomAdsReceiver();
            addBottomBAds(BaseActivityNew.this instanceof MainActivity ? fbAdsUtil.getMainBannerView() : fbAdsUtil.getOtherBannerView());
        }
    };

    public final void registerAdmobFailedReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(admobFailedReceiver, new IntentFilter("admobBannerFailedToLoad"));
    }

    public final void registerAdmobLoadedReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(admobLoadedReceiver, new IntentFilter("admobBannerLoaded"));
    }

    /**
     * Any exception from unregistering is logged through FabricUtil and swallowed, so the calling
     * receiver goes on. The other unregister methods below do the same.
     */
    public final void unregisterAdmobFailedReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(admobFailedReceiver);
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
    }

    public final void unregisterAdmobLoadedReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(admobLoadedReceiver);
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
    }

    public final void unregisterFbFailedReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(fbFailedReceiver);
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
    }

    public final void unregisterFbLoadedReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(fbLoadedReceiver);
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
    }

    public final void unregisterBottomAdsReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bottomAdsReceiver);
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
    }

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The state turns offline only when the intent has extras, its internetStatus is false
            // and NetworkUtil also reports no connection. For example, an intent with no extras
            // leaves the state online.
            boolean newState = true;
            Bundle extras = intent.getExtras();
            if (extras != null) {
                boolean internetState = NetworkUtil.isConnected(context);
                if (!extras.getBoolean("internetStatus") && !internetState) {
                    newState = false;
                }
            }

            connected = newState;
            // Retries only when online, ads are enabled and no banner is loaded. Passing true
            // means a failed retry still falls back to Facebook. Otherwise a premium user's adView
            // is hidden.
            if (newState && prefs.isAdsEnabled() && !bannerLoaded) {
                loadBannerAds(true);
            } else if (prefs.isPremium() && adView != null) adView.setVisibility(View.GONE);
        }
    };

    /**
     * Needs a view with id toolbar in the current layout, so call it from onContentViewReady or
     * later.
     */
    public Toolbar setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
        return toolbar;
    }

    public abstract void onContentViewReady(View contentView);

    public final synchronized void resetBannerState() {
    }

    public final void resetAdmobBannerState() {
    }

    /**
     * Takes the shared banner kept by BanAdsUtil: MainActivity has its own slot and every other
     * screen shares the other one. bannerLoaded copies that slot's loaded flag.
     */
    public final synchronized void createBannerAd() {
        if (this instanceof MainActivity) {
            adView = banAdsUtil.getMainBannerAdView(this);
            bannerLoaded = banAdsUtil.isMainBannerLoaded();
        } else {
            adView = banAdsUtil.getOtherBannerAdView(this);
            bannerLoaded = banAdsUtil.isOtherBannerLoaded();
        }
    }

    /**
     * The loaded receiver is always registered. The failed receiver, and with it the Facebook
     * fallback, is registered only when isRegisterFB is true. Each load flag is cleared before
     * loading, so a stale true can't pass for this attempt.
     */
    public final synchronized void loadBannerAds(boolean isRegisterFB) {
        registerAdmobLoadedReceiver();
        if (isRegisterFB)
            registerAdmobFailedReceiver();
        bannerLoaded = false;

        if (this instanceof MainActivity) {
            banAdsUtil.setMainBannerLoaded(false);
            banAdsUtil.loadMainBannerAd(this);
        } else {
            banAdsUtil.setOtherBannerLoaded(false);
            banAdsUtil.loadOtherBannerAd(this);
        }
    }

    /**
     * Does nothing when the container is missing or ads are off. Otherwise it replaces whatever
     * the container held and remembers the view, so onDestroy can destroy it.
     */
    public void addBottomBAds(View adRootView) {
        if (bannerAdContainer != null && prefs.isAdsEnabled()) {
            bannerAdContainer.removeAllViews();
            this.bottomAdView = adRootView;
            bannerAdContainer.addView(adRootView);
        }
    }

    public View bottomAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because every later step uses prefs, functionUtils or the
        // ad helpers.
        ViewerApplication.getAppComponent().inject(this);
        setContentView(R.layout.base_content_frame);
        functionUtils.setupActivity(this);

        connected = NetworkUtil.isConnected(this);
        bannerAdContainer = findViewById(R.id.linBannerAd);
        prefs.isPremium();

        adsEnabled = prefs.isAdsEnabled();
        if (adsEnabled) {
            // An AdMob banner that BanAdsUtil already holds is shown at once. Only when it returns
            // none is a fresh load started, with the Facebook fallback on.
            if (prefs.isAdmobBannerEnabled()) {
                createBannerAd();
                if (adView != null) {
                    bannerAdContainer.removeAllViews();
                    bannerAdContainer.addView(adView);
                } else {
                    loadBannerAds(true);
                }
            } else if (prefs.isFbBannerEnabled()) {
                // The Facebook path listens only for failure, and the banner view comes from
                // FbAdsUtil, split between MainActivity and other screens.
                LocalBroadcastManager.getInstance(this).registerReceiver(fbFailedReceiver, new IntentFilter("fbBannerADFailed"));
                addBottomBAds(BaseActivityNew.this instanceof MainActivity ? fbAdsUtil.getMainBannerView() : fbAdsUtil.getOtherBannerView());
            }
        }

        FrameLayout mainContent = findViewById(R.id.content_detail);
        // The layout is inflated with no parent, so layout params on its root are not applied
        // before it is added to the frame.
        mainContent.addView(contentView = getLayoutInflater().inflate(getLayoutResId(), null));

        // Runs after the banner is set up, so subclasses see the ad container in place.
        onContentViewReady(contentView);

        // showInterstitial is a public flag that defaults to true; when it is false, the
        // open-screen interstitial is skipped.
        if (showInterstitial)
            admobInterstitialAdsUtil.showInterstitialAd(this, AdmobInterstitialAdsUtil.AdsTag.ACK_OPEN);
    }

    @Override
    public void onDestroy() {
        // Only the view placed by addBottomBAds is destroyed here; adView is not.
        banAdsUtil.destroyAdView(bottomAdView);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        resumed = false;
        if (adView != null)
            adView.pause();
        super.onPause();
    }


    @Override
    public void onResume() {
        if (adView != null)
            adView.resume();
        resumed = true;
        // This acts only when ads were off at creation: a premium user's banner is hidden, or it
        // is shown again if the device is online.
        if (!adsEnabled && adView != null) {
            if (prefs.isPremium())
                adView.setVisibility(View.GONE);
            else if (NetworkUtil.isConnected(this))
                adView.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        // On API 24 and up this listens to the system connectivity broadcast; below that it uses
        // the local internetStatusChange broadcast. onStop must take the same branch to unregister
        // from the same source.
        if (Build.VERSION.SDK_INT >= 24) {
            registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } else {
            LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter("internetStatusChange"));
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (Build.VERSION.SDK_INT >= 24) {
            unregisterReceiver(connectivityReceiver);
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
        }
        super.onStop();
    }

    /**
     * The runtime simple class name, for example "MainActivity" for that subclass.
     */
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    public int getOrientation() {
        return getResources().getConfiguration().orientation;
    }
}
