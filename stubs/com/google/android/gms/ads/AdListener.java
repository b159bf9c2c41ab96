// Stand-in for the Google Mobile Ads SDK's ad listener (play-services-ads): the banner and native
// loaders' callbacks; the stand-in only ever calls onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
