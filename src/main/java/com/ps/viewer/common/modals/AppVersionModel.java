/*
 * Carries app-version and configuration values: ad switches and ad ids, version code and
 * force-upgrade flag, change notes, viewer URL parts and a nested AppSupport block. The first six
 * fields are public and are written directly. The rest are package-private, and most of them have
 * only getters, so only code in this package or reflection can set them.
 */
package com.ps.viewer.common.modals;

public class AppVersionModel {

    public boolean openAdSplashDismissE;
    public boolean openAdsShowOnSplash;
    public boolean openAdsE;
    public int fileVerAdUnit;
    public int fileVerOtherApps;
    /**
     * Nested support block; stays null unless assigned.
     */
    public AppSupport appSupport;
    boolean useOtherAcAdId;
    String oAcAdBanner;
    String oAcAdInt;
    String oAcAdNative;
    boolean useAdmobAds;
    boolean useMoPubAds;
    boolean useFbAds;
    String newChanges;
    boolean forceUpgrade;
    int appVersionCode;
    String ngViewerUrlPrefix;
    String ngViewerUrlSufix;
    String viewerUrl;

    /**
     * appVersionCode, newChanges and forceUpgrade are the only package-private fields that have
     * setters.
     */
    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getNewChanges() {
        return newChanges;
    }

    public void setNewChanges(String newChanges) {
        this.newChanges = newChanges;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    /**
     * No getter from here to the end of the class has a matching setter.
     */
    public boolean isUseOtherAcAdId() {
        return useOtherAcAdId;
    }

    public String getoAcAdBanner() {
        return oAcAdBanner;
    }

    public String getoAcAdInt() {
        return oAcAdInt;
    }

    public String getoAcAdNative() {
        return oAcAdNative;
    }

    public boolean isUseAdmobAds() {
        return useAdmobAds;
    }

    public boolean isUseMoPubAds() {
        return useMoPubAds;
    }

    public boolean isUseFbAds() {
        return useFbAds;
    }

    public String getNgViewerUrlPrefix() {
        return ngViewerUrlPrefix;
    }

    public String getNgViewerUrlSufix() {
        return ngViewerUrlSufix;
    }

    public String getViewerUrl() {
        return viewerUrl;
    }
}
