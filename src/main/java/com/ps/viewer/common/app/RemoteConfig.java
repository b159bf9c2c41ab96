package com.ps.viewer.common.app;

import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;

/**
 * Typed remote-config values. Each getter reads its key from the shared FirebaseRemoteConfig
 * through RemoteConfigUtil, which loads the defaults from res/xml/remote_config_defaults.xml
 * before the first read, so every key has a value even before a fetch.
 */
public class RemoteConfig {

    public RemoteConfig() {
    }

    /**
     * A remote override that lets every user past the offline view limit.
     */
    public boolean isPaid() {
        return RemoteConfigUtil.getBoolean("isPaid");
    }

    /**
     * How many files a free user may view without a connection.
     */
    public long getOfflineFileLimit() {
        return RemoteConfigUtil.getLong("offlineFileLimit");
    }

    public boolean isPromoEnabled() {
        return RemoteConfigUtil.getBoolean("isPromoEnabled");
    }

    /**
     * The counts below fill the FAQ answers.
     */
    public long getDefaultCount() {
        return RemoteConfigUtil.getLong("defaultCount");
    }

    public long getAlternateCount() {
        return RemoteConfigUtil.getLong("alternateCount");
    }

    public long getTertiaryCount() {
        return RemoteConfigUtil.getLong("tertiaryCount");
    }

    public long getQuaternaryCount() {
        return RemoteConfigUtil.getLong("quaternaryCount");
    }

    public long getFourthCount() {
        return RemoteConfigUtil.getLong("fourthCount");
    }

    public long getFifthCount() {
        return RemoteConfigUtil.getLong("fifthCount");
    }

    /**
     * Fills the FAQ question at position 1.
     */
    public long getValue() {
        return RemoteConfigUtil.getLong("value");
    }

    public long getDelayMillis() {
        return RemoteConfigUtil.getLong("delayInMillisec");
    }

    public long getSmallFileDelayMillis() {
        return RemoteConfigUtil.getLong("smallFileDelayInMillisec");
    }

    public boolean isDelayEnabled() {
        return RemoteConfigUtil.getBoolean("isDelayEnabled");
    }

    public boolean isNativeAdEnabled() {
        return RemoteConfigUtil.getBoolean("isNativeAdEnabled");
    }

    /**
     * Megabytes; files up to this size get the small-file delay.
     */
    public long getDelayThresholdMb() {
        return RemoteConfigUtil.getLong("delayThresholdMb");
    }

    public boolean isPrintPaid() {
        return RemoteConfigUtil.getBoolean("isPrintPaid");
    }

    public boolean isPrintCountingEnabled() {
        return RemoteConfigUtil.getBoolean("isPrintCountingEnabled");
    }

    /**
     * How often a failed conversion request is repeated.
     */
    public long getRetryLimit() {
        return RemoteConfigUtil.getLong("retryLimit");
    }

    public boolean isFileCheckEnabled() {
        return RemoteConfigUtil.getBoolean("isFileCheckEnabled");
    }

    public boolean isFbBannerEnabled() {
        return RemoteConfigUtil.getBoolean("isFbBannerEnabled");
    }

    public boolean isAdmobBannerEnabled() {
        return RemoteConfigUtil.getBoolean("isAdmobBannerEnabled");
    }

    public boolean isSdCardListingEnabled() {
        return RemoteConfigUtil.getBoolean("isSdCardListingEnabled");
    }

    /**
     * Megabytes; the largest file the free version opens.
     */
    public long getFreeVersionFileSizeLimit() {
        return RemoteConfigUtil.getLong("freeVersionFileSizeLimit");
    }

    public boolean isOfflineViewForAllUsers() {
        return RemoteConfigUtil.getBoolean("isOfflineViewForAllUsers");
    }

    public long getSplashTimeoutMillis() {
        return RemoteConfigUtil.getLong("splashTimeoutInMillisec");
    }

    /**
     * The storage folder files are uploaded to for conversion.
     */
    public String getStorageFolder() {
        return RemoteConfigUtil.getString("storageFolder");
    }
}
