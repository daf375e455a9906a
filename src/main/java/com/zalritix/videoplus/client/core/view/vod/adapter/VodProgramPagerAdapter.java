/*
 * Supplies one VodProgramPageFragment per sub-category to a ViewPager, with the sub-category name
 * as the tab title. The page count and titles come straight from the given list, which must be
 * non-null. Every page receives the same two navigation strings.
 */
package com.zalritix.videoplus.client.core.view.vod.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalritix.videoplus.client.core.bean.vod.VodBean;
import com.zalritix.videoplus.client.core.view.vod.ui.VodProgramPageFragment;

import java.util.ArrayList;

public class VodProgramPagerAdapter extends FragmentPagerAdapter{

    private ArrayList<VodBean.SubCatgsBean> subCatgsList;
    private String first_nav;
    private String sec_nav;

    public VodProgramPagerAdapter(FragmentManager fm, Context context, ArrayList<VodBean.SubCatgsBean> subCatgsList, String first_nav, String sec_nav) {
        super(fm);
        this.subCatgsList = subCatgsList;
        this.first_nav = first_nav;
        this.sec_nav = sec_nav;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each page is built once and the FragmentManager reuses it afterwards.
        VodProgramPageFragment vodProgramPageFragment = VodProgramPageFragment.newInstance(subCatgsList.get(position).getCatgId(),first_nav,sec_nav,subCatgsList.get(position).getCatgName());
        return vodProgramPageFragment;
    }

    @Override
    public int getCount() {
        return subCatgsList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return subCatgsList.get(position).getCatgName();
    }
}
