/*
 * Feeds a grid of home-page content items one slice at a time. setData keeps the full list and
 * shows the first layout items, and each refresh moves to the next slice of that size, wrapping
 * back to the start after the last. getCount, getItem and getView read only the current slice.
 * Each cell shows the item's image, an optional corner badge, a title and a subtitle, and a tap
 * logs a statistics event and then opens the detail screen or a web page depending on the item's
 * action type.
 */
package com.zalritix.videoplus.client.core.view.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.home.HomeBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.view.load.WebViewActivity;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.umstatistics.StatisticsEvent;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListGridAdapter extends BaseAdapter {

    private Context mContext;
    private Activity mActivity;
    private LayoutInflater inflater;
    /**
     * Holds the full item list, while mListTemp holds the slice currently on screen and mCount is
     * the index of that slice.
     */
    private List<HomeBean.DetailDatasBean.ContentsBean> mList = new ArrayList<>();
    private List<HomeBean.DetailDatasBean.ContentsBean> mListTemp = new ArrayList<>();
    private int mLayout = 0;
    private int mCount = 0;
    private String pageName;

    public ListGridAdapter(Context context, Activity activity, String pageName) {
        mContext = context;
        mActivity = activity;
        this.pageName = pageName;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<HomeBean.DetailDatasBean.ContentsBean> list, int layout) {
        mList.clear();
        mList.addAll(list);
        mLayout = layout;
        // Math.min keeps the end index inside a list shorter than one slice: 3 items with layout 4
        // give subList(0, 3).
        mListTemp = list.subList(0, Math.min(layout, list.size()));
        this.notifyDataSetChanged();
    }

    /**
     * Advances one slice and wraps when the next start index would pass the end. With 10 items and
     * layout 4, successive calls show items 4..7, then 8..9 (mCount 2, with the end clamped to
     * 10). The next call makes mCount 3, giving a start of 12, which is >= 10, so mCount resets to
     * 0 and items 0..3 show again.
     */
    public void refresh() {
        mCount++;
        if (mCount * mLayout >= mList.size()) {
            mCount = 0;
        }
        mListTemp = mList.subList(mCount * mLayout, Math.min((mCount + 1) * mLayout, mList.size()));
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListTemp.size();
    }

    @Override
    public Object getItem(int i) {
        return mListTemp.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled. A row is inflated and its holder stored as the view tag only when no
        // convertView is offered; otherwise the saved holder is reused, so every view state below
        // must be set again for each item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_grid_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().glideShowImage(mContext, mListTemp.get(position).getResourceType(),mListTemp.get(position).getResourceUrl(),holder.ivContent,R.drawable.holder_list);
        String corPos = mListTemp.get(position).getPosition();
        String cornerImg = mListTemp.get(position).getCornerImg();
        // All four corner views are hidden first so a recycled row shows no leftover corner; the
        // switch below shows the one this item names.
        holder.ivTopLeft.setVisibility(View.GONE);
        holder.ivBottomLeft.setVisibility(View.GONE);
        holder.ivTopRight.setVisibility(View.GONE);
        holder.ivBottomRight.setVisibility(View.GONE);
        // A null position becomes the empty string so the String switch does not throw. Codes 1 to
        // 4 pick top-left, bottom-left, top-right and bottom-right, and any other code falls back
        // to top-left. No badge shows when cornerImg is empty, whatever the code.
        switch (corPos == null ? "" : corPos) {
            case "1":
                if (!TextUtils.isEmpty(cornerImg)) {
                    holder.ivTopLeft.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().glideShowImage(mContext, "pic",cornerImg,holder.ivTopLeft,R.drawable.holder_list);
                }
                break;
            case "2":
                if (!TextUtils.isEmpty(cornerImg)) {
                    holder.ivBottomLeft.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().glideShowImage(mContext, "pic",cornerImg,holder.ivBottomLeft,R.drawable.holder_list);
                }
                break;
            case "3":
                if (!TextUtils.isEmpty(cornerImg)) {
                    holder.ivTopRight.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().glideShowImage(mContext, "pic",cornerImg,holder.ivTopRight,R.drawable.holder_list);
                }
                break;
            case "4":
                if (!TextUtils.isEmpty(cornerImg)) {
                    holder.ivBottomRight.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().glideShowImage(mContext, "pic",cornerImg,holder.ivBottomRight,R.drawable.holder_list);
                }
                break;
            default:
                if (!TextUtils.isEmpty(cornerImg)) {
                    holder.ivTopLeft.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().glideShowImage(mContext, "pic",cornerImg,holder.ivTopLeft,R.drawable.holder_list);
                }
                break;
        }
        holder.tvTitle.setText(mListTemp.get(position).getTitle());
        holder.tvSubtitle.setText(mListTemp.get(position).getSubTitle());

        final String programSeriesId =  mListTemp.get(position).getProgramSeriesId();
        final String actionType = mListTemp.get(position).getActionType();
        final String actionUrl = mListTemp.get(position).getActionUrl();

        // A new listener is set on every bind so a recycled row opens the item it now shows. The
        // title for the statistics event and the detail screen is read from the current slice by
        // position when the tap happens.
        holder.rlMovie.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.onEnvent(mContext, StatisticsEvent.Operator.getConentShow(),mListTemp.get(position).getTitle());
                // Only the exact action type "inner" opens the detail screen, with a vod PlayData
                // carrying the series id. Every other value opens WebViewActivity with the
                // actionUrl extra.
                if(actionType.equals("inner")){
                    Bundle bundle = new Bundle();
                    PlayData toPlay = new PlayData();
                    toPlay.setVideoType("vod");
                    toPlay.setProgramSetId(programSeriesId);
                    bundle.putSerializable("PlayData",toPlay);
                    //详情末级页
                    PlayDetailActivity.start(mContext, bundle, "首页", pageName, mListTemp.get(position).getTitle());
                }else{
                    Intent intentWV = new Intent(mActivity, WebViewActivity.class);
                    intentWV.putExtra("actionUrl",actionUrl);
                    mActivity.startActivity(intentWV);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views so getView avoids a lookup on every bind; the constructor binds them
     * by the ids named in the annotations.
     */
    static class ViewHolder {
        @BindView(R.id.iv_content)
        ImageView ivContent;
        @BindView(R.id.iv_top_left)
        ImageView ivTopLeft;
        @BindView(R.id.iv_top_right)
        ImageView ivTopRight;
        @BindView(R.id.iv_bottom_left)
        ImageView ivBottomLeft;
        @BindView(R.id.iv_bottom_right)
        ImageView ivBottomRight;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rl_title)
        RelativeLayout rlTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;
        @BindView(R.id.rl_movie)
        RelativeLayout rlMovie;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
