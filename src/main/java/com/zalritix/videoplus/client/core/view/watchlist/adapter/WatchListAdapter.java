/*
 * Feeds a ViewPager from two parallel lists given at construction: fragments supplies the pages
 * and their count, and titles supplies the tab labels at the same positions. The lists are stored
 * as given, so titles needs at least as many entries as fragments.
 */
package com.zalritix.videoplus.client.core.view.watchlist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of WatchListFragment: one fragment per title.
 */
public class WatchListAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public WatchListAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
