/*
 * Static setters for the three injectable BaseFragment fields; AllDocsFragment_MembersInjector
 * sets only the subclass's own fields, so AllDocsFragment needs both.
 */
package com.ps.viewer.framework.view.fragments;

import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.ads.BanAdsUtil;

import dagger.MembersInjector;

public abstract class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {

    public static void injectPrefs(BaseFragment instance, Prefs prefs) {
        instance.prefs = prefs;
    }

    public static void injectFunctionUtils(BaseFragment instance, FunctionUtils functionUtils) {

        instance.functionUtils = functionUtils;
    }

    public static void injectBanAdsUtil(BaseFragment instance, BanAdsUtil banAdsUtil) {
        instance.banAdsUtil = banAdsUtil;
    }
}
