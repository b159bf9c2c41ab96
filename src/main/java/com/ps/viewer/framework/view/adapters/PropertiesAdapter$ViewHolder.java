package com.ps.viewer.framework.view.adapters;

import android.widget.TextView;

/**
 * Keeps a row's txtQuery view so that recycled rows skip findViewById.
 */
class PropertiesAdapter$ViewHolder {

        public TextView queryText;

    }
