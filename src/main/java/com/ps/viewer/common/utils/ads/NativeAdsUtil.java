package com.ps.viewer.common.utils.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.utils.LogUtil;

/**
 * One AdMob native ad, loaded ahead and shown in a waiting panel. It has no injector of its own:
 * the constructor takes the base fields from the component's injectBaseAdsUtil. Paid users get
 * no ads.
 */
public class NativeAdsUtil extends BaseAdsUtil {

    public static final String TAG = "NativeAdsUtil";

    /**
     * Loaded and not shown yet.
     */
    public NativeAd nativeAd;

    /**
     * The ad in a panel, destroyed when the next one is shown.
     */
    public NativeAd shownAd;

    public boolean isLoading = false;

    public NativeAdsUtil() {
        ViewerApplication.getAppComponent().injectBaseAdsUtil(this);
    }

    public boolean hasNativeAd() {
        return nativeAd != null;
    }

    /**
     * Puts the loaded ad, with its headline, in the layout in place of the layout's other views.
     * Returns false and changes nothing when no ad is loaded. A shown ad is used up.
     */
    public boolean showNativeAd(LinearLayout layout) {
        if (nativeAd == null) {
            return false;
        }
        Context context = layout.getContext();
        NativeAdView adView = new NativeAdView(context);
        TextView headlineView = new TextView(context);
        headlineView.setText(nativeAd.getHeadline());
        adView.addView(headlineView);
        adView.setHeadlineView(headlineView);
        adView.setNativeAd(nativeAd);
        addViewToLayout(layout, adView, true);
        if (shownAd != null) {
            shownAd.destroy();
        }
        shownAd = nativeAd;
        nativeAd = null;
        return true;
    }

    public void requestNativeAdIfNeeded() {
        loadAd();
    }

    /**
     * Requests an ad unless one is loaded or loading.
     */
    public void loadAd() {
        if (prefs.isPaidVersion() || nativeAd != null || isLoading) {
            return;
        }
        isLoading = true;
        new AdLoader.Builder(ViewerApplication.getAppContext(), loadAdDetails().getNativeAdv())
                .forNativeAd(ad -> {
                    isLoading = false;
                    nativeAd = ad;
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoading = false;
                        LogUtil.d(TAG, "native ad failed to load: " + loadAdError.getMessage());
                    }
                })
                .build()
                .loadAd(adRequest);
    }
}
