package com.ps.viewer.common.utils.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.constants.Constants;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.framework.view.activity.MainActivity;

import javax.inject.Inject;

/**
 * AdMob banners, one view per placement, kept for reuse across screens: the main and page bottom
 * banners, the splash bottom banner, the on-screen (OS) banners of the waiting panels (the
 * splash's one included) and the rectangle. Views are made with the application context. A
 * placement's flag is true while its view holds a loaded ad. The main and page banners report
 * each load with the local broadcast "admobBannerLoaded" or "admobBannerFailedToLoad", which
 * BaseActivity listens for. Nothing loads when prefs reports a paid version.
 */
public class BanAdsUtil extends BaseAdsUtil {

    public static final String TAG = "BanAdsUtil";

    @Inject
    FunctionUtils functionUtils;

    @Inject
    Context context;

    public boolean mainLoaded = false, pageLoaded = false, rectLoaded = false,
            osLoaded = false, splashOsLoaded = false, splashBottomLoaded = false;

    public AdView mainBanner;
    public AdView pageBanner;
    public AdView rectBanner;
    public AdView osBanner;
    public AdView splashBottomBanner;
    public AdView splashOsBanner;

    public BanAdsUtil() {
        ViewerApplication.getAppComponent().injectBanAdsUtil(this);
    }

    /**
     * Each getter makes its view on first use and requests an ad unless the view already holds
     * one. The activity only sets the adaptive banner's width.
     */
    public AdView getMainBanner(Activity activity) {
        initMainBanner(activity);
        if (!mainLoaded) {
            loadBanner(mainBanner);
        }
        return mainBanner;
    }

    public AdView getPageBanner(Activity activity) {
        initPageBanner(activity);
        if (!pageLoaded) {
            loadBanner(pageBanner);
        }
        return pageBanner;
    }

    public AdView getSplashBottomBanner(Activity activity) {
        if (splashBottomBanner == null) {
            splashBottomBanner = createBanner("bSplashBottom", loadAdDetails().getSplashBBottom(),
                    functionUtils.getBannerAdSize(activity));
        }
        if (!splashBottomLoaded) {
            loadBanner(splashBottomBanner);
        }
        return splashBottomBanner;
    }

    public AdView getOsBanner() {
        if (osBanner == null) {
            osBanner = createBanner("bOs", loadAdDetails().getShowPageOs1(),
                    Constants.ON_SCREEN_BANNER_AD_SIZE);
        }
        if (!osLoaded) {
            loadBanner(osBanner);
        }
        return osBanner;
    }

    public AdView getSplashOsBanner() {
        if (splashOsBanner == null) {
            splashOsBanner = createBanner("bSplashOs", loadAdDetails().getSplashPerBOs(),
                    Constants.ON_SCREEN_BANNER_AD_SIZE);
        }
        if (!splashOsLoaded) {
            loadBanner(splashOsBanner);
        }
        return splashOsBanner;
    }

    public AdView getRectBanner() {
        if (rectBanner == null) {
            rectBanner = createBanner("bRect", loadAdDetails().getbRect(), AdSize.MEDIUM_RECTANGLE);
        }
        if (!rectLoaded) {
            loadBanner(rectBanner);
        }
        return rectBanner;
    }

    /**
     * The splash's on-screen banner, reused by the waiting panels once the splash is gone.
     */
    public AdView getSplashAdView() {
        return getSplashOsBanner();
    }

    /**
     * The waiting panels' on-screen banner.
     */
    public AdView getAdView() {
        return getOsBanner();
    }

    /**
     * Requests a new ad even when one is loaded; the result is broadcast.
     */
    public void loadMainBanner(Activity activity) {
        initMainBanner(activity);
        loadBanner(mainBanner);
    }

    public void loadPageBanner(Activity activity) {
        initPageBanner(activity);
        loadBanner(pageBanner);
    }

    /**
     * Preloads, from the main screen, the banners the next screens show: the page banner and the
     * waiting panels' on-screen and rectangle banners.
     */
    public void loadAds(MainActivity activity) {
        getPageBanner(activity);
        getOsBanner();
        getRectBanner();
    }

    /**
     * Puts the view in the layout as addViewToLayout does, and resumes it, since hiding a waiting
     * panel pauses it.
     */
    public void showAdView(LinearLayout layout, AdView adView, boolean clearLayout) {
        addViewToLayout(layout, adView, clearLayout);
        if (adView != null) {
            adView.resume();
        }
    }

    public final void initMainBanner(Activity activity) {
        if (mainBanner == null) {
            mainBanner = createBanner("bMain", loadAdDetails().getMainBBottom(),
                    functionUtils.getBannerAdSize(activity));
        }
    }

    public final void initPageBanner(Activity activity) {
        if (pageBanner == null) {
            pageBanner = createBanner("bPage", loadAdDetails().getPageBBottom(),
                    functionUtils.getBannerAdSize(activity));
        }
    }

    public final AdView createBanner(String tag, String adUnitId, AdSize adSize) {
        AdView adView = new AdView(context);
        adView.setTag(tag);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(createBannerListener(adView));
        return adView;
    }

    public void loadBanner(AdView adView) {
        if (!prefs.isPaidVersion()) {
            adView.loadAd(adRequest);
        }
    }

    public final AdListener createBannerListener(AdView adView) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                setBannerFlag(adView, true);
                sendBannerBroadcast(adView, "admobBannerLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LogUtil.d(TAG, "banner " + adView.getTag() + " failed to load: "
                        + loadAdError.getMessage());
                setBannerFlag(adView, false);
                sendBannerBroadcast(adView, "admobBannerFailedToLoad");
            }
        };
    }

    /**
     * Maps the view tag to its loaded flag.
     */
    public final void setBannerFlag(AdView adView, boolean flag) {
        switch ((String) adView.getTag()) {
            case "bMain":
                mainLoaded = flag;
                break;
            case "bPage":
                pageLoaded = flag;
                break;
            case "bSplashBottom":
                splashBottomLoaded = flag;
                break;
            case "bOs":
                osLoaded = flag;
                break;
            case "bSplashOs":
                splashOsLoaded = flag;
                break;
            case "bRect":
                rectLoaded = flag;
                break;
        }
    }

    /**
     * Only the bottom banners that BaseActivity shows are broadcast.
     */
    public final void sendBannerBroadcast(AdView adView, String action) {
        Object tag = adView.getTag();
        if ("bMain".equals(tag) || "bPage".equals(tag)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
    }
}
