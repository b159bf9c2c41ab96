package com.ps.viewer.common.utils.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.modals.adunit.AdDetailsModel;
import com.ps.viewer.common.prefs.Prefs;

import javax.inject.Inject;

/**
 * Shared by the ad helpers: the request, prefs, remote config and ad unit ids, and placing ad views
 * (AdMob or Facebook) in layouts. Nothing is injected here; each subclass's constructor injects
 * itself, and its component method sets these four fields first.
 */
public class BaseAdsUtil {

    @Inject
    public AdRequest adRequest;

    @Inject
    public Prefs prefs;

    @Inject
    public RemoteConfig remoteConfig;

    @Inject
    public InitAdModels initAdModels;

    /**
     * Set by loadAdDetails.
     */
    public AdDetailsModel adDetails;

    /**
     * Reads the ad unit ids again, so ids saved from the server since the last call are used.
     */
    public AdDetailsModel loadAdDetails() {
        adDetails = initAdModels.getAdDetails();
        return adDetails;
    }

    /**
     * Does nothing for a null view or one without a parent.
     */
    public void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Moves the view into the layout, out of any layout holding it before. With clearLayout the
     * layout's other views are removed first. Does nothing when either is null.
     */
    public void addViewToLayout(LinearLayout layout, View view, boolean clearLayout) {
        if (layout == null || view == null) {
            return;
        }
        removeFromParent(view);
        if (clearLayout) {
            layout.removeAllViews();
        }
        layout.addView(view);
    }
}
