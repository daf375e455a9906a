/*
 * Feeds a RecyclerView with recommended programs, one row per result entry. Each row shows a
 * poster, a reason text and the program series name from the first content item. Rows come from
 * the list given to the constructor or, later, from setData. Taps go to a listener set through
 * setOnItemClickListener.
 */
package com.zalritix.videoplus.client.core.view.watchlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.watchlist.WatchListRecommendBean;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class WatchListRecommendAdapter extends RecyclerView.Adapter<WatchListRecommendAdapter.WatchListViewHolder> {

    /**
     * Row views, filled by ButterKnife.bind from the item view when the holder is created.
     */
    public static class WatchListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fg_watchlist_recommend_img)
        RoundedImageView fgWatchlistRecommendImg;
        @BindView(R.id.fg_watchlist_recommend_content)
        TextView fgWatchlistRecommendContent;
        @BindView(R.id.fg_watchlist_recommend_title)
        TextView fgWatchlistRecommendTitle;


        public WatchListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener ItemClickListener = null;

    /**
     * Holds the constructor's list object itself, so setData empties and refills that same
     * caller-owned list.
     */
    private List<WatchListRecommendBean.ResultListBean> mList = new ArrayList<>();
    private Context mContext;

    public WatchListRecommendAdapter(Context mContext, List<WatchListRecommendBean.ResultListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public WatchListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_watchlist_layout_recommend_item, parent, false);
        return new WatchListViewHolder(view);
    }

    /**
     * Replaces all rows and redraws the whole list, since notifyDataSetChanged reports no per-item
     * changes.
     */
    public void setData(List<WatchListRecommendBean.ResultListBean> mlist) {
        mList.clear();
        mList.addAll(mlist);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(WatchListViewHolder holder, final int position) {
        // Only the first content item is read, so each entry needs a non-empty content list.
        WatchListRecommendBean.ResultListBean.ContentBean.ContentInfoBean info = mList.get(position).getContent().get(0).getContentInfo();
        // The vertical poster is preferred. The plain poster address is used when the vertical one
        // is null or empty, and both cases use the same vertical placeholder.
        if(!TextUtils.isEmpty(mList.get(position).getVerticalPosterAddr())){
            ImageLoader.getInstance().showImage(mContext, mList.get(position).getVerticalPosterAddr(), R.drawable.place_holder_vertical, holder.fgWatchlistRecommendImg);
        } else {
            ImageLoader.getInstance().showImage(mContext,mList.get(position).getPosterAddr() , R.drawable.place_holder_vertical, holder.fgWatchlistRecommendImg);
        }
        holder.fgWatchlistRecommendContent.setText(mList.get(position).getReason());

        holder.fgWatchlistRecommendTitle.setText(info.getProgramSeriesName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound to the listener.
                ItemClickListener.onItemClick(v, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    //监听事件
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.ItemClickListener = onRecyclerViewItemClickListener;
    }
}
