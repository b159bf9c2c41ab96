package com.ps.viewer.common.constants;

/**
 * Where a link to another app was clicked from, with its analytics label
 */
public enum AnalyticsConstants$OtherAppClickedFrom {
    /**
     * The labels sent to analytics differ from the constant names.
     */
    MAIN_GRID("GridMain"),
    EXIT_DIALOG("ExitDialog"),
    MORE_APPS_DIALOG("MoreAppsDialog"),
    HORIZONTAL_RECYCLER("HorRecy"),
    NOTIFICATION("Notification"),
    ALT_APP_DIALOG("AltAppDialog");

    public String label;

    AnalyticsConstants$OtherAppClickedFrom(String label) {
        this.label = label;
    }

    /**
     * Builds a new array on every call, in declaration order. Callers may change it without
     * affecting other callers.
     */
    public static AnalyticsConstants$OtherAppClickedFrom[] getAllValues() {
        return new AnalyticsConstants$OtherAppClickedFrom[]{
                MAIN_GRID,
                EXIT_DIALOG,
                MORE_APPS_DIALOG,
                HORIZONTAL_RECYCLER,
                NOTIFICATION,
                ALT_APP_DIALOG
        };
    }

    public String getLabel() {
        return label;
    }
}
