/*
 * Feeds a three-tab ticket pager. setData copies the incoming tickets, sortList splits them by
 * state into buckets keyed 0, 1 and 2, and getItem hands each page its bucket in a new
 * TicketFragment. Page count and titles come from the title list, not from the buckets. The
 * network flag set through the three-argument setData is applied to fragments as they are created.
 */
package com.zalritix.videoplus.client.core.view.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.zalritix.videoplus.client.core.bean.order.VideoTicketBean;
import com.zalritix.videoplus.client.core.view.order.ui.TicketFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TicketPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<VideoTicketBean> mList = new ArrayList<>();
    /**
     * Maps a page index to the tickets for that page and is rebuilt on every setData. Only keys 0
     * to 2 exist, so a position above 2 gets null.
     */
    private Map<Integer, ArrayList<VideoTicketBean>> sortMap = new HashMap<>();
    /**
     * <p>是否有网络，没网络时需标记给各页，才能显示暂无网络</p>
     */
    private boolean isNetOk = true;

    public TicketPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // page yet, so a page's list and network state are fixed when it is created.
        TicketFragment fragment = TicketFragment.newInstance(position);//从0开始
        fragment.setTicketList(sortMap.get(position));
        if (!isNetOk) {
            fragment.setNetError();
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }


    @Override
    public int getCount() {
        return titleList.size();
    }

    public void setData(ArrayList<VideoTicketBean> list, ArrayList<String> titles) {
        // The title list is kept by reference, while the tickets are copied into mList.
        titleList = titles;
        mList.clear();
        mList.addAll(list);
        sortList(mList);
        notifyDataSetChanged();
    }

    /**
     * The flag persists between calls, so the two-argument overload leaves the last value in
     * place.
     */
    public void setData(ArrayList<VideoTicketBean> list, ArrayList<String> titles,boolean isNetOk) {
        this.isNetOk = isNetOk;
        setData(list,titles);
    }
    private void sortList(ArrayList<VideoTicketBean> list) {
        ArrayList<VideoTicketBean> unUseList = new ArrayList<>();
        ArrayList<VideoTicketBean> usedList = new ArrayList<>();
        ArrayList<VideoTicketBean> outTimeList = new ArrayList<>();
        sortMap.clear();
        // USED takes precedence over expiry. A used ticket with isExpire YES goes to bucket 1, an
        // unused one with YES goes to 2, and anything else, including a null state, goes to 0.
        for (VideoTicketBean bean :
                list) {
            if (TextUtils.equals("USED", bean.getState())) {
                usedList.add(bean);
            } else {
                if (TextUtils.equals("YES", bean.getIsExpire())) {
                    outTimeList.add(bean);
                } else {
                    unUseList.add(bean);
                }
            }
        }
        sortMap.put(0, unUseList);
        sortMap.put(1, usedList);
        sortMap.put(2, outTimeList);
    }
}
