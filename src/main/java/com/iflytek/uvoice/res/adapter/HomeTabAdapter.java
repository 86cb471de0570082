/*
 * Supplies a ViewPager's pages from the list of fragments passed to the constructor. A null or
 * empty list reports zero pages.
 */
package com.iflytek.uvoice.res.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.iflytek.uvoice.res.base.BaseFragment;

import java.util.List;

public class HomeTabAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public HomeTabAdapter(FragmentManager fragmentManager,List<BaseFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        if (fragments == null || fragments.isEmpty()) {
            return 0;
        }

        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside the list, or a null or empty list, returns null instead of
        // throwing.
        if (fragments == null || fragments.isEmpty() || position < 0 || position >= fragments.size()) {
            return null;
        }

        BaseFragment fragment = fragments.get(position);
        return fragment;
    }
}
