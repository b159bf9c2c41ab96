// Stand-in for the Facebook Audience Network SDK's native ad (audience-network-sdk): the app only
// holds one and destroys it; nothing here makes one.
package com.facebook.ads;

public class NativeAd implements Ad {
    public void destroy() {
    }
}
