/*
 * Inflates the same document layout as AllDocsFragment but sets up none of its views in initView.
 */
package com.ps.viewer.framework.view.fragments;

import android.view.View;

import com.ps.viewer.R;

public class FavouritesDocFragment extends BaseFragment {

    @Override
    public void initView(View view) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_all_doc;
    }
}
