/*
 * Base screen that every activity extends. onCreate injects dependencies, sets the locale and
 * decides whether to attach a banner, using AdMob or Facebook according to prefs. It then inflates
 * the subclass layout into the shared frame, calls initViews, and finally shows an interstitial if
 * showInterstitial is still true. Loading the AdMob banner is coordinated through local
 * broadcasts: setupAdReceivers registers the loaded and failed receivers and then asks BanAdsUtil
 * to load. A success shows the AdMob banner, and a failure falls back to a Facebook banner. A
 * connectivity receiver, registered from onStart to onStop, retries the load when the network
 * returns, so bannerLoaded and the flags below are shared by all of these paths.
 */
package com.ps.viewer.framework.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.ads.AdView;
import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.FirebaseUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.NetworkUtil;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.BanAdsUtil;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity {
    public View contentView;
    public LinearLayout bannerLayout;
    /**
     * True only between onResume and onPause.
     */
    public boolean isResumed = false;
    @Inject
    BanAdsUtil banAdsUtil;

    @Inject
    FunctionUtils functionUtils;

    @Inject
    protected Prefs prefs;

    @Inject
    FirebaseUtil firebaseUtil;

    @Inject
    RemoteConfig remoteConfig;

    @Inject
    public FbAdsUtil fbAdsUtil;

    public AdView fbBannerAd;
    public com.google.android.gms.ads.AdView admobBannerAd;

    @Inject
    AdmobInterstitialAdsUtil admobInterstitialAdsUtil;
    /**
     * The initial value is overwritten in onCreate before any banner decision is made.
     */
    public boolean adsRemoved = true;
    public boolean bannerHidden = false;
    /**
     * Set from BanAdsUtil's loaded flags in prepareAdmobBanner and by the receivers. The
     * connectivity receiver requests a new load only while it is false.
     */
    public boolean bannerLoaded = false;
    public boolean internetConnected = true;
    /**
     * A subclass sets this to false in initViews to skip the interstitial, since onCreate reads it
     * after initViews.
     */
    public boolean showInterstitial = true;
    public boolean isMainActivity = false;

    /**
     * On failure this clears bannerLoaded, removes only itself and switches to a Facebook banner.
     * The loaded receiver stays registered, so a later AdMob success still shows the AdMob banner.
     */
    public BroadcastReceiver admobFailedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bannerLoaded = false;
            unregisterFailedReceiver();
            loadFbBanner();
        }
    };

    /**
     * Removes both receivers, so each setup cycle reacts to a single outcome.
     */
    public BroadcastReceiver admobLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bannerLoaded = true;
            unregisterLoadedReceiver();
            unregisterFailedReceiver();
            showAdmobBanner();
        }
    };

    /**
     * Re-runs setup without the failure receiver, so a failure during a refresh does not switch to
     * Facebook.
     */
    public BroadcastReceiver adRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterRefreshReceiver();
            setupAdReceivers(false);
        }
    };

    public BroadcastReceiver adDismissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterDismissReceiver();
        }
    };

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isConnected;
            Bundle extras = intent.getExtras();
            // With extras, the connection counts as up if either the broadcast's "internetStatus"
            // flag or NetworkUtil says so. Without extras it is assumed to be up.
            if (extras != null) {
                boolean networkStatus = NetworkUtil.isNetworkAvailable(context);
                isConnected = extras.getBoolean("internetStatus", false) || networkStatus;
            } else {
                isConnected = true;
            }
            if (isConnected)
                internetConnected = true;
            else
                internetConnected = false;

            // Request a banner when online and none has loaded yet; otherwise hide it if the user removed banners
            if (isConnected && prefs.isFreeVersion() && !bannerLoaded) {
                // Passing true also registers the failure receiver, so a failed retry falls back
                // to Facebook.
                setupAdReceivers(true);
            } else if (prefs.shouldRemoveBannerAds()) {
                if (admobBannerAd != null) {
                    admobBannerAd.setVisibility(View.GONE);
                }
            }
        }
    };

    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because prefs and functionUtils are used immediately below.
        ViewerApplication.getAppComponent().injectBaseActivity(this);
        setContentView(R.layout.base_content_frame);
        functionUtils.setAppLocale(this);

        internetConnected = NetworkUtil.isNetworkAvailable(this);

        bannerLayout = findViewById(R.id.linBannerAd);

        // Snapshot taken at creation. onResume re-reads prefs instead of using this value.
        bannerHidden = prefs.shouldRemoveBannerAds();
        adsRemoved = prefs.isFreeVersion();

        if (this instanceof MainActivity) {
            isMainActivity = true;
        }

        // A banner is set up only when adsRemoved, which is read from isFreeVersion, is true, and
        // never on the splash screen.
        if (adsRemoved && !(this instanceof ViewerSplashActivity)) {
            if (prefs.isUseAdmobAds()) {
                prepareAdmobBanner();
                // The banner is added only when BanAdsUtil returned one.
                if (admobBannerAd != null) {
                    banAdsUtil.addViewToLayout(bannerLayout, admobBannerAd, true);
                }
            } else {
                loadFbBanner();
            }
        }
        FrameLayout mainContent = findViewById(R.id.content_detail);
        // Inflated with no parent and then attached to content_detail. Without a parent at
        // inflation, the XML root's layout params are not applied.
        contentView = getLayoutInflater().inflate(getLayoutResId(), null);
        mainContent.addView(contentView);
        // Runs after the content view is attached, so subclasses can look up views through the
        // activity as well as through the view passed in.
        initViews(contentView);
        if (showInterstitial) {
            admobInterstitialAdsUtil.showAd(this, AdmobInterstitialAdsUtil.AdsTag.ACK_OPEN);
        }
    }

    /**
     * Copies BanAdsUtil's loaded flag, so a banner that is already loaded is not requested again
     * when connectivity changes.
     */
    public final synchronized void prepareAdmobBanner() {
        if (this instanceof MainActivity) {
            admobBannerAd = banAdsUtil.getMainBanner(this);
            bannerLoaded = banAdsUtil.mainLoaded;
        } else {
            admobBannerAd = banAdsUtil.getPageBanner(this);
            bannerLoaded = banAdsUtil.pageLoaded;
        }
    }

    public String getActivityName() {
        return getClass().getSimpleName();
    }

    public int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Fetches the banner from BanAdsUtil again instead of using the admobBannerAd field.
     */
    public final synchronized void showAdmobBanner() {
        if (this instanceof ViewerSplashActivity) {
            return;
        }
        if (isMainActivity) {
            banAdsUtil.addViewToLayout(bannerLayout, banAdsUtil.getMainBanner(this), true);
        } else {
            banAdsUtil.addViewToLayout(bannerLayout, banAdsUtil.getPageBanner(this), true);
        }
    }

    @Override
    public void onDestroy() {
        // The unregister helpers log and swallow exceptions, so teardown continues whichever
        // receivers are registered.
        unregisterLoadedReceiver();
        unregisterFailedReceiver();
        fbAdsUtil.destroyBanner(fbBannerAd);
        banAdsUtil.removeFromParent(admobBannerAd);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        isResumed = false;
        // The AdMob banner is paused and resumed together with the activity.
        if (admobBannerAd != null) admobBannerAd.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (admobBannerAd != null) admobBannerAd.resume();
        isResumed = true;
        // Visibility is only adjusted for a screen that got a banner (adsRemoved holds the free
        // flag). A removed banner stays hidden, and a shown one appears only while online.
        if (adsRemoved && admobBannerAd != null) {
            if (prefs.shouldRemoveBannerAds()) {
                admobBannerAd.setVisibility(View.GONE);
            } else if (NetworkUtil.isNetworkAvailable(this)) {
                admobBannerAd.setVisibility(View.VISIBLE);
            }
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        // On Android N and above, the system CONNECTIVITY_ACTION broadcast is used. Below N, the
        // local "internetStatusChange" broadcast is used. onStop must take the same branch to
        // unregister.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, intentFilter);
        } else {
            LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter("internetStatusChange"));
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            unregisterReceiver(connectivityReceiver);
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
        }
        super.onStop();
    }

    public abstract void initViews(View view);

    public boolean supportsBannerAds() {
        return true;
    }

    public boolean canShowNativeAds() {
        return false;
    }

    public final void registerFailedReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(admobFailedReceiver, new IntentFilter("admobBannerFailedToLoad"));
    }

    public final void registerLoadedReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(admobLoadedReceiver, new IntentFilter("admobBannerLoaded"));
    }

    /**
     * Expects a view with id toolbar in the current layout. The enabled up arrow is handled by
     * subclasses through android.R.id.home.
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

    /**
     * Attaches the main or page Facebook banner according to isMainActivity.
     */
    public final synchronized void loadFbBanner() {
        LogUtil.d("testAds", "within: ");
        if (isMainActivity) {
            fbBannerAd = fbAdsUtil.getMainBanner();
        } else {
            fbBannerAd = fbAdsUtil.getPageBanner();
        }

        fbAdsUtil.addViewToLayout(bannerLayout, fbBannerAd, true);
    }

    /**
     * The receivers are registered before the load is requested, so a broadcast sent during the
     * load is not missed.
     */
    public final synchronized void setupAdReceivers(boolean shouldRegisterFailedReceiver) {
        registerLoadedReceiver();
        if (shouldRegisterFailedReceiver) {
            registerFailedReceiver();
        }

        if (this instanceof MainActivity) {
            banAdsUtil.loadMainBanner(this);
        } else {
            banAdsUtil.loadPageBanner(this);
        }
    }

    public final void unregisterFailedReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(admobFailedReceiver);
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
    }

    public final void unregisterLoadedReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(admobLoadedReceiver);
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
    }

    public final void unregisterDismissReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(adDismissReceiver);
        } catch (Exception ex) {
            FabricUtil.logException(ex);
        }
    }

    public final void unregisterRefreshReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(adRefreshReceiver);
        } catch (Exception ex) {
            FabricUtil.logException(ex);
        }
    }
}
