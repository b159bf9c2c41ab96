// Stand-in for the Facebook Audience Network SDK's interstitial listener (audience-network-sdk);
// the stand-in only ever calls onError.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
