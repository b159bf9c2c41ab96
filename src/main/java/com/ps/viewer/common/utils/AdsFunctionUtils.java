package com.ps.viewer.common.utils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Common function Utils
 *
 */

public class AdsFunctionUtils {

    /**
     * Of the four callbacks only onAdLoaded acts: it logs fbAdShownOnAdmobFail. The other three,
     * including onError, have empty bodies.
     */
    public static void attachAdListener(AdView ad) {
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                FATracker.logEvent("fbAdShownOnAdmobFail");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }



}
