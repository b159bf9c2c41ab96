/*
 * Loads a remote app configuration once from the Firebase Realtime Database and spreads it into
 * app preferences and follow-up actions. The constructor runs injection first, because the
 * database reference is built from the injected FirebaseUtil. fetchStorageValues registers
 * valueListener for one read. Its onDataChange maps the snapshot to an AppVersionModel and writes
 * the URL, ad, app-support and JSON file-version values into Prefs. It then starts the JSON
 * download and the in-app update, and hands the model to FunctionUtils for the upgrade check. The
 * hosting activity has to forward onActivityResult so that AppUpdateUtil receives its result.
 */
package com.ps.viewer.common.utils;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.modals.AppVersionModel;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.framework.view.activity.BaseActivity;

import javax.inject.Inject;

public class DatabaseRefUtil {
    public static final String TAG = "DatabaseRefUtil";
    /**
     * Root reference resolved in the constructor; the listener reads its whole subtree as one
     * AppVersionModel.
     */
    public DatabaseReference dbRef;
    public BaseActivity activity;
    @Inject
    Prefs prefs;
    @Inject
    AlternateAppUtils alternateAppUtils;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    FirebaseUtil firebaseUtil;
    public AppUpdateUtil appUpdateUtil;

    public DatabaseRefUtil(BaseActivity activity) {
        // Must come before the next lines: it fills firebaseUtil, prefs and the other injected
        // fields, and firebaseUtil is read right away.
        ViewerApplication.getAppComponent().injectDatabaseRefUtil(this);
        String firebaseURL = "https://app-database.example/";
        this.dbRef = firebaseUtil.getDatabase().getReferenceFromUrl(firebaseURL);
        this.activity = activity;
        appUpdateUtil = new AppUpdateUtil();
    }

    public void fetchStorageValues() {
        LogUtil.d(TAG, "fetchStorageValues() start");
        // A single-value listener fires once with the current data and is then removed, so each
        // call does one fresh read and one pass through onDataChange.
        dbRef.addListenerForSingleValueEvent(valueListener);
        LogUtil.d(TAG, "fetchStorageValues() end");
    }

    public void showAlternateApp() {
        alternateAppUtils.showAltAppDialog(activity, functionUtils);
    }

    /**
     * Model from the last read; it stays null until the first onDataChange, and each later read
     * replaces it, possibly with null.
     */
    public AppVersionModel appVersionModel;

    public ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // getValue gives null when the location holds no data; that case goes to the else
            // branch and is only reported to Crashlytics.
            appVersionModel = dataSnapshot.getValue(AppVersionModel.class);
            if (appVersionModel != null) {
                if (prefs != null) {
                    prefs.setViewerUrl(appVersionModel.getViewerUrl());
                    prefs.setNgViewerUrlPrefix(appVersionModel.getNgViewerUrlPrefix());
                    prefs.setNgViewerUrlSuffix(appVersionModel.getNgViewerUrlSufix());
                    prefs.setUseMoPubAds(appVersionModel.isUseMoPubAds());
                    prefs.setUseFbAds(appVersionModel.isUseFbAds());
                    prefs.setUseAdmobAds(appVersionModel.isUseAdmobAds());
                    prefs.putString3("otherAcAdBanner",
                        appVersionModel.getoAcAdBanner());
                    prefs.putString3("otherAcAdInt", appVersionModel.getoAcAdInt());
                    prefs.putString3("otherAcAdNative", appVersionModel.getoAcAdNative());
                    prefs.putBoolean2("isUseOtherAcAds",
                        appVersionModel.isUseOtherAcAdId());
                    prefs.putBoolean2("splashShowOpenAds",
                        appVersionModel.openAdsShowOnSplash);
                    prefs.putBoolean2("isOpenAdsE", appVersionModel.openAdsE);
                    // The file versions are stored before resetFirebase starts the JSON download
                    // below.
                    prefs.setVersionServerFile("otherapp.json",
                        appVersionModel.fileVerOtherApps);
                    prefs.setVersionServerFile("adUnit.json",
                        appVersionModel.fileVerAdUnit);
                    saveAppSupport(appVersionModel);
                    resetFirebase();
                    checkAppUpdate();
                } else {
                    FabricUtil.logText(
                            "ValueEventListener : on DataChange : prefs is null");
                }
                // Runs even when prefs is null, so the upgrade check depends only on the model,
                // not on the saved values.
                functionUtils.checkForAppUpgrade(activity, appVersionModel);
            } else {
                FabricUtil.logException(new Exception("App version model is null"));
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // A cancelled read, for example one denied by database rules, leaves prefs untouched
            // and only logs a warning.
            Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
        }
    };

    /**
     * Recreates AppUpdateUtil if the public field was cleared, so startUpdate always has an
     * instance to call.
     */
    public final void checkAppUpdate() {
        if (appUpdateUtil == null) {
            appUpdateUtil = new AppUpdateUtil();
        }
        appUpdateUtil.startUpdate(activity);
    }

    public final void resetFirebase() {
        firebaseUtil.downloadJsonFiles();
    }

    /**
     * Copies the alternate-app and support settings. When appSupport is null nothing is written
     * and earlier values stay. Expects prefs to be injected, which the listener checks before
     * calling.
     */
    public final void saveAppSupport(AppVersionModel mVersionModel) {
        if (mVersionModel.appSupport != null) {
            prefs.putBoolean2("altAppE", mVersionModel.appSupport.altAppE);
            prefs.putString3("altAppPackage", mVersionModel.appSupport.altAppPackage);
            prefs.putString3("altSupStopDate", mVersionModel.appSupport.appSupStopDate);
            prefs.putString3("specificVerToUpdate",
                    mVersionModel.appSupport.specificVerToUpdate);
        }
    }

    /**
     * The hosting activity has to call this so the update flow started by checkAppUpdate receives
     * its result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (appUpdateUtil != null) {
            appUpdateUtil.onActivityResult(requestCode, resultCode,
                    data);
        }
    }
}
