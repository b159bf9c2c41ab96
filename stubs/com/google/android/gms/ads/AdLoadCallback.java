// Stand-in for the Google Mobile Ads SDK's load callback (play-services-ads): the base of the
// full-screen ads' load callbacks; the stand-in only ever calls onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
