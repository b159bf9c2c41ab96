/*
 * Holds placement id strings for banner and interstitial slots, each set by its field initializer
 * and read through getters.
 */
package com.ps.viewer.common.modals.adunit;

public class FacebookAdModel {

    String bannerMain = "YOUR_FB_MAIN_BANNER_PLACEMENT_ID";

    String bannerPage = "YOUR_FB_PAGE_BANNER_PLACEMENT_ID";

    String fbIntFileOpen = "YOUR_FB_FILE_OPEN_INTERSTITIAL_PLACEMENT_ID";

    /**
     * bannerOS and banRect start with the same value, so their getters return equal strings unless
     * one is overwritten.
     */
    String bannerOS = "YOUR_FB_RECT_BANNER_PLACEMENT_ID";

    String banRect = "YOUR_FB_RECT_BANNER_PLACEMENT_ID";


    public FacebookAdModel(){
    }

    public String getBanRect() {
        return banRect;
    }

    public String getBannerMain() {
        return bannerMain;
    }

    public String getBannerOS() {
        return bannerOS;
    }

    public String getBannerPage() {
        return bannerPage;
    }

    public String getFbIntFileOpen() {
        return fbIntFileOpen;
    }

}
