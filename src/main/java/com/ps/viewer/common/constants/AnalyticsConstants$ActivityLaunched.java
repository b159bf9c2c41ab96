package com.ps.viewer.common.constants;

public interface AnalyticsConstants$ActivityLaunched {
    /**
     * Analytics event name. Its value is the interface's own name.
     */
    String ACTIVITY_LAUNCHED = "AnalyticsConstants$ActivityLaunched";

}
