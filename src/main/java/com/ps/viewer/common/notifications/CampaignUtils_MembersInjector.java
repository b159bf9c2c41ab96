/*
 * Static helpers that write injected dependencies straight into the package-private fields of a
 * CampaignUtils instance, one field per method, with no null checks.
 */
package com.ps.viewer.common.notifications;

import android.content.res.Resources;

import com.ps.viewer.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class CampaignUtils_MembersInjector implements MembersInjector<CampaignUtils> {
    public static void injectResources(CampaignUtils campaignUtils, Resources resources) {
        campaignUtils.resources = resources;
    }

    public static void injectFunctionUtils(CampaignUtils campaignUtils, FunctionUtils functionUtils) {
        campaignUtils.functionUtils = functionUtils;
    }
}
