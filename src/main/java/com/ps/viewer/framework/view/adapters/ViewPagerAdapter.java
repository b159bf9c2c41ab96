/*
 * Pager adapter backed by two parallel lists. addFragment appends a fragment and its title
 * together, so index i of one list matches index i of the other.
 */
package com.ps.viewer.framework.view.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(final FragmentManager fragmentManager)
    {
        super(fragmentManager);
    }

    @Override
    public int getCount()
    {
        // The count comes from fragments alone. Titles must hold at least as many entries, or
        // getPageTitle throws.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(final int position)
    {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(final int position)
    {
        return fragments.get(position);
    }

    public void addFragment(final Fragment fragment , final String title)
    {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Returns the live list rather than a copy, so callers' changes alter the adapter's pages.
     */
    public  List<Fragment> getFragments() {
        return fragments;
    }
}
