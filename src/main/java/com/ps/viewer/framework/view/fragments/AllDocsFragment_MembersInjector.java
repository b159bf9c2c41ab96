/*
 * Static setters that store each injectable field of AllDocsFragment, the dagger MembersInjector
 * counterpart to the @Inject fields declared there; each method stores the given instance and
 * nothing else.
 */
package com.ps.viewer.framework.view.fragments;

import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.BanAdsUtil;
import com.ps.viewer.common.utils.ads.NativeAdsUtil;
import com.ps.viewer.storagechanges.StorageChangesUtil;

import dagger.MembersInjector;

public abstract class AllDocsFragment_MembersInjector implements MembersInjector<AllDocsFragment> {

    /**
     * Assigning directly works because the setters sit in the same package as the fields, which
     * have no access modifier.
     */
    public static void injectStorageChangesUtil(AllDocsFragment instance, StorageChangesUtil util) {

        instance.storageChangesUtil = util;
    }

    public static void injectDialogUtils(AllDocsFragment instance, DialogUtils utils) {
        instance.dialogUtils = utils;
    }

    public static void injectFbAdsUtil(AllDocsFragment instance, FbAdsUtil fbAdsUtil) {
        instance.fbAdsUtil = fbAdsUtil;
    }

    public static void injectAdmobAdsUtil(AllDocsFragment instance, AdmobInterstitialAdsUtil adsUtil) {
        instance.admobAdsUtil = adsUtil;
    }

    public static void injectNativeAdsUtil(AllDocsFragment instance, NativeAdsUtil nativeAdsUtil) {
        instance.nativeAdsUtil = nativeAdsUtil;
    }

    /**
     * Sets bannerAdsUtil, a separate field from BaseFragment's banAdsUtil, which is injected on its
     * own.
     */
    public static void injectBanAdsUtil(AllDocsFragment instance, BanAdsUtil bannerAdsUtil) {
        instance.bannerAdsUtil = bannerAdsUtil;
    }
}
