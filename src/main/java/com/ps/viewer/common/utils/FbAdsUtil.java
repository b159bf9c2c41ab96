/*
 * Loads and shows Facebook Audience Network ads: one interstitial for file opening and three
 * banners, main, page and rectangle. Each banner carries a string tag (bMain, bPage or bRect),
 * which setBannerFlag and isBannerEnabled map to a loaded flag. loadBanner requests an ad only
 * when the install is not paid and that flag is false; the banner listener sets the flag on load
 * and clears it on error. Placement ids come from the FunctionUtils model for the interstitial and
 * from the inherited ad details for the banners. The getters create views lazily, so callers
 * should use them rather than the fields.
 */
package com.ps.viewer.common.utils;

import android.content.Intent;
import android.content.res.Resources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.modals.adunit.FacebookAdModel;
import com.ps.viewer.common.utils.ads.BaseAdsUtil;

import javax.inject.Inject;

public class FbAdsUtil extends BaseAdsUtil{

    public static final String TAG = "FbAdsUtil";

    /**
     * Created lazily by getInterstitialAd or loadAd and then reused; whichever runs first fixes
     * its placement id.
     */
    public InterstitialAd interstitialAd;

    /**
     * Loaded flags keyed by banner tag; while one is true, loadBanner makes no new request for
     * that banner.
     */
    public boolean mainBannerLoaded = false, pageBannerLoaded = false,
            rectBannerLoaded = false;

    public AdView bannerMainView;
    public AdView bannerRectView;
    public AdView bannerPageView;
    /**
     * Holds only the listener most recently built by createBannerListener; each banner load
     * replaces it.
     */
    public AdListener bannerListener;

    @Inject
    Resources resources;

    @Inject
    FunctionUtils functionUtils;

    public FbAdsUtil() {
        ViewerApplication.getAppComponent().injectFbAdsUtil(this);
        // adModel must be set before getInterstitialAd, which reads the file-open placement from
        // it; the interstitial is then preloaded at once.
        adModel = functionUtils.getFacebookAdModel();
        loadInterstitial(getInterstitialAd());
    }

    public FacebookAdModel adModel;

    /**
     * Returns true only when an ad was shown. A paid install, a null ad or an ad not yet loaded
     * all return false. In the not-loaded case a load is started, so a later call can succeed.
     */
    public boolean showInterstitial(InterstitialAd interstitialAd) {
        boolean adShowed = false;
        if (prefs.isPaidVersion()) return false;

        if (interstitialAd != null) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                adShowed = true;
            } else {
                loadInterstitial(interstitialAd);
            }
        }
        return adShowed;
    }

    /**
     * A tag other than the three known ones leaves every flag unchanged.
     */
    public final void setBannerFlag(AdView adView, boolean flag) {
        if (adView == null) {
            return;
        }
        String tag = (String) adView.getTag();
        switch (tag) {
            case "bMain":
                mainBannerLoaded = flag;
                break;
            case "bRect":
                rectBannerLoaded = flag;
                break;
            case "bPage":
                pageBannerLoaded = flag;
                break;
        }
    }

    public AdListener createBannerListener(AdView adView) {
        bannerListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Let other components know that the Facebook banner failed
                if (adError != null) {
                    Intent intent = new Intent("fbBannerADFailed");
                    LocalBroadcastManager.getInstance(ViewerApplication.getAppContext()).sendBroadcast(intent);
                    LogUtil.d(TAG, "facebook onError : "+adError.getErrorMessage()
                            +": code:"+adError.getErrorCode());
                }
                // The flag is cleared even when adError is null, so the next loadBanner retries
                // this banner.
                setBannerFlag(adView,false);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                setBannerFlag(adView,true);
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogAnalyticsEvents.logEvent("FbBanClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        return bannerListener;
    }

    public InterstitialAd getInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(ViewerApplication.getAppContext(),
                    adModel.getFbIntFileOpen());
        }
        return interstitialAd;
    }

    public AdView getMainBanner() {
        initMainBanner();
        // Detached from any earlier parent so the caller can add the same view to a new layout.
        removeFromParent(bannerMainView);
        loadBanner(bannerMainView);
        return bannerMainView;
    }

    public AdView getPageBanner() {
        // No detach here: initPageBanner already replaces an attached page banner with a new one.
        initPageBanner();
        loadBanner(bannerPageView);
        return bannerPageView;
    }

    public AdView getRectBanner() {
        initRectBanner();
        removeFromParent(bannerRectView);
        loadBanner(bannerRectView);
        return bannerRectView;
    }

    public void loadAllBanners() {
        loadBanner(getMainBanner());
        loadBanner(getPageBanner());
        loadBanner(getRectBanner());
    }

    /**
     * Detaches and destroys the banner. A banner held here is dropped with its loaded flag, so the
     * next getter builds a new one. Does nothing for null.
     */
    public void destroyBanner(AdView adView) {
        if (adView == null) {
            return;
        }
        removeFromParent(adView);
        setBannerFlag(adView, false);
        if (adView == bannerMainView) {
            bannerMainView = null;
        } else if (adView == bannerPageView) {
            bannerPageView = null;
        } else if (adView == bannerRectView) {
            bannerRectView = null;
        }
        adView.destroy();
    }

    /**
     * The placement id of the file-open interstitial, the ad loadAd preloads.
     */
    public String getAdId() {
        return adModel.getFbIntFileOpen();
    }

    /**
     * Preloads the interstitial, made with this placement id if it does not exist yet.
     */
    public void loadAd(String adId) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(ViewerApplication.getAppContext(), adId);
        }
        loadInterstitial(interstitialAd);
    }

    /**
     * Clearing all three makes the next loadBanner for each banner request a new ad, even if one
     * is already showing.
     */
    public void resetBannerFlags()  {
        pageBannerLoaded = false;
        mainBannerLoaded = false;
        rectBannerLoaded = false;
    }

    public final InterstitialAdListener createInterstitialListener() {
        return new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                LogAnalyticsEvents.logEvent("FbIntAdDisplayed");
                LogUtil.warn(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                LogUtil.warn(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                LogUtil.warn(TAG, "Interstitial ad failed to load: " +
                        adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                LogUtil.info(TAG, "Interstitial ad is loaded and ready to be "
                        + "displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                LogAnalyticsEvents.logEvent("FbIntAdClicked");
                LogUtil.info(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                LogUtil.info(TAG,
                        "Interstitial ad impression logged!");
            }
        };
    }

    /**
     * Starts from the main placement id: bPage and bRect switch to their own ids, and any other
     * type keeps main. The local adModel comes from the inherited ad details and hides the field
     * of the same name used for the interstitial.
     */
    public final String getBannerPlacementId(String bType) {
        loadAdDetails();
        FacebookAdModel adModel = adDetails.getFacebookAdModel();
        String id = adModel.getBannerMain();
        switch (bType) {
            case "bPage":
                id = adModel.getBannerPage();
                break;
            case "bRect":
                id = adModel.getBanRect();
                break;
        }
        return id;
    }

    /**
     * Built once and reused afterwards, with a 50-high banner size. The tag set here is the key
     * for the loaded flag.
     */
    public final void initMainBanner() {
        if (bannerMainView == null) {
            bannerMainView = new AdView(ViewerApplication.getAppContext(),
                    getBannerPlacementId("bMain"),
                    AdSize.BANNER_HEIGHT_50);
            bannerMainView.setTag("bMain");
        }
    }

    /**
     * A new page banner is made whenever the old one is still attached, so several pages can each
     * hold their own. A new one starts unloaded, so loadBanner requests its ad.
     */
    public final void initPageBanner() {
        if (bannerPageView == null || bannerPageView.getParent() != null) {
            bannerPageView = new AdView(ViewerApplication.getAppContext(),
                    getBannerPlacementId("bPage"),
                    AdSize.BANNER_HEIGHT_50);
            bannerPageView.setTag("bPage");
            pageBannerLoaded = false;
        }
    }

    /**
     * Same lazy pattern, using the 250-high rectangle size under the bRect tag.
     */
    public final void initRectBanner() {
        if (bannerRectView == null) {
            bannerRectView = new AdView(ViewerApplication.getAppContext(),
                    getBannerPlacementId("bRect"),
                    AdSize.RECTANGLE_HEIGHT_250);
            bannerRectView.setTag("bRect");
        }
    }

    /**
     * Reports the loaded flag for the banner's tag. A missing or non-String tag becomes an empty
     * type, matches no case and gives false.
     */
    public boolean isBannerEnabled(AdView adView) {
        boolean enabled = false;
        Object tag = adView.getTag();
        String type = "";
        if (tag != null && tag instanceof String) {
            type = (String) tag;
        }
        switch (type) {
            case "bMain":
                enabled = mainBannerLoaded;
                break;
            case "bPage":
                enabled = pageBannerLoaded;
                break;
            case "bRect":
                enabled = rectBannerLoaded;
                break;
        }
        return enabled;
    }

    /**
     * Example: on an unpaid install with mainBannerLoaded true, getMainBanner reattaches the view
     * without a new request. After onError clears the flag, the next call requests again with a
     * new listener.
     */
    public void loadBanner(AdView adView) {
        boolean isPaid = prefs.isPaidVersion();

        boolean isBannerEnabled = isBannerEnabled(adView);
        if (!isPaid && !isBannerEnabled) {
            if (adView != null) {
                    adView.loadAd(
                        adView.buildLoadAdConfig()
                            .withAdListener(createBannerListener(adView))
                            .build());
            }
        }
    }

    /**
     * Skips the request when the ad is already loaded or the install is paid. A failure while
     * requesting is only printed and leaves the ad unloaded, so showInterstitial will try again.
     */
    public void loadInterstitial(InterstitialAd interstitialAd) {
        boolean isAdLoaded = interstitialAd.isAdLoaded();
        boolean isPaid = prefs.isPaidVersion();
        if (!isAdLoaded && !isPaid) {
            try {
                interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                        .withAdListener(createInterstitialListener())
                        .build());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            LogUtil.d(TAG,"return");
        }
    }

}
