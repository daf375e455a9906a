/*
 * Feeds a grid with one cell per ContentsBean, showing its image through
 * ImageLoader.glideShowImage and its title. The list is kept by reference, not copied, so a
 * caller's edits show up once the grid is told to refresh, and a null list counts as empty.
 */
package com.zalritix.videoplus.client.core.view.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.home.HomeBean;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.List;

/**
 * Cells of the home page "third" section: image and title of every entry. Taps are handled by
 * the grid's item click listener in HomePageAapter.
 */
public class ThirdGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeBean.DetailDatasBean.ContentsBean> mList;

    public ThirdGridAdapter(Context context, List<HomeBean.DetailDatasBean.ContentsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getItem and getView are never reached with it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid passes back a cell that scrolled away; a new one is inflated only when none is
        // given.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_third_item, parent, false);
        }
        HomeBean.DetailDatasBean.ContentsBean bean = mList.get(position);
        // The resource type is passed with the URL, and R.drawable.holder_list as the last
        // argument, for every cell.
        ImageLoader.getInstance().glideShowImage(mContext, bean.getResourceType(), bean.getResourceUrl(),
                (ImageView) convertView.findViewById(R.id.iv_third_icon), R.drawable.holder_list);
        ((TextView) convertView.findViewById(R.id.tv_third_title)).setText(bean.getTitle());
        return convertView;
    }
}
