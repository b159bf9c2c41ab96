package com.ps.viewer.common.utils;

import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;

import javax.inject.Inject;

/**
 * Holds what deciding whether to show ads reads: the prefs and the remote config.
 */
public class IsShowAdUtil {

    @Inject
    Prefs prefs;

    @Inject
    RemoteConfig remoteConfig;

    public IsShowAdUtil() {
        ViewerApplication.getAppComponent().injectIsShowAdUtil(this);
    }
}
