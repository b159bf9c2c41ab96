// Stand-in for the Facebook Audience Network SDK's banner size (audience-network-sdk): the two
// sizes the app asks for.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
