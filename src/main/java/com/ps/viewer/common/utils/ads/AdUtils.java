/*
 * Gathers the ad-related helpers in one object that fills in its own fields when it is
 * constructed.
 */
package com.ps.viewer.common.utils.ads;

import com.google.android.gms.ads.AdRequest;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

/**
 * Holds the injected helpers used for ads.
 *
 */

public class AdUtils {
    @Inject
    public AdRequest adRequest;
    @Inject
    public RemoteConfig remoteConfig;
    @Inject
    public Prefs prefs;
    @Inject
    public FunctionUtils functionUtils;
    @Inject
    public BanAdsUtil banAdsUtil;
    @Inject
    public NativeAdsUtil nativeAdsUtil;


    public AdUtils() {
        new SimpleDateFormat("dd:MM:yy:HH:mm:ss");
        // Injection comes before initAds, so all six fields are set before ads are initialised.
        // Constructing this needs ViewerApplication's component to be available already.
        ViewerApplication.getAppComponent().injectAdUtils(this);
        ViewerApplication.getInstance().initAds();
    }
}
