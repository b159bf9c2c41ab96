/*
 * Splash screen that starts ad, purchase and remote-config work, then moves on to the next screen.
 * initViews injects dependencies, resets two prefs flags, hands the launching intent to
 * AppOpenAdManager, fetches remote config, loads banners and initialises purchases. Premium users
 * who have already seen two splashes go straight to openNextScreen; other premium launches are
 * counted, and free users get banner views. The splash image starts scaled to zero, and onPreDraw
 * detaches itself from the helper's tree observer and starts the circular reveal. Banner views are
 * paused and resumed with the activity, and destroy cancels the helper's timeout.
 */
package com.ps.viewer.framework.view.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.SplashAnimationUtils;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.AppOpenAdManager;
import com.ps.viewer.common.utils.ads.BanAdsUtil;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;

import javax.inject.Inject;

public class ViewerSplashActivity extends BaseActivity implements ViewTreeObserver.OnPreDrawListener {

    public static final String TAG = ViewerSplashActivity.class.getSimpleName();

    public LinearLayout rootLayout;
    public ImageView splashImage;
    public SplashAnimationUtils splashAnimationUtils;
    @Inject
    AppOpenAdManager appOpenAdManager;
    @Inject
    AdmobInterstitialAdsUtil admobInterstitialAdsUtil;
    @Inject
    InAppPurchaseHelper inAppPurchaseHelper;
    @Inject
    BanAdsUtil banAdsUtil;
    @Inject
    AdRequest adRequest;
    @Inject
    FbAdsUtil fbAdsUtil;
    @Inject
    Prefs prefs;
    @Inject
    FunctionUtils functionUtils;
    public AdView admobAdView, nativeAdView;
    public LinearLayout nativeContainer, admobContainer;
    @Inject
    RemoteConfig remoteConfig;
    @Inject
    RemoteConfigUtil remoteConfigUtil;

    public boolean isAppOpenAdLoaded() {
        return appOpenAdManager.isShowCalled();
    }

    public void openMainActivity() {
        LogUtil.d(TAG, "openMainAct");
        // Passes the launching intent on, so the next screen receives its data.
        functionUtils.openNextScreen(ViewerSplashActivity.this, getIntent());
    }

    /**
     * The null checks matter because premium launches never create these views.
     */
    public final void pauseAds() {
        if (nativeAdView != null) {
            nativeAdView.pause();
        }
        if (admobAdView != null) {
            admobAdView.pause();
        }
    }

    public final void resumeAds() {
        if (nativeAdView != null) {
            nativeAdView.resume();
        }
        if (admobAdView != null) {
            admobAdView.resume();
        }
    }

    public final void loadBannerAd() {
        // When remote config enables the Fb banner, fbAdsUtil's rect banner fills admobContainer
        // and admobAdView stays null; otherwise an AdMob splash banner goes there.
        if (remoteConfig.isFbBannerEnabled()) {
            fbAdsUtil.addViewToLayout(admobContainer, fbAdsUtil.getRectBanner(), true);
        } else {
            admobAdView = banAdsUtil.getSplashBottomBanner(this);
            banAdsUtil.addViewToLayout(admobContainer, admobAdView, true);
        }
    }


    public final void loadNativeAd() {
        // nativeAdView is the AdView from getSplashOsBanner, placed in nativeContainer.
        nativeAdView = banAdsUtil.getSplashOsBanner();
        banAdsUtil.addViewToLayout(nativeContainer, nativeAdView, true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews(View view) {
        ViewerApplication.getAppComponent().injectViewerSplashActivity(this);
        // Both flags are reset on each splash start, so later screens read false until something
        // sets them.
        prefs.putBoolean2("isInterstitialAdVisible", false);
        showInterstitial = false;
        appOpenAdManager.resetShowingAd();
        // AppOpenAdManager keeps the launching intent after its showing state is reset.
        appOpenAdManager.setPendingIntent(getIntent());
        // Must run before the banner loads and before SplashAnimationUtils, which use the
        // containers, rootLayout and splashImage.
        findViews();
        remoteConfigUtil.fetchNewConfigFromServer(this);
        fbAdsUtil.loadAllBanners();
        prefs.putBoolean2("isOpenNextAckCalled", false);
        if (null != inAppPurchaseHelper) {
            inAppPurchaseHelper.initialize(this);
        }
        boolean isPremium = !prefs.isFreeVersion();
        splashAnimationUtils = new SplashAnimationUtils(this, rootLayout, splashImage, getIntent());
        if (isPremium) {
            // A stored count of 0 becomes 1 and 1 becomes 2, with the splash animating each time;
            // at 2 the next screen opens and the return skips the scaling and loadMainBanner.
            int splashCount = prefs.getSplashCount();
            if (splashCount >= 2) {
                functionUtils.openNextScreen(this, getIntent());
                return;
            } else {
                prefs.setSplashCount(splashCount + 1);
            }
        } else {
            loadNativeAd();
            loadBannerAd();
        }
        // Scaled to zero so the reveal grows the image from nothing.
        splashImage.setScaleX(0);
        splashImage.setScaleY(0);
        // Reached by free users and by counted premium launches.
        banAdsUtil.loadMainBanner(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        // Ads are paused and the timeout cancelled before the AdMob banner is detached.
        stopSplash();
        banAdsUtil.removeFromParent(admobAdView);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        pauseAds();
        super.onPause();
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed first so the reveal starts once rather than on every draw;
        // returning true lets the frame draw.
        splashAnimationUtils.getTreeObserver().removeOnPreDrawListener(this);
        splashAnimationUtils.startCircularReveal();
        return true;
    }

    @Override
    public void onResume() {
        resumeAds();
        super.onResume();
    }

    public void stopSplash() {
        pauseAds();
        // splashAnimationUtils is set in initViews before any early return, so it is null only if
        // initViews never got that far.
        if (null != splashAnimationUtils) {
            splashAnimationUtils.cancelTimeout();
        }
    }

    public void startSplashAnimation() {
        splashAnimationUtils.incrementTimeout();
    }

    public final void findViews() {
        admobContainer = findViewById(R.id.linADAdmob);
        nativeContainer = findViewById(R.id.linNative);
        rootLayout = findViewById(R.id.content);
        splashImage = findViewById(R.id.img_splash);
    }
}
