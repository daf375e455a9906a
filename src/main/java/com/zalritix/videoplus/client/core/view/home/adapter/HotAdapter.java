/*
 * Shows hot short videos as RecyclerView rows, each with an inline JCVideoPlayerStandard, a title,
 * a "whole programme" link and a share icon. The adapter keeps its own list and copies the
 * caller's beans into it in the constructor and in setData, so later changes to the caller's list
 * reach the rows only through setData. Each bind sets new click listeners that capture that row's
 * bean. The programme link logs the tap through StatisticsUtils, then opens PlayDetailActivity
 * with a PlayData bundle. The share icon copies the bean's fields into Intent extras for
 * ShareLocalActivity.
 */
package com.zalritix.videoplus.client.core.view.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.home.HotBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.core.view.play.ui.ShareLocalActivity;
import com.zalritix.videoplus.client.statistics.StatisticsUtils;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Hot short videos, each played inline; "whole programme" opens the programme it comes from and
 * the share button opens ShareLocalActivity as type 5.
 */
public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHolder> {
    /**
     * Passed as both of the two string arguments ahead of the series name in
     * PlayDetailActivity.start.
     */
    public static final String HOT_NAV = "有料";
    /**
     * Created here and never reassigned, so it is never null; addAll with a null list throws
     * NullPointerException in the constructor and in setData.
     */
    private List<HotBean.ListBean> mList = new ArrayList<>();
    private Context mContext;

    public HotAdapter(ArrayList<HotBean.ListBean> list, Context context) {
        mList.addAll(list);
        mContext = context;
    }

    /**
     * Replaces every row, and notifyDataSetChanged rebinds them all, so any video playing in a
     * visible row has its player set up again.
     */
    public void setData(List<HotBean.ListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_hot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HotBean.ListBean bean = mList.get(position);
        // Only the URL is given to the player; the title argument is empty because the title shows
        // in its own TextView.
        holder.player.setUp(bean.getVideoUrl(), 0, "");
        // The poster goes into the player's thumbnail view, so the row shows an image before
        // playback starts.
        ImageLoader.getInstance().showImage(mContext, bean.getPoster(), holder.player.thumbImageView);
        holder.title.setText(bean.getTitle());
        // TextUtils.isEmpty treats both null and "" as missing, so rows without a programme series
        // id hide the link and can never start PlayDetailActivity without a set id.
        holder.whole.setVisibility(TextUtils.isEmpty(bean.getProgramSeriesId()) ? View.GONE : View.VISIBLE);
        // A recycled holder keeps the listener of its previous item until it is replaced here; the
        // final bean makes each listener point at this position's item.
        holder.whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.hotLogUp(bean);
                PlayData playData = new PlayData();
                // Only the video type and the programme set id are filled, so the detail screen
                // gets just the series to load.
                playData.setVideoType("vod");
                playData.setProgramSetId(bean.getProgramSeriesId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("PlayData", playData);
                PlayDetailActivity.start(mContext, bundle, HOT_NAV, HOT_NAV, bean.getProgramSeriesName());
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys, including the lowercase "programseriesname", must match the keys
                // the receiving activity looks up; the int 5 goes under "type".
                Intent intent = new Intent(mContext, ShareLocalActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("path", bean.getVideoUrl());
                intent.putExtra("thumbPath", bean.getPoster());
                intent.putExtra("contentId", bean.getContentId());
                intent.putExtra("hotTitle", bean.getTitle());
                intent.putExtra("videoLen", bean.getVideoLen());
                intent.putExtra("programSeriesId", bean.getProgramSeriesId());
                intent.putExtra("programseriesname", bean.getProgramSeriesName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the four views of layout_hot_item, found once when the holder is created and reused on
     * every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        JCVideoPlayerStandard player;
        TextView title;
        TextView whole;
        ImageView share;

        ViewHolder(View view) {
            super(view);
            player = (JCVideoPlayerStandard) view.findViewById(R.id.jc_hot_player);
            title = (TextView) view.findViewById(R.id.tv_hot_title);
            whole = (TextView) view.findViewById(R.id.tv_hot_whole);
            share = (ImageView) view.findViewById(R.id.iv_hot_share);
        }
    }
}
