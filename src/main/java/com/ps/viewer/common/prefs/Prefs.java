/*
 * Wraps one SharedPreferences store named "AppPrefs" with typed getters and setters for settings,
 * counters, ad and purchase flags, viewer URLs and per-file data. Per-file entries use a fixed key
 * prefix followed by the file id. saveFileJson keeps the cached JSON, its refresh flag, its
 * timestamp and the app-side version in step with the server version stored earlier through
 * setVersionServerFile. Every accessor reopens the store through getPrefs, so all Prefs instances
 * built on this app's Context read and write the same file. Most writes use apply, which updates
 * memory at once and disk later; the URL and ad-provider setters and onAppRestart use commit,
 * which writes before returning.
 */
package com.ps.viewer.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.LogUtil;

public class Prefs {

    public static String TAG = Prefs.class.getSimpleName();

    /**
     * Key prefix for cached file JSON: for file id "42" the key is "fileJsonRecFromServer42".
     * Changing it orphans entries already on disk.
     */
    public String fileJsonKeyPrefix = "fileJsonRecFromServer";

    /**
     * Read by getPrefs on every access, so it must be non-null before any getter or setter is
     * called.
     */
    public Context context;

    public Prefs(Context context) {
        this.context = context;
    }

    /**
     * Saving latest fileJson from Server
     *
     * @param fileId
     * @param fileJson
     */
    public void saveFileJson(String fileId, String fileJson) {
        // The app version is written last and copied from the stored server version. For example,
        // after setVersionServerFile(id, 3) and then saveFileJson(id, json), getVersionAppFile(id)
        // returns 3; if no server version was stored, the app version becomes 0.
        putString3(fileJsonKeyPrefix + fileId, fileJson);
        setFrFileRefreshed(fileId, true);
        saveAppFileJsonTime(fileId);
        setVersionAppFile(fileId, getVersionServerFile(fileId));
    }

    public final void saveAppFileJsonTime(String fileId) {
        // Wall-clock time, so a change to the device clock shifts this timestamp.
        long millis = System.currentTimeMillis();
        putLong2("appFileJsonUpdated" + fileId, millis);
    }

    public long getAppFileJsonUpdated(String fileId) {
        // 0 until saveFileJson has run for this id.
        return getPrefs().getLong("appFileJsonUpdated" + fileId, 0);
    }


    /**
     * Fetching saved fileJson received from Server
     *
     * @param fileId
     */
    public String getFileJson(String fileId) {
        // Returns "" when nothing is cached for this id; the whole JSON is written to the debug
        // log.
        String value = getPrefs().getString(fileJsonKeyPrefix + fileId, "");
        LogUtil.d(TAG, "value:" + value);
        return value;
    }

    public void setVersionAppFile(String fileId, int version) {
        putInt2("versionAppFile" + fileId, version);
    }

    public int getVersionAppFile(String fileId) {
        // The defaults differ (app -1, server 0), so for an id with neither value stored the two
        // versions never match until saveFileJson copies one over.
        int value = getPrefs().getInt("versionAppFile" + fileId, -1);
        LogUtil.d(TAG, "value:" + value);
        return value;
    }

    public void setVersionServerFile(String fileId, int version) {
        putInt2("versionServerFile" + fileId, version);
    }


    public void setFrFileRefreshed(String fileId, boolean value) {
        putBoolean2("frFileRefreshed" + fileId, value);
    }

    public boolean isFrFileRefreshed(String fileId) {
        // false until saveFileJson or setFrFileRefreshed(id, true) runs for this id.
        return getPrefs().getBoolean("frFileRefreshed" + fileId, false);
    }

    public int getVersionServerFile(String fileId) {
        int value = getPrefs().getInt("versionServerFile" + fileId, 0);
        LogUtil.d(TAG, "value:" + value);
        return value;
    }


    /**
     * isFreeVersion
     *
     * @return false if it is paid
     */
    public boolean isFreeVersion() {
        // The flag defaults to true, and a purchased subscription overrides it. Flag true with no
        // subscription gives free; flag true with a subscription gives paid; flag false gives paid
        // regardless.
        boolean freeVersionProperty = getPrefs().getBoolean("isFreeVersion", true);
        boolean isSubPurchased = isSubPurchased();
        return freeVersionProperty && !isSubPurchased;
    }

    /**
     * setIsFreeVersion
     *
     * @param value false if it is paid
     */
    public void setFreeVersion(boolean value) {
        LogUtil.d(TAG, "setIsFreeVer:" + value);
        // Stores only the flag, so isFreeVersion still reports paid whenever a subscription is
        // purchased, even after setFreeVersion(true).
        getPrefs().edit().putBoolean("isFreeVersion", value).apply();
    }


    public final SharedPreferences getPrefs() {
        // Mode 0 is Context.MODE_PRIVATE; every key in this class lives in this single "AppPrefs"
        // file.
        return context
                .getSharedPreferences("AppPrefs", 0);
    }

    public void setAppOpeningCount(int value) {
        getPrefs().edit().putInt("appOpeningCount", value).apply();
    }

    public int getAppOpeningCount() {
        return getPrefs().getInt("appOpeningCount", 0);
    }

    public void setLocale(String value) {
        getPrefs().edit().putString("locale", value).apply();
    }

    public String getLocale() {
        return getPrefs().getString("locale", "en");
    }

    public void setNeverShowAgain(boolean value) {
        getPrefs().edit().putBoolean("isNeverShowAgain", value).apply();
    }

    public boolean isNeverShowAgain() {
        return getPrefs().getBoolean("isNeverShowAgain", false);
    }

    public void saveRemindLaterTime() {
        getPrefs().edit().putLong("remindLater", System.currentTimeMillis()).apply();
    }

    public long getRemindLaterTime() {
        // 0 until saveRemindLaterTime has been called.
        return getPrefs().getLong("remindLater", 0);
    }

    public void setSplashCount(int value) {
        getPrefs().edit().putInt("splashCount", value).apply();
    }

    public int getSplashCount() {
        return getPrefs().getInt("splashCount", 0);
    }

    /**
     * The lock is this Prefs instance: it orders concurrent calls to this setter on the same
     * instance, while reads are not synchronized.
     */
    public synchronized void setSubPurchased(boolean value) {
        getPrefs().edit().putBoolean("isSubPurchased", value).apply();
    }

    public boolean isSubPurchased() {
        return getPrefs().getBoolean("isSubPurchased", false);
    }

    public boolean shouldRemoveBannerAds() {
        // Reads the free or paid state through the application's Prefs instance rather than this
        // one; both read the same "AppPrefs" file. Free always yields false, and paid returns the
        // stored flag, which defaults to true.
        if (ViewerApplication.getInstance().getPrefs().isFreeVersion())
            return false;
        return getPrefs().getBoolean("removeBannerAdsInPaid", true);
    }

    public void setBannerAdsRemovedInPaid(boolean value) {
        getPrefs().edit().putBoolean("removeBannerAdsInPaid", value).apply();
    }

    public boolean isPaidVersion() {
        // Exact negation of isFreeVersion, so it includes the subscription check.
        return !isFreeVersion();
    }

    public void setAppInstalledFirstTime(boolean value) {
        getPrefs().edit().putBoolean("isAppInstalledFirstTime", value).apply();
    }

    public boolean isAppInstalledFirstTime() {
        // true until set to false, so it reads true on a fresh install.
        return getPrefs().getBoolean("isAppInstalledFirstTime", true);
    }

    public void setSaveFileForFuture(int value) {
        getPrefs().edit().putInt("saveFileForFuture", value).apply();
    }

    public int getSaveFileForFuture() {
        return getPrefs().getInt("saveFileForFuture", 0);
    }

    public int getNumberOfEpsFilePrinted() {
        return getPrefs().getInt("numberOfEPSFilePrinted", 0);
    }

    public void setNumberOfEpsFilePrinted(int value) {
        getPrefs().edit().putInt("numberOfEPSFilePrinted", value).apply();
    }

    public int getCountBeforeRateUs() {
        return getPrefs().getInt("countBeforeRateUs", 0);
    }

    public void setCountBeforeRateUs(int value) {
        getPrefs().edit().putInt("countBeforeRateUs", value).apply();
    }


    public String getViewerUrl() {
        // The default applies only when the key is absent. A stored empty string is caught below,
        // logged, and replaced, so setViewerUrl("") still yields the default URL.
        String result = getPrefs().getString("viewerUrl", "https://drive.google.com/viewerng/");
        if (TextUtils.isEmpty(result)) {
            FabricUtil.logText("Default : ViewerUrl is empty, default set ");
            result = "https://drive.google.com/viewerng/";
        }
        return result;
    }

    public void setViewerUrl(String value) {
        // commit writes synchronously; its boolean result is ignored.
        getPrefs().edit().putString("viewerUrl", value).commit();
    }

    public String getNgViewerUrlPrefix() {
        String result = getPrefs().getString("ngViewerUrlPrefix", "https://drive.google.com/viewerng/viewer?output=json&url=");
        if (TextUtils.isEmpty(result)) {
            FabricUtil.logText("Default : NgViewerUrlPrefix is empty, default set ");
            result = "https://drive.google.com/viewerng/viewer?output=json&url=";
        }
        return result;
    }

    public void setNgViewerUrlPrefix(String value) {
        getPrefs().edit().putString("ngViewerUrlPrefix", value).commit();
    }

    public String getNgViewerUrlSuffix() {
        // The key spelling "ngViewerUrlSufix" is shared with the setter and with values already
        // saved, so any change must update both methods and leaves old entries unread.
        String result = getPrefs().getString("ngViewerUrlSufix", "&hl=en");
        if (TextUtils.isEmpty(result)) {
            FabricUtil.logText("Default : NgViewerUrlSufix is empty, default set ");
            result = "&hl=en";
        }
        return result;
    }

    public void setNgViewerUrlSuffix(String value) {
        getPrefs().edit().putString("ngViewerUrlSufix", value).commit();
    }

    public void setUseAdmobAds(boolean value) {
        getPrefs().edit().putBoolean("isUseAdmobAds", value).commit();
    }

    public boolean isUseAdmobAds() {
        return getPrefs().getBoolean("isUseAdmobAds", true);
    }

    public void setUseFbAds(boolean value) {
        getPrefs().edit().putBoolean("isUseFbAds", value).commit();
    }

    public void setUseMoPubAds(boolean value) {
        getPrefs().edit().putBoolean("isUseMoPubAds", value).commit();
    }

    public int getMyPngOpenCount() {
        // Starts at 1 rather than 0 when unset, as getMyPngPreviewOpenCount also does.
        return getPrefs().getInt("myPngOpenCount", 1);
    }

    public void setMyPngOpenCount(int value) {
        getPrefs().edit().putInt("myPngOpenCount", value).apply();
    }

    public int getSavedPngCount() {
        return getPrefs().getInt("savedPngCount", 0);
    }

    public void setSavedPngCount(int value) {
        getPrefs().edit().putInt("savedPngCount", value).apply();
    }

    public void setMyPngPreviewOpenCount(int value) {
        getPrefs().edit().putInt("myPngPreviewOpenCount", value).apply();
    }

    public int getMyPngPreviewOpenCount() {
        return getPrefs().getInt("myPngPreviewOpenCount", 1);
    }

    public long getAdHideTimestamp() {
        return getPrefs().getLong("ad_hide_timestamp", 0);
    }


    public int getInstructionScreenCountShowPages() {
        return getPrefs().getInt("instructionScreenCountShowPages", 0);
    }

    public void setInstructionScreenCountShowPages(int value) {
        getPrefs().edit().putInt("instructionScreenCountShowPages", value).apply();
    }


    public int getInternalStorageOpenCount() {
        return getPrefs().getInt("internalStorageOpenCount", 0);
    }

    public void setInternalStorageOpenCount(int value) {
        getPrefs().edit().putInt("internalStorageOpenCount", value).apply();
    }


    public void setDeviceRotated(boolean value) {
        getPrefs().edit().putBoolean("isDeviceRotated", value).apply();
    }

    public boolean isDeviceRotated() {
        return getPrefs().getBoolean("isDeviceRotated", false);
    }

    public void setNumberOfFileAlreadyOpened(int value) {
        getPrefs().edit().putInt("numberOfFileAlreadyOpened", value).apply();
    }

    public int getNumberOfFileAlreadyOpened() {
        return getPrefs().getInt("numberOfFileAlreadyOpened", 0);
    }

    public int getLastPromoAdShownId() {
        // -1 until a promo id has been stored.
        return getPrefs().getInt("lastPromoAdShownId", -1);
    }

    public void setLastPromoAdShownId(int value) {
        getPrefs().edit().putInt("lastPromoAdShownId", value).apply();
    }

    public int getFilesViewedInOffline() {
        return getPrefs().getInt("files_viewed_in_offline", 0);
    }

    public void setFilesViewedInOffline(int value) {
        getPrefs().edit().putInt("files_viewed_in_offline", value).apply();
    }


    public String getJsonOtherApp() {
        return getPrefs().getString("jsonOtherApp", "");
    }

    public int getOverlayShownCount() {
        return getPrefs().getInt("overlayShownCount", 0);
    }

    public void setOverlayShownCount(int value) {
        getPrefs().edit().putInt("overlayShownCount", value).apply();
    }

    public int getFileOpenCount() {
        return getPrefs().getInt("fileOpenCount", 0);
    }

    public void setFileOpenCount(int value) {
        getPrefs().edit().putInt("fileOpenCount", value).apply();
    }

    /**
     * Wall-clock milliseconds; 0 when never set, so the time has always passed.
     */
    public long getNextAdTime() {
        return getPrefs().getLong("nextAdTime", 0);
    }

    public void setAppRated(boolean value) {
        getPrefs().edit().putBoolean("isAppRated", value).apply();
    }

    public boolean isDrawerActionPending() {
        return getPrefs().getBoolean("isDrawerActionPending", false);
    }

    public void setDrawerActionPending(boolean value) {
        getPrefs().edit().putBoolean("isDrawerActionPending", value).apply();
    }

    public void setResumeFlag(boolean value) {
        getPrefs().edit().putBoolean("resumeFlag", value).apply();
    }

    /**
     * Called just before the process ends for a restart. The per-run flags are cleared with
     * commit(), so they are on disk before the process exits.
     */
    public void onAppRestart() {
        getPrefs().edit()
                .putBoolean("isInterstitialAdVisible", false)
                .putBoolean("isOpenNextAckCalled", false)
                .commit();
    }


    /**
     * Getting { "key" : "value" } from pref
     *
     * @param keyPrefValue
     * @param defaultValue
     */
    public int getPrefInt(String keyPrefValue, int defaultValue) {
        // These generic accessors take raw keys; SharedPreferences throws ClassCastException when
        // the key holds a value of another type.
        int value = getPrefs().getInt(keyPrefValue, defaultValue);
        LogUtil.d(TAG, "key:" + keyPrefValue + " : value:" + value);
        return value;
    }


    /**
     * Getting { "key" : "value" } from pref
     *
     * @param keyPrefValue
     * @param defaultValue
     */
    public boolean getPrefBoolean(String keyPrefValue, boolean defaultValue) {
        // Unlike getPrefInt, this logs only the value and not the key.
        boolean value = getPrefs().getBoolean(keyPrefValue, defaultValue);
        LogUtil.d(TAG, "Pref value:" + value);
        return value;
    }

    /**
     * Getting { "key" : "value" } from pref
     *
     * @param keyPrefValue
     * @param defaultValue
     */
    public String getPrefString(String keyPrefValue, String defaultValue) {
        String value = getPrefs().getString(keyPrefValue, defaultValue);
        LogUtil.d(TAG, "Pref value:" + value);
        return value;
    }

    /**
     * Setting {"key":"value"} to pref
     */

    public void putString3(String key, String value) {
        getPrefs().edit()
                .putString(key, value)
                .apply();
    }

    /**
     * Setting {"key":"value"} to pref
     */
    public void putBoolean2(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Setting {"key":"value"} to pref
     */
    public void putInt2(String key, int value) {
        // putInt2 and putLong2 log the key and value before applying; putString3 and putBoolean2
        // write without logging.
        LogUtil.d(TAG, "key:" + key + " : value:" + value);
        getPrefs().edit().putInt(key, value).apply();
    }

    /**
     * Setting {"key":"value"} to pref
     */
    public final void putLong2(String key, long value) {
        LogUtil.d(TAG, "key:" + key + " : value:" + value);
        getPrefs().edit().putLong(key, value).apply();
    }


}
