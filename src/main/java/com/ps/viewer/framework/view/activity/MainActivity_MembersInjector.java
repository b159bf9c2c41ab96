/*
 * The same static-setter pattern for MainActivity. Six methods each assign one dependency to a
 * MainActivity field, so those fields must be visible within this package. Nothing is checked or
 * copied, and the argument is stored as given.
 */
package com.ps.viewer.framework.view.activity;

import com.ps.viewer.common.notifications.NotificationUtils;
import com.ps.viewer.common.utils.SdCardUtils;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.AppOpenAdManager;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.storagechanges.StorageChangesUtil;

import dagger.MembersInjector;

public abstract class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public static void injectSdCardUtils(MainActivity instance, SdCardUtils sdCardUtils) {
    instance.sdCardUtils = sdCardUtils;
  }

  public static void injectNotificationUtils(MainActivity instance,
      NotificationUtils notificationUtils) {
    instance.notificationUtils = notificationUtils;
  }

  public static void injectInAppPurchaseHelper(MainActivity instance,
      InAppPurchaseHelper inAppPurchaseHelper) {
    instance.inAppPurchaseHelper = inAppPurchaseHelper;
  }

  public static void injectStorageChanges(MainActivity instance,
      StorageChangesUtil storageChangesUtil) {
    instance.storageChangesUtil = storageChangesUtil;
  }

  /**
   * Writes MainActivity's interstitialAdsUtil, a field separate from BaseActivity's
   * admobInterstitialAdsUtil, which BaseActivity_MembersInjector fills.
   */
  public static void injectAdmobInterstitial(MainActivity instance,
      AdmobInterstitialAdsUtil interstitialAdsUtil) {
    instance.interstitialAdsUtil = interstitialAdsUtil;
  }

  public static void injectAppOpenAdManager(MainActivity instance,
      AppOpenAdManager appOpenAdManager) {
    instance.appOpenAdManager = appOpenAdManager;
  }
}
