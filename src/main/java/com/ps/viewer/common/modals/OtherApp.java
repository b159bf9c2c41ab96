/*
 * Gson-mapped entry for one app in the other-apps JSON, holding its id, name, description, store
 * link and icon URL.
 */
package com.ps.viewer.common.modals;

import com.google.gson.annotations.SerializedName;
import com.ps.viewer.common.utils.LogUtil;

public class OtherApp {
    @SerializedName("id")
    private int id;
    @SerializedName("appName")
    private String appName;
    /**
     * Each annotation binds a JSON key to its field; the key appDescription fills appDesc.
     */
    @SerializedName("appDescription")
    private String appDesc;
    @SerializedName("playStoreLink")
    private String playStoreLink;
    @SerializedName("iconUrl")
    private String iconUrl;

    /**
     * Compares appName alone, ignoring case, so entries with different ids, links or icons but
     * names that differ only in case are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // instanceof is false for null, so a null argument returns false here.
        if (!(o instanceof OtherApp)) {
            return false;
        }

        OtherApp objOtherApp = (OtherApp) o;
        // Logs this object's name on every comparison.
        LogUtil.d("tag", "name" + appName);
        // Two apps without a name match each other only.
        return objOtherApp.getAppName() == null ? appName == null
                : objOtherApp.getAppName().equalsIgnoreCase(appName);
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
