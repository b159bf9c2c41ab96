/*
 * Base for the viewer's fragments. onCreateView injects prefs, functionUtils and banAdsUtil, reads
 * the remote flag that decides whether the loading panel carries a banner, inflates the subclass
 * layout, finds the pls-wait panel and then calls initView. Subclasses supply the layout id and
 * initView, and call showLoadingView and hideLoadingView to toggle the shared panel. adView holds
 * the banner the panel last showed, so it can be paused on hide and in onPause.
 */
package com.ps.viewer.framework.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.ads.BanAdsUtil;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {
    public Activity hostActivity;
    @Inject
    Prefs prefs;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    BanAdsUtil banAdsUtil;

    public boolean loadingAdEnabled;
    public LinearLayout loadingLayout;
    public View rootView;
    public AdView adView;
    /**
     * Copy of banAdsUtil.osLoaded taken on each showLoadingView.
     */
    public boolean adLoaded;

    public abstract void initView(View view);

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public abstract int getLayoutResId();

    /**
     * Pauses the banner that showLoadingView placed in the panel before hiding the panel.
     */
    public void hideLoadingView() {
        if (null != adView) {
            adView.pause();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void showLoadingGif() {
        ImageView imgGif = loadingLayout.findViewById(R.id.imgGif);
        if (loadingLayout != null && imgGif != null) {
            Glide.with(ViewerApplication.getAppContext())
                    .load(R.drawable.floating_circle)
                    .into(imgGif);
        }
    }

    /**
     * With banAdPlsWaitE on, the banner is picked here: if banAdsUtil.osLoaded is false but
     * splashOsLoaded is true, the splash ad view is used, and otherwise getAdView() is. For
     * example osLoaded=false with splashOsLoaded=true gives the splash view, and both false still
     * gives getAdView().
     */
    public void showLoadingView() {
        if (loadingLayout != null) {
            if (loadingAdEnabled) {
                LinearLayout linPlsWaitAd = loadingLayout.findViewById(R.id.linPlsWaitAd);
                adLoaded = banAdsUtil.osLoaded;
                if (!adLoaded && (banAdsUtil.splashOsLoaded || adLoaded)) {
                    //added splash ad to os
                    if (banAdsUtil.splashOsLoaded) {
                        LogAnalyticsEvents.logEvent("PlsWaitSplashOsAdded");
                        adView = banAdsUtil.getSplashAdView();
                    }
                } else {
                    adView = banAdsUtil.getAdView();
                }
                banAdsUtil.showAdView(linPlsWaitAd, adView, true);
            }
            showLoadingGif();
            loadingLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.d("base", "oncreate view");
        ViewerApplication.getAppComponent().injectBaseFragment(this);
        loadingAdEnabled = RemoteConfigUtil.getBoolean("banAdPlsWaitE");
        // Inflated without a parent, so the layout params on the XML root are not applied at
        // inflation.
        rootView = inflater.inflate(getLayoutResId(), null);
        loadingLayout = rootView.findViewById(R.id.plsWait);
        // initView runs after loadingLayout is set, so subclasses can show the loading panel
        // during it; hostActivity is assigned only afterwards and is still null inside initView.
        initView(rootView);
        hostActivity = getActivity();
        return rootView;
    }
}
