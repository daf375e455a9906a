/*
 * Pages the home navigation tabs, one HomePageFragment per NavigationsBean, each titled by the
 * bean's name. Fragments that have already been created stay alive, so setData can push new
 * navigation ids into them through map. getItem and instantiateItem keep map filled by position.
 * setPrimaryItem tracks the visible fragment for getCurrentFragment.
 */
package com.zalritix.videoplus.client.core.view.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zalritix.videoplus.client.core.bean.home.NavigationsBean;
import com.zalritix.videoplus.client.core.view.home.ui.HomePageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<NavigationsBean> list = new ArrayList<>();
    /**
     * Maps position to fragment. Entries are overwritten per position and never removed, so
     * positions beyond a shrunk list keep their old fragments.
     */
    private Map<Integer, HomePageFragment> map = new HashMap<>();
    /**
     * Null until the pager first reports a primary item.
     */
    Fragment currentFragment;

    public HomeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<NavigationsBean> mlist, Boolean resfresh) {
        list.clear();
        list.addAll(mlist);
        // With resfresh true, fragments already created at a position get that position's new
        // navigateId. Positions never instantiated are skipped.
        notifyDataSetChanged();
        for (int i = 0; i < mlist.size(); i++) {
            if (map.get(i) != null && resfresh) {
                NavigationsBean bean = mlist.get(i);
                map.get(i).refreshData(bean.getNavigateId());
            }
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast assumes every page object is a HomePageFragment, which holds because getItem
        // only returns that type.
        currentFragment = (HomePageFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int i) {
        NavigationsBean navigationsBean = list.get(i);
        // Called only when the FragmentManager has no fragment for this position yet; each new
        // fragment is built from the bean's navigate id and name.
        HomePageFragment homePageFragment = HomePageFragment.newInstance(navigationsBean.getNavigateId(),
                navigationsBean.getName());
        map.put(i, homePageFragment);
        return homePageFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Also records fragments restored by the FragmentManager, for which getItem is not called.
        Object object = super.instantiateItem(container, position);
        map.put(position, (HomePageFragment) object);
        return object;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
