package com.ps.viewer.common.app;

import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.ads.BanAdsUtil;

import dagger.MembersInjector;

/**
 * Sets prefs and banAdsUtil on the application; the fields must stay non-private for this to
 * compile.
 */
public abstract class ViewerApplication_MembersInjector implements MembersInjector<ViewerApplication> {
    public static void injectPrefs(ViewerApplication instance, Prefs prefs) {
        instance.prefs = prefs;
    }

    public static void injectBanAdsUtil(ViewerApplication instance, BanAdsUtil banAdsUtil) {
        instance.banAdsUtil = banAdsUtil;
    }
}
