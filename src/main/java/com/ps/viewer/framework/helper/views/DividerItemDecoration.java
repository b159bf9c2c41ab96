package com.ps.viewer.framework.helper.views;

import android.content.Context;

/**
 * Draws the theme's list divider between rows; orientation 1 is vertical, as in LinearLayout.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
