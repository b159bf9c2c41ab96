package com.ps.viewer.common.utils.ads;

import android.text.TextUtils;

import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.modals.adunit.AdDetailsModel;
import com.ps.viewer.common.modals.adunit.AdUnitModel;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.GSONUtil;

import javax.inject.Inject;

/**
 * The ad unit ids, from the "adUnit.json" file that FirebaseUtil saves from the server
 * (Prefs.saveFileJson). Its "release" object is the AdDetailsModel.
 */
public class InitAdModels {

    public static final String AD_UNIT_FILE_ID = "adUnit.json";

    @Inject
    Prefs prefs;

    @Inject
    GSONUtil gsonUtil;

    public InitAdModels() {
        ViewerApplication.getAppComponent().injectInitAdModels(this);
    }

    /**
     * Parsed on every call, so a newly saved file is used at once. Without a saved file, or
     * without its "release" object, the model's built-in ids are returned; never null.
     */
    public AdDetailsModel getAdDetails() {
        String json = prefs.getFileJson(AD_UNIT_FILE_ID);
        AdUnitModel adUnitModel = null;
        if (!TextUtils.isEmpty(json)) {
            adUnitModel = gsonUtil.fromJson(json, AdUnitModel.class);
        }
        if (adUnitModel == null || adUnitModel.getRelease() == null) {
            return new AdDetailsModel();
        }
        return adUnitModel.getRelease();
    }
}
