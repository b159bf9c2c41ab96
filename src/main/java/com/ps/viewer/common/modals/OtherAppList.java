/*
 * Gson wrapper whose otherApps JSON array maps to listOtherApp; getOtherAppsList parses into it
 * and keeps the list.
 */
package com.ps.viewer.common.modals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherAppList {
    @SerializedName("otherApps")
    List<OtherApp> listOtherApp;

    public List<OtherApp> getListOtherApp() {
        return listOtherApp;
    }

    public void setListOtherApp(List<OtherApp> listOtherApp) {
        this.listOtherApp = listOtherApp;
    }
}
