/*
 * Pager adapter that builds each page fragment through the subclass's createFragment and then
 * reuses it from a cache keyed by position. The page count is fixed by the constructor.
 */
package com.ps.viewer.framework.view.adapters;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class FragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Raw SparseArray, so reads must be cast back to Fragment. An entry stays for the adapter's
     * lifetime once cached.
     */
    public SparseArray fragmentCache = new SparseArray<>();

    public int pageCount;

    public FragmentAdapter(FragmentManager fragmentManager, int pageCount) {
        super(fragmentManager);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // A missing key yields the null default. If createFragment returned null, it is called
        // again on every request.
        if (fragmentCache.get(position, null) != null) {
            return (Fragment) fragmentCache.get(position);
        }
        Fragment fragment = createFragment(position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    public abstract Fragment createFragment(int position);

}
