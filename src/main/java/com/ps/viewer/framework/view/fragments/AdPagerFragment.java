/*
 * Pager page that inflates the native_ad layout and records its page index from the "pos" argument
 * supplied by newInstance. The isAdLoaded flag starts false and is not changed here.
 */
package com.ps.viewer.framework.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ps.viewer.R;

public class AdPagerFragment extends Fragment {

    /**
     * Putting pos in the arguments lets the index be restored when the fragment manager recreates
     * the fragment.
     */
    public static AdPagerFragment newInstance(int pos){
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        AdPagerFragment adPagerFragment = new AdPagerFragment();
        adPagerFragment.setArguments(bundle);
        return adPagerFragment;
    }

    public int position = 0;
    public boolean isAdLoaded = false;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position keeps its default of 0.
        if (getArguments() != null){
            position = getArguments().getInt("pos");

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout root's layout_ attributes are not applied
        // against the container.
        return inflater.inflate(R.layout.native_ad, null);
    }




}
