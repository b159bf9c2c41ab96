/*
 * Fills a divider-free ListView with the question strings through InfoAdapter, adding one
 * banner-ads question when prefs report a paid version.
 */
package com.ps.viewer.framework.view.fragments;

import android.view.View;
import android.widget.ListView;

import com.ps.viewer.R;
import com.ps.viewer.framework.view.adapters.InfoAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class InfoFragment extends BaseFragment {

    public InfoFragment() {
        //Required empty public constructor
    }

    public ListView listView;

    public InfoAdapter infoAdapter;

    @Override
    public void initView(View view) {
        listView = view.findViewById(R.id.idListInfo);
        // Both calls together remove the line between rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the add
        // below would throw.
        ArrayList<String> infoList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.questions)));
        // Paid users also get the banner-ads question, which AnswerActivity answers past the end
        // of the questions array.
        if (!prefs.isFreeVersion()) {
            infoList.add(getString(R.string.remBannerAdsQuestion));
        }
        infoAdapter = new InfoAdapter(getActivity(), R.layout.adapter_list_info, infoList);
        listView.setAdapter(infoAdapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_info;
    }
}
