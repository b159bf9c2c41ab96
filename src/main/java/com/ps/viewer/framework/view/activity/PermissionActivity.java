/*
 * Asks for storage permission at start, then forwards to MainActivity with the answer. onCreate
 * injects dependencies, sets the layout, adds banners for the free version, creates a
 * PermissionsHelper and makes the request at once. The answer arrives in
 * onRequestPermissionsResult, which opens MainActivity with true on a grant. On a denial it shows
 * a dialog while a rationale may still be shown, and opens MainActivity with false once the user
 * has chosen not to be asked again. Banner views are paused and resumed with the activity and
 * detached from their parent on destroy.
 */
package com.ps.viewer.framework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.ads.BanAdsUtil;
import com.ps.viewer.framework.helper.tasks.PermissionsHelper;

import javax.inject.Inject;

public class PermissionActivity extends Activity {

    public PermissionsHelper permissionsHelper;
    @Inject
    Prefs prefs;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    BanAdsUtil banAdsUtil;
    @Inject
    RemoteConfig remoteConfig;
    @Inject
    FbAdsUtil fbAdsUtil;
    /**
     * setupAds and onDestroy both go through this bannerAdsUtil field.
     */
    @Inject
    BanAdsUtil bannerAdsUtil;
    public AdView adView, adViewTwo;
    /**
     * Holds the rationale answer from the latest denial.
     */
    public boolean showRationale = false;
    public LinearLayout adContainer;

    public void openMainActivity(boolean isReadPermissionGranted) {
        // The splash's intent (action, data, extras) goes on to the main screen.
        Intent intent = new Intent(getIntent()).setClass(this, MainActivity.class);
        // MainActivity learns whether read permission was granted; finish removes this screen, so
        // Back does not return to it.
        intent.putExtra("isReadPermissionGranted", isReadPermissionGranted);
        startActivity(intent);
        finish();
    }

    public void requestStoragePermission() {
        permissionsHelper.requestPermission();
    }

    public final void setupAds() {
        // Banners appear only in the free version and only when remote config enables AdMob
        // banners; otherwise adView and adViewTwo stay null, which onPause and onResume check.
        if (ViewerApplication.getInstance().getPrefs().isFreeVersion()) {
            adContainer = findViewById(R.id.linADAdmob);
            if (remoteConfig.isAdmobBannerEnabled()) {
                adView = bannerAdsUtil.getPageBanner(PermissionActivity.this);
                adViewTwo = bannerAdsUtil.getOsBanner();
                // adViewTwo is added before adView, so it comes first in the container.
                adContainer.addView(adViewTwo);
                adContainer.addView(adView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because setupAds reads remoteConfig and bannerAdsUtil.
        ViewerApplication.getAppComponent().injectPermissionActivity(this);
        setContentView(R.layout.activity_permissions);
        setupAds();
        // The helper is built after the layout and the ads, and the request is made on every
        // creation of this activity.
        permissionsHelper = new PermissionsHelper(this);
        requestStoragePermission();
    }

    @Override
    public void onDestroy() {
        LogUtil.d("permission", "onDestroy called");
        bannerAdsUtil.removeFromParent(adView);
        bannerAdsUtil.removeFromParent(adViewTwo);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        if (adViewTwo != null) {
            adViewTwo.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (adViewTwo != null) {
            adViewTwo.resume();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        // Other request codes and an empty result array are ignored, and the activity stays open.
        if (requestCode == PermissionsHelper.REQUEST_CODE && grantResults != null && grantResults.length > 0) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    openMainActivity(true);
                    break;
                case PackageManager.PERMISSION_DENIED:
                    // Only the first permission is judged. After a plain denial the rationale flag
                    // is true and the dialog shows; after "don't ask again" it is false and
                    // MainActivity opens with false.
                    showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    if (showRationale) {
                        functionUtils.showPermissionDeniedDialog(PermissionActivity.this);
                    } else {
                        LogUtil.log(PermissionActivity.class.getSimpleName(), "Never ask again as clicked");
                        openMainActivity(false);
                    }
                    break;
            }
        }
    }
}
