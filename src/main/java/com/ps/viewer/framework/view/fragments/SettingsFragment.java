/*
 * Supplies the fragment_all_doc layout as its layout id and leaves initView empty, so no views are
 * bound or filled.
 */
package com.ps.viewer.framework.view.fragments;

import android.view.View;

import com.ps.viewer.R;

public class SettingsFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_all_doc;
    }

    @Override
    public void initView(View view) {

    }

}
