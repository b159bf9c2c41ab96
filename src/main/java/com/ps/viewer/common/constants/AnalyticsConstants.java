/*
 * Constants for analytics: the name of the activity-launched event and the places a link to
 * another app can be clicked from, each with its recorded label.
 */
package com.ps.viewer.common.constants;

/**
 * Analytics constants
 */
public interface AnalyticsConstants {

    interface ActivityLaunched {
        /**
         * The value equals this interface's Java binary name, the nested-class form with a dollar
         * sign.
         */
        String ACTIVITY_LAUNCHED = "AnalyticsConstants$ActivityLaunched";

    }

    /**
     * Where a link to another app was clicked from, with its analytics label
     */
    enum OtherAppClickedFrom {
        /**
         * PromoView passes this when its shown app is tapped.
         */
        MAIN_GRID("GridMain"),
        EXIT_DIALOG("ExitDialog"),
        MORE_APPS_DIALOG("MoreAppsDialog"),
        HORIZONTAL_RECYCLER("HorRecy"),
        NOTIFICATION("Notification"),
        ALT_APP_DIALOG("AltAppDialog");

        public String label;

        OtherAppClickedFrom(String label) {
            this.label = label;
        }

        /**
         * Builds a new array on each call, holding all six constants in declaration order.
         */
        public static OtherAppClickedFrom[] getAllValues() {
            return new OtherAppClickedFrom[]{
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
}
