/*
 * Renders a day's watch-list entries in a RecyclerView as a two-sided timeline, with rows
 * alternating between a right-hand and a left-hand time label. onCreateViewHolder inflates each
 * row, and WatchListViewHolder binds its views through Butter Knife. onBindViewHolder then fills a
 * row from mList according to its content type ("watchtv" or "vod"), marks a broadcast in progress
 * with a progress bar, and adds a greeting header to the row at position 1. Long-pressing a row
 * toggles a delete icon whose state lives in the item's isselect flag; tapping that icon hands the
 * item to DeleteCallback, while a plain tap goes to OnRecyclerViewItemClickListener.
 */
package com.zalritix.videoplus.client.core.view.watchlist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.watchlist.WatchListTodayBean;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class WatchListTodayAdapter extends RecyclerView.Adapter<WatchListTodayAdapter.WatchListViewHolder> {

    /**
     * The constructor replaces this initial list with the caller's own list object, so setData
     * later clears and refills that same object.
     */
    private List<WatchListTodayBean.ResultListBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Receives items whose delete icon was tapped; nothing in this adapter removes them from
     * mList.
     */
    private DeleteCallback deleteCallback;

    public WatchListTodayAdapter(Context context, DeleteCallback deleteCallback,
                                 List<WatchListTodayBean.ResultListBean> list) {
        this.deleteCallback = deleteCallback;
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public WatchListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_watchlist_layout_today_item,
                parent, false);
        WatchListViewHolder holder = new WatchListViewHolder(view);
        return holder;
    }

    /**
     * Each item must have at least one content entry, because only element 0 is read for type and
     * info, and its content type must be non-null since type.equals is called on it. Text and
     * visibility are set explicitly on each path below because RecyclerView reuses holders, and an
     * untouched view keeps the previous item's state.
     */
    @Override
    public void onBindViewHolder(final WatchListViewHolder holder, final int position) {
        final WatchListTodayBean.ResultListBean program = mList.get(position);
        final String type = mList.get(position).getContent().get(0).getContentType();
        final WatchListTodayBean.ResultListBean.ContentBean.ContentInfoBean info =
                mList.get(position).getContent().get(0).getContentInfo();

        // Only the second row carries the greeting header. Every other row hides it, which matters
        // because a recycled holder may still be showing it.
        if (position == 1) {
            holder.fgWatchlistTitle.setVisibility(View.VISIBLE);
            // Name fallback is nickname, then phone number, then the watch_visit string. For
            // example, an empty nickname and a null phone number give the watch_visit text, since
            // TextUtils.isEmpty treats null as empty.
            String username = UserService.getInstance().getUser().getNickName();
            if (TextUtils.isEmpty(username)) {
                username = UserService.getInstance().getUser().getPhoneNo();
            }

            if (username == null || username.isEmpty()) {
                username = mContext.getResources().getString(R.string.watch_visit);
            }

            holder.fgVisittv.setText(
                    mContext.getResources().getString(R.string.watch_honey) + "“" + username + "”");
            // The int stored under "promptType" picks the header image: 0, which is also the
            // default passed here, selects img_kandanmy, and any other value selects
            // img_kandanmy_1.
            int promptType = SaveValueToShared.getInstance().getIntFromSP(App.singleton, "promptType", 0);

            if (promptType == 0) {
                holder.fgVisitimg.setImageResource(R.drawable.img_kandanmy);
            } else {
                holder.fgVisitimg.setImageResource(R.drawable.img_kandanmy_1);
            }

        } else {
            holder.fgWatchlistTitle.setVisibility(View.GONE);
        }

        // Only nullness is checked for startTime and endTime. Long.parseLong below throws
        // NumberFormatException for any non-numeric string.
        final String startTime = info.getStartTime();
        final String endTime = info.getEndTime();
        // Restores the timeline dots captured when the holder was built, since a recycled holder
        // may still show the blue live marker set below.
        holder.fgTodayRightIv.setImageDrawable(holder.defaultRightIcon);
        holder.fgTodayLeftIv.setImageDrawable(holder.defaultLeftIcon);
        // Even positions show the time on the right side of the timeline, odd positions on the left
        for (int i = 0; i < mList.size(); i++) {
            // Exactly one i matches each position, namely i = position / 2, which is always below
            // mList.size(). So even positions take this branch and odd positions the next; for
            // example, position 5 never equals 2i but equals 2i + 1 at i = 2.
            if (position == (i * 2)) {
                if (type.equals("watchtv")) {
                    if (startTime != null && endTime != null) {
                        String start_time = DateUtil.getTime(Long.parseLong(startTime));
                        String end_time = DateUtil.getTime(Long.parseLong(endTime));
                        holder.fgwlTvRight.setText(start_time + "-" + end_time);
                        holder.fgwlTvRight.setVisibility(View.VISIBLE);
                        holder.fgLeftzuixin.setVisibility(View.INVISIBLE);
                        // A row is live only when the current time is strictly between start and
                        // end, so start and end must use the unit DateUtil.getCurrentTime returns.
                        // With start 100, end 200 and now 150, the row shows the progress bar and
                        // the watch_today_playnow label; with now exactly 200 it falls to the else
                        // branch.
                        if (Long.parseLong(startTime) < DateUtil.getCurrentTime() &&
                                DateUtil.getCurrentTime() < Long.parseLong(endTime)) {
                            holder.fgLeftzuixin.setVisibility(View.VISIBLE);
                            holder.fgwlContentPb
                                    .setProgress(DateUtil.getProgress(Long.parseLong(startTime),
                                            Long.parseLong(endTime)));
                            holder.fgwlContentPb.setVisibility(View.VISIBLE);
                            holder.fgwlContentJi.setText(
                                    mContext.getResources().getString(R.string.watch_today_playnow) +
                                            info.getSetNumber() + info.getSetNumberWord());
                            // Only a live row replaces the right dot; the reset above undoes this
                            // when the holder is reused.
                            holder.fgTodayRightIv.setImageResource(R.drawable.shape_circle_blue_border);
                        } else {
                            holder.fgwlContentJi.setText(
                                    mContext.getResources().getString(R.string.watch_today_play) +
                                            info.getSetNumber() + info.getSetNumberWord());
                            holder.fgLeftzuixin.setVisibility(View.INVISIBLE);
                            holder.fgwlContentPb.setVisibility(View.GONE);
                        }
                    } else {
                        holder.fgwlTvRight.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Non-TV rows show the item's hour text instead of a time range, and never
                    // show the live badge.
                    holder.fgLeftzuixin.setVisibility(View.INVISIBLE);
                    if (mList.get(position).getHour() != null) {
                        holder.fgwlTvRight.setText(mList.get(position).getHour());
                        holder.fgwlTvRight.setVisibility(View.VISIBLE);
                    } else {
                        holder.fgwlTvRight.setVisibility(View.INVISIBLE);
                    }
                }
                // Even rows use the right side of the timeline, so the left label and the left dot
                // container are hidden.
                holder.fgTitleTvLeft.setVisibility(View.INVISIBLE);
                holder.fgTodayRightRl.setVisibility(View.VISIBLE);
                holder.fgTodayLeftRl.setVisibility(View.INVISIBLE);
            } else if (position == i * 2 + 1) {
                if (type.equals("watchtv")) {
                    if (startTime != null && endTime != null) {
                        String start_time = DateUtil.getTime(Long.parseLong(startTime));
                        String end_time = DateUtil.getTime(Long.parseLong(endTime));
                        holder.fgTitleTvLeft.setText(start_time + "-" + end_time);
                        holder.fgTitleTvLeft.setVisibility(View.VISIBLE);
                        holder.fgLeftzuixin.setVisibility(View.INVISIBLE);
                        if (Long.parseLong(startTime) < DateUtil.getCurrentTime() &&
                                DateUtil.getCurrentTime() < Long.parseLong(endTime)) {
                            holder.fgLeftzuixin.setVisibility(View.VISIBLE);
                            holder.fgwlContentPb
                                    .setProgress(DateUtil.getProgress(Long.parseLong(startTime),
                                            Long.parseLong(endTime)));
                            holder.fgwlContentPb.setVisibility(View.VISIBLE);
                            holder.fgwlContentJi.setText(
                                    mContext.getResources().getString(R.string.watch_today_playnow) +
                                            info.getSetNumber() + info.getSetNumberWord());
                            holder.fgTodayLeftIv.setImageResource(R.drawable.shape_circle_blue_border);
                        } else {
                            holder.fgwlContentJi.setText(
                                    mContext.getResources().getString(R.string.watch_today_play) +
                                            info.getSetNumber() + info.getSetNumberWord());
                            holder.fgLeftzuixin.setVisibility(View.INVISIBLE);
                            holder.fgwlContentPb.setVisibility(View.GONE);
                        }
                    } else {
                        holder.fgTitleTvLeft.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.fgLeftzuixin.setVisibility(View.INVISIBLE);
                    if (mList.get(position).getHour() != null) {
                        holder.fgTitleTvLeft.setText(mList.get(position).getHour());
                        holder.fgTitleTvLeft.setVisibility(View.VISIBLE);
                    } else {
                        holder.fgTitleTvLeft.setVisibility(View.INVISIBLE);
                    }
                }
                // Hides the right label so that a recycled holder's right-side text does not
                // remain on an odd row.
                holder.fgwlTvRight.setVisibility(View.INVISIBLE);
                holder.fgTodayRightRl.setVisibility(View.INVISIBLE);
                holder.fgTodayLeftRl.setVisibility(View.VISIBLE);
            }
        }

        // "watchtv" rows show the horizontal poster and the channel block; "vod" rows show the
        // vertical poster and the short vod block.
        if (type.equals("watchtv")) {
            holder.fgwlVod.setVisibility(View.GONE);
            holder.fgwlContent.setVisibility(View.VISIBLE);
            holder.fgWatchlistTodayVodimg.setVisibility(View.GONE);
            holder.fgwlRimg.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().showImage(mContext, mList.get(position).getPosterAddr(),
                    R.drawable.place_holder_horizontal, holder.fgwlRimg);

            // Without a channel logo, the image view is removed from the layout rather than left
            // showing an earlier row's logo.
            if (info.getChannelLogo() != null) {
                holder.fgwlContentChannel.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().showImageColor(mContext, info.getChannelLogo(),
                        holder.fgwlContentChannel);
            } else {
                holder.fgwlContentChannel.setVisibility(View.GONE);
            }
            holder.fgwlContentChannelTv.setText(info.getChannelName());
            holder.fgwlContentTitle.setText(info.getProgramSeriesName());
            holder.fgwlContentDs.setText(info.getProgramSeriesDesc());
            holder.fgwlContentRm.setText(mList.get(position).getReason());
        } else if (type.equals("vod")) {
            holder.fgwlVod.setVisibility(View.VISIBLE);
            holder.fgwlContent.setVisibility(View.GONE);
            holder.fgWatchlistTodayVodimg.setVisibility(View.VISIBLE);
            holder.fgwlRimg.setVisibility(View.GONE);
            ImageLoader.getInstance().showImage(mContext, mList.get(position).getVerticalPosterAddr(),
                    R.drawable.place_holder_vertical, holder.fgWatchlistTodayVodimg);
            holder.fgwlVodTitle.setText(info.getProgramSeriesName());
            holder.fgwlVodRm.setText(mList.get(position).getReason());
            // A vod row has no live state, so the progress bar and the badge are taken out of the
            // layout.
            holder.fgwlContentPb.setVisibility(View.GONE);
            holder.fgLeftzuixin.setVisibility(View.GONE);
        }

        // A long press toggles the delete icon and records the choice in program.isselect.
        // Returning true consumes the press, so no click follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (holder.fgRightdelete.getVisibility() == View.VISIBLE) {
                    holder.fgRightdelete.setVisibility(View.GONE);
                    program.isselect = false;
                } else {
                    holder.fgRightdelete.setVisibility(View.VISIBLE);
                    program.isselect = true;
                }
                return true;
            }
        });

        // Reapplies the stored selection on every bind, so the delete icon follows the item rather
        // than the recycled holder.
        if (program.isselect) {
            holder.fgRightdelete.setVisibility(View.VISIBLE);
        } else {
            holder.fgRightdelete.setVisibility(View.GONE);
        }

        holder.fgRightdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What happens to the item is up to the callback. Here the icon is only made
                // invisible, which keeps its layout space.
                deleteCallback.deleteKnadan(program);
                holder.fgRightdelete.setVisibility(View.INVISIBLE);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when the row was bound. On the header row, the
                // header's own click listener is cleared before the tap is forwarded.
                if (position == 1) {
                    holder.fgWatchlistTitle.setOnClickListener(null);
                }

                ItemClickListener.onItemClick(view, position);
            }
        });

    }

    /**
     * The row click handler calls this directly, so it must be set through setOnItemClickListener
     * before any row is tapped.
     */
    private OnRecyclerViewItemClickListener ItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener ItemClickListener) {
        this.ItemClickListener = ItemClickListener;
    }

    public Object getItem(int position) {
        // Returns null instead of throwing when position is at or past the end, or when no list is
        // held.
        return mList != null && mList.size() > position ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies resultList into the held list and redraws every row; the list object given to the
     * constructor is changed in place.
     */
    public void setData(List<WatchListTodayBean.ResultListBean> resultList) {
        mList.clear();
        mList.addAll(resultList);
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped row view and its bind-time position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface DeleteCallback {
        void deleteKnadan(WatchListTodayBean.ResultListBean program);
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through
     * WatchListTodayAdapter$WatchListViewHolder_ViewBinding.
     */
    public static class WatchListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fg_watchlist_today_title_tv_right)
        TextView fgwlTvRight;
        @BindView(R.id.fg_watchlist_today_rimg)
        RoundedImageView fgwlRimg;
        @BindView(R.id.fg_watchlist_today_vod_title)
        TextView fgwlVodTitle;
        @BindView(R.id.fg_watchlist_today_vod_rm)
        TextView fgwlVodRm;
        @BindView(R.id.fg_watchlist_today_vod)
        LinearLayout fgwlVod;
        @BindView(R.id.fg_watchlist_today_content_channel)
        ImageView fgwlContentChannel;
        @BindView(R.id.fg_watchlist_today_content_channel_tv)
        TextView fgwlContentChannelTv;
        @BindView(R.id.fg_watchlist_today_content_title)
        TextView fgwlContentTitle;
        @BindView(R.id.fg_watchlist_today_content_ds)
        TextView fgwlContentDs;
        @BindView(R.id.fg_watchlist_today_content_rm)
        TextView fgwlContentRm;
        @BindView(R.id.fg_watchlist_today_content_ji)
        TextView fgwlContentJi;
        @BindView(R.id.fg_watchlist_today_content_pb)
        ProgressBar fgwlContentPb;
        @BindView(R.id.fg_watchlist_today_content)
        LinearLayout fgwlContent;

        @BindView(R.id.fg_watchlist_today_rightdelete)
        ImageView fgRightdelete;
        @BindView(R.id.fg_watchlist_today_leftzuixin)
        TextView fgLeftzuixin;

        @BindView(R.id.fg_watchlist_today_title_tv_left)
        TextView fgTitleTvLeft;

        @BindView(R.id.fg_today_left_iv)
        ImageView fgTodayLeftIv;
        @BindView(R.id.fg_today_left_rl)
        RelativeLayout fgTodayLeftRl;
        @BindView(R.id.fg_today_right_iv)
        ImageView fgTodayRightIv;
        @BindView(R.id.fg_today_right_rl)
        RelativeLayout fgTodayRightRl;
        @BindView(R.id.fg_watchlist_today_vodimg)
        RoundedImageView fgWatchlistTodayVodimg;
        @BindView(R.id.fg_watchlist_visittv)
        TextView fgVisittv;
        @BindView(R.id.fg_watchlist_visitimg)
        ImageView fgVisitimg;
        @BindView(R.id.fg_watchlist_title)
        LinearLayout fgWatchlistTitle;

        /**
         * The layout's original timeline dots, kept so that onBindViewHolder can undo the live
         * marker on a reused holder.
         */
        Drawable defaultLeftIcon;
        Drawable defaultRightIcon;


        public WatchListViewHolder(View itemView) {
            super(itemView);
            // Must come before the two reads below, which would otherwise see null view fields.
            ButterKnife.bind(this, itemView);
            defaultLeftIcon = fgTodayLeftIv.getDrawable();
            defaultRightIcon = fgTodayRightIv.getDrawable();
        }
    }
}
