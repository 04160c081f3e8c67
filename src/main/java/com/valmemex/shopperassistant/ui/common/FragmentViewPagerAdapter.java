/*
 * Pager adapter over a fragment list supplied by the caller, with optional page titles. The page
 * count comes from the list, and a title is looked up at the same position as its fragment.
 */
package com.valmemex.shopperassistant.ui.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    /**
     * Null when the two-argument constructor is used; when set, it needs at least as many entries
     * as there are fragments.
     */
    private String[] titles;

    public FragmentViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles, every page reports a null title.
        return titles != null ? titles[position] : null;
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }
}
