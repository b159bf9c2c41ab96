/*
 * Static setters that write each injected dependency into a package-private field of
 * ShowEpsActivity. They cover the purchase helper, dialogs, the ad request, the banner, reward,
 * native and interstitial ad helpers, and the Room database helper. Each method only assigns its
 * argument, so the field name, not the method name, shows which member is filled.
 */
package com.ps.viewer.framework.view.activity;

import com.google.android.gms.ads.AdRequest;
import com.ps.viewer.common.roomdb.RoomDbUtil;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.BanAdsUtil;
import com.ps.viewer.common.utils.ads.NativeAdsUtil;
import com.ps.viewer.common.utils.ads.RewardAdsUtil;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;

import dagger.MembersInjector;

/**
 * The class is abstract and its members are all static, so callers use it through these methods,
 * each taking the target activity as its first parameter.
 */
public abstract class ShowEpsActivity_MembersInjector implements MembersInjector<ShowEpsActivity> {
  public static void injectInAppPurchaseHelper(ShowEpsActivity instance,
      InAppPurchaseHelper inAppPurchaseHelper) {
    instance.inAppPurchaseHelper = inAppPurchaseHelper;
  }

  public static void injectDialogUtils(ShowEpsActivity instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  /**
   * The activity receives this AdRequest as given and does not build its own here.
   */
  public static void injectAdRequest(ShowEpsActivity instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }

  public static void injectBanAdsUtil(ShowEpsActivity instance, BanAdsUtil banAdsUtil) {
    // The field written is bannerAdsUtil, not banAdsUtil.
    instance.bannerAdsUtil = banAdsUtil;
  }

  public static void injectRewardAdsUtil(ShowEpsActivity instance, RewardAdsUtil rewardAdsUtil) {
    instance.rewardAdsUtil = rewardAdsUtil;
  }

  public static void injectNativeAdsUtil(ShowEpsActivity instance, NativeAdsUtil nativeAdsUtil) {
    instance.nativeAdsUtil = nativeAdsUtil;
  }

  public static void injectAdmobInterstitialAdsUtil(ShowEpsActivity instance,
      AdmobInterstitialAdsUtil admobInterstitialAdsUtil) {
    // The field written is interstitialAdsUtil.
    instance.interstitialAdsUtil = admobInterstitialAdsUtil;
  }

  /**
   * Sets the Room helper, the last of the activity's injected members listed here.
   */
  public static void injectRoomDbUtil(ShowEpsActivity instance, RoomDbUtil roomDbUtil) {
    instance.roomDbUtil = roomDbUtil;
  }
}
