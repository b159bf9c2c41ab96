/*
 * Six static setters, one per injected field of FunctionUtils, each assigning its argument
 * straight to the field with no check, so a null argument is stored as is.
 */
package com.ps.viewer.common.utils;

import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.ads.InitAdModels;

import dagger.MembersInjector;

/**
 * Sets the injected fields of FunctionUtils; the fields must stay non-private for this to
 * compile.
 */
public abstract class FunctionUtils_MembersInjector implements MembersInjector<FunctionUtils> {
    public static void setRemoteConfig(FunctionUtils instance, RemoteConfig remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }

    public static void setPrefs(FunctionUtils instance, Prefs prefs) {
        instance.prefs = prefs;
    }

    public static void setFirebaseUtil(FunctionUtils instance, FirebaseUtil firebaseUtil) {
        instance.firebaseUtil = firebaseUtil;
    }

    public static void setGson(FunctionUtils instance, Gson gson) {
        instance.gson = gson;
    }

    /**
     * Each setter can be called alone and in any order, since none of them reads another field;
     * calling one again replaces the earlier value.
     */
    public static void setAdRequest(FunctionUtils instance, AdRequest adRequest) {
        instance.adRequest = adRequest;
    }

    public static void setInitAdModels(FunctionUtils instance, InitAdModels initAdModels) {
        instance.initAdModels = initAdModels;
    }
}
