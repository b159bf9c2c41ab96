// Stand-in for the Google Mobile Ads SDK's native ad (play-services-ads): never made here, since
// every native load of the stand-in ends in "no fill".
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
