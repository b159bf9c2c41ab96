package com.ps.viewer.common.utils.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.framework.view.activity.MainActivity;

import java.util.EnumMap;
import java.util.EnumSet;

import javax.inject.Inject;

/**
 * AdMob interstitials, one per AdsTag, each with its tag's ad unit id. loadAd() requests them;
 * showAd shows the tag's loaded ad, and without one falls back to Facebook's interstitial. The
 * "isInterstitialAdVisible" pref is true while an AdMob interstitial is on screen, so
 * AppOpenAdManager shows no app-open ad over it. Paid users get no ads.
 */
public class AdmobInterstitialAdsUtil extends BaseAdsUtil {

    public static final String TAG = "AdmobInterstitialAdsUtil";

    /**
     * Where the ad is shown: on opening a screen or file, or after saving or printing a page.
     */
    public enum AdsTag {
        ACK_OPEN,
        BITMAP_CONVERT
    }

    @Inject
    FbAdsUtil fbAdsUtil;

    public final EnumMap<AdsTag, InterstitialAd> loadedAds = new EnumMap<>(AdsTag.class);
    public final EnumSet<AdsTag> loadingTags = EnumSet.noneOf(AdsTag.class);

    public AdmobInterstitialAdsUtil() {
        ViewerApplication.getAppComponent().injectAdmobInterstitialAdsUtil(this);
    }

    /**
     * Requests an ad for every tag that has none loaded or loading.
     */
    public void loadAd() {
        if (prefs.isPaidVersion()) {
            return;
        }
        for (AdsTag tag : AdsTag.values()) {
            if (!loadedAds.containsKey(tag) && !loadingTags.contains(tag)) {
                loadAd(tag);
            }
        }
    }

    public final void loadAd(AdsTag tag) {
        loadingTags.add(tag);
        InterstitialAd.load(ViewerApplication.getAppContext(), getAdUnitId(tag), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        loadingTags.remove(tag);
                        loadedAds.put(tag, interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loadingTags.remove(tag);
                        LogUtil.d(TAG, tag + " interstitial failed to load: "
                                + loadAdError.getMessage());
                    }
                });
    }

    public final String getAdUnitId(AdsTag tag) {
        loadAdDetails();
        switch (tag) {
            case BITMAP_CONVERT:
                return adDetails.getIntBitmapCon();
            default:
                return adDetails.getIntAckOpen();
        }
    }

    /**
     * Returns true when an ad was shown. A shown AdMob ad is used up; the next loadAd() requests
     * another. Without a loaded AdMob ad, FbAdsUtil's interstitial is tried, which starts its own
     * load when it has none.
     */
    public boolean showAd(Activity activity, AdsTag tag) {
        if (prefs.isPaidVersion()) {
            return false;
        }
        InterstitialAd interstitialAd = loadedAds.remove(tag);
        if (interstitialAd == null) {
            return fbAdsUtil.showInterstitial(fbAdsUtil.getInterstitialAd());
        }
        interstitialAd.setFullScreenContentCallback(createFullScreenCallback());
        interstitialAd.show(activity);
        return true;
    }

    public boolean showInterstitialAd(Activity activity, AdsTag tag) {
        return showAd(activity, tag);
    }

    public boolean showAckOpenAd(MainActivity activity, AdsTag tag) {
        return showAd(activity, tag);
    }

    /**
     * Drops the loaded ads, called as the pages screen closes; the next loadAd() requests fresh
     * ones.
     */
    public void release() {
        loadedAds.clear();
    }

    public final FullScreenContentCallback createFullScreenCallback() {
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                prefs.putBoolean2("isInterstitialAdVisible", true);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                prefs.putBoolean2("isInterstitialAdVisible", false);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                prefs.putBoolean2("isInterstitialAdVisible", false);
            }
        };
    }
}
