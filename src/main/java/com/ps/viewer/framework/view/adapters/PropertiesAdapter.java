package com.ps.viewer.framework.view.adapters;

import android.widget.TextView;

/**
 * Holds the row holder that InfoAdapter uses.
 */
class PropertiesAdapter {

    /**
     * Keeps a row's txtQuery view so that recycled rows skip findViewById.
     */
    static class ViewHolder {

        public TextView queryText;

    }
}
