/*
 * Shows a list of recommendation rows in a RecyclerView using two row layouts, one for content
 * that is live now and one for everything else. setDataList replaces the rows and redraws.
 * getItemViewType then picks a type per row, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills that holder from the row and its first content entry. Clicks
 * are passed with the row's position to an optional listener.
 */
package com.zalritix.videoplus.client.core.view.play.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.play.RecommendResult;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType and tested by onCreateViewHolder.
     */
    public final static int ITEM_LIVE = 0;
    public final static int ITEM_NOT_LIVE = 1;

    /**
     * Adapter-owned copy of the rows; setDataList refills it rather than keeping the caller's
     * list.
     */
    private List<RecommendResult.ResultListEntity> mList = new ArrayList<>();
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public RecommendMediaAdapter(Context context) {
        mContext = context;
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Clears then adds, so the previous rows are fully replaced; an empty list leaves the adapter
     * with no items.
     */
    public void setDataList(List<RecommendResult.ResultListEntity> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Only rows with exactly one content entry are classified here. Any other row gets the
     * VOD type.
     */
    @Override
    public int getItemViewType(int position) {
        int type = ITEM_NOT_LIVE;
        RecommendResult.ResultListEntity data = mList.get(position);
        if (data.getContent().size() == 1) {
            RecommendResult.ResultListEntity.ContentEntity contentData = (RecommendResult.ResultListEntity.ContentEntity) data.getContent().get(0);
            // A watchtv entry counts as live only while the current time lies strictly between its
            // start and end, which are parsed from strings as longs. With start 1000 and end 2000,
            // a time of 1500 gives ITEM_LIVE, while 1000 or 2000 leaves ITEM_NOT_LIVE. Non-numeric
            // times make parseLong throw.
            if (contentData.getContentType().equals("watchtv")) {
                long startTime = Long.parseLong(contentData.getContentInfo().getStartTime());
                long endTime = Long.parseLong(contentData.getContentInfo().getEndTime());
                long currentTime = DateUtil.getCurrentTime();
                if (currentTime > startTime && currentTime < endTime) {
                    type = ITEM_LIVE;
                }
            }
            // A live entry is live regardless of its times.
            if (contentData.getContentType().equals("live")) {
                type = ITEM_LIVE;
            }
        } else {
            return ITEM_NOT_LIVE;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than ITEM_LIVE gets the VOD layout and holder.
        if (viewType == ITEM_LIVE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_media_item_layout, parent, false);
            holder = new LiveViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_media_item_layout, parent, false);
            holder = new VodViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecommendResult.ResultListEntity data = mList.get(position);
        // Both holder kinds read only the first content entry, so each row needs at least one.
        RecommendResult.ResultListEntity.ContentEntity contentData = (RecommendResult.ResultListEntity.ContentEntity) data.getContent().get(0);
        String postUrl = "";
        // The vertical poster is preferred; when it is null or empty the plain poster address is
        // used instead.
        if (TextUtils.isEmpty(data.getVerticalPosterAddr())) {
            postUrl = data.getPosterAddr();
        } else {
            postUrl = data.getVerticalPosterAddr();
        }
        // The live layout shows channel name, logo, program name, description and reason; the VOD
        // layout below shows only program name, reason and poster.
        if (holder instanceof LiveViewHolder) {
            ((LiveViewHolder) holder).tvItemChannelName.setText(contentData.getContentInfo().getChannelName());
            ((LiveViewHolder) holder).tvItemProgramName.setText(contentData.getContentInfo().getProgramSeriesName());
            ((LiveViewHolder) holder).tvItemDesc.setText(contentData.getContentInfo().getProgramSeriesDesc());
            ((LiveViewHolder) holder).tvItemReason.setText(data.getReason());
            ImageLoader.getInstance().showImage(mContext, contentData.getContentInfo().getChannelLogo(), ((LiveViewHolder) holder).ivItemChannelLogo);
            ImageLoader.getInstance().showImage(mContext, postUrl, ((LiveViewHolder) holder).ivLive);
        }
        if (holder instanceof VodViewHolder) {
            ((VodViewHolder) holder).tvVodItemName.setText(contentData.getContentInfo().getProgramSeriesName());
            ((VodViewHolder) holder).tvVodItemReason.setText(data.getReason());
            ImageLoader.getInstance().showImage(mContext, postUrl, ((VodViewHolder) holder).ivVodItem);
        }
        // The listener is set on every bind, replacing the one from the holder's previous row, and
        // reports the position captured when this bind ran.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The annotated fields are set by ButterKnife.bind in the constructor.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_channelLogo)
        ImageView ivItemChannelLogo;
        @BindView(R.id.tv_item_channelName)
        TextView tvItemChannelName;
        @BindView(R.id.iv_live)
        ImageView ivLive;
        @BindView(R.id.tv_item_programName)
        TextView tvItemProgramName;
        @BindView(R.id.tv_item_desc)
        TextView tvItemDesc;
        @BindView(R.id.tv_item_reason)
        TextView tvItemReason;

        public LiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    class VodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_vod_item_name)
        TextView tvVodItemName;
        @BindView(R.id.tv_vod_item_reason)
        TextView tvVodItemReason;
        @BindView(R.id.iv_vod_item)
        ImageView ivVodItem;

        public VodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
