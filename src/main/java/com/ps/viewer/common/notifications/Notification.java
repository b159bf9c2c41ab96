/*
 * Carries one campaign message as string fields, filled by chained setters that return the same
 * object and read by getters. It is Serializable so a whole instance can travel as an Intent extra
 * and be read back with getSerializableExtra. Every value, including the numeric type and version,
 * is kept as text and parsed only where it is used.
 */
package com.ps.viewer.common.notifications;

import java.io.Serializable;

public class Notification implements Serializable {
    public String category;
    public String channelId;
    public String content;
    /**
     * A version number stored as text. CampaignUtils asks for an upgrade when it parses above 25,
     * and the parsers default it to "0".
     */
    public String featureAddedInVer;
    /**
     * A short screen name that CampaignUtils maps to an activity; only two names are recognized
     * there.
     */
    public String featureClassName;
    public String imageUrl;
    public String otherAppName;
    public String otherAppPackageName;
    /**
     * "ok", "cancel" and "purchase", in any case, are shown as localized strings; any other text
     * is shown as given.
     */
    public String priButtonName;
    public String secButtonName;
    public String title;
    public String tutorialIndex;
    public String tutorialName;
    /**
     * Numeric text that CampaignUtils reads as 1 for another app's store page, 2 for a feature or
     * upgrade, and 3 for a purchase. The parsers default it to "4", on which the primary button
     * only closes the dialog.
     */
    public String type;

    public String getCategory() {
        return this.category;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getFeatureAddedInVer() {
        return this.featureAddedInVer;
    }

    public String getFeatureClassName() {
        return this.featureClassName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getContent() {
        return this.content;
    }

    public String getOtherAppName() {
        return this.otherAppName;
    }

    public String getOtherAppPackageName() {
        return this.otherAppPackageName;
    }

    public String getPriButtonName() {
        return this.priButtonName;
    }

    public String getSecButtonName() {
        return this.secButtonName;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Each setter returns this, so NotificationUtils can build a notification in one chained
     * expression.
     */
    public Notification setCategory(String category) {
        this.category = category;
        return this;
    }

    public Notification setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public Notification setFeatureAddedInVer(String featureAddedInVer) {
        this.featureAddedInVer = featureAddedInVer;
        return this;
    }

    public Notification setFeatureClassName(String featureClassName) {
        this.featureClassName = featureClassName;
        return this;
    }

    public Notification setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public Notification setContent(String content) {
        this.content = content;
        return this;
    }

    public Notification setOtherAppName(String otherAppName) {
        this.otherAppName = otherAppName;
        return this;
    }

    public Notification setOtherAppPackageName(String otherAppPackageName) {
        this.otherAppPackageName = otherAppPackageName;
        return this;
    }

    /**
     * CampaignUtils.show also calls this to relabel the primary button before the button is set
     * up.
     */
    public Notification setPriButtonName(String priButtonName) {
        this.priButtonName = priButtonName;
        return this;
    }

    public Notification setSecButtonName(String secButtonName) {
        this.secButtonName = secButtonName;
        return this;
    }

    public Notification setTitle(String title) {
        this.title = title;
        return this;
    }

    public Notification setTutorialIndex(String tutorialIndex) {
        this.tutorialIndex = tutorialIndex;
        return this;
    }

    public Notification setTutorialName(String tutorialName) {
        this.tutorialName = tutorialName;
        return this;
    }

    public Notification setType(String type) {
        this.type = type;
        return this;
    }
}
