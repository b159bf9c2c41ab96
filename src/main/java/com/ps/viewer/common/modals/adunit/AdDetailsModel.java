/*
 * Holds the ad unit id strings the app reads through getters, each set by its field initializer,
 * plus a nested model with placement ids for a second ad network. Gson can fill the object from
 * JSON. Gson builds it through the no-argument constructor, so any key missing from the JSON keeps
 * its initializer value. getFacebookAdModel makes a default nested model when the JSON had none,
 * so callers never get null from it.
 */
package com.ps.viewer.common.modals.adunit;

import com.google.gson.annotations.SerializedName;

public class AdDetailsModel {

    private String appId = "YOUR_ADMOB_APP_ID";

    String defBanAdUnitId = "YOUR_MAIN_BANNER_AD_UNIT_ID";

    String splashPerBBottom = "YOUR_SPLASH_BANNER_BOTTOM_AD_UNIT_ID";

    String splashPerBOs = "YOUR_SPLASH_BANNER_OS_AD_UNIT_ID";

    String mainBBottom = "YOUR_MAIN_BANNER_AD_UNIT_ID";

    String pageBBottom = "YOUR_PAGE_BANNER_BOTTOM_AD_UNIT_ID";

    String showPageOs1 = "YOUR_SHOW_PAGE_OS_AD_UNIT_ID";

    String bRect = "YOUR_RECT_BANNER_AD_UNIT_ID";

    String pageBSecLevelBottom = "YOUR_PAGE_SECOND_LEVEL_BANNER_AD_UNIT_ID";

    String nativeAdv = "YOUR_NATIVE_AD_UNIT_ID";

    String appOpenAd = "YOUR_APP_OPEN_AD_UNIT_ID";

    String intBitmapCon = "YOUR_BITMAP_CONVERSION_INTERSTITIAL_AD_UNIT_ID";

    String intPagerScroll = "YOUR_PAGER_SCROLL_INTERSTITIAL_AD_UNIT_ID";

    String intAckOpen = "YOUR_ACK_OPEN_INTERSTITIAL_AD_UNIT_ID";


    /**
     * Gson reads this field from the JSON key named in the annotation, not from the field name.
     */
    @SerializedName("facebookAdUnit")
    private FacebookAdModel facebookAdModel;

    public AdDetailsModel(){

    }

    public String getAppId() {
        return appId;
    }

    public String getAppOpenAd() {
        return appOpenAd;
    }

    public String getDefBanAdUnitId() {
        return defBanAdUnitId;
    }

    /**
     * Fills the field on first call with a FacebookAdModel holding its own initializer values,
     * then returns the same object on later calls.
     */
    public FacebookAdModel getFacebookAdModel() {
        if (facebookAdModel == null) {
            facebookAdModel = new FacebookAdModel();
        }
        return facebookAdModel;
    }

    public String getIntAckOpen() {
        return intAckOpen;
    }

    public String getIntBitmapCon() {
        return intBitmapCon;
    }

    public String getIntPagerScroll() {
        return intPagerScroll;
    }

    public String getMainBBottom() {
        return mainBBottom;
    }

    public String getNativeAdv() {
        return nativeAdv;
    }

    public String getPageBBottom() {
        return pageBBottom;
    }

    public String getPageBSecLevelBottom() {
        return pageBSecLevelBottom;
    }

    public String getShowPageOs1() {
        return showPageOs1;
    }

    /**
     * The getter name leaves out the Per that appears in the field name.
     */
    public String getSplashBBottom() {
        return splashPerBBottom;
    }

    public String getSplashPerBOs() {
        return splashPerBOs;
    }

    public String getbRect() {
        return bRect;
    }
}
