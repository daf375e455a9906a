/*
 * Feeds a RecyclerView with rows about programs that friends or nearby users are watching. Each
 * row uses only the first content item of its result entry. Live and watchtv entries also get a
 * channel logo and name, a start-end time, and a live label and progress bar while the current
 * time is inside that window. A single friend id is resolved against FriendListService's friend
 * list to show a face. Taps go to the listener given to setOnItemClickListener.
 */
package com.zalritix.videoplus.client.core.view.watchlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.watchlist.WatchListFriendBean;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WatchListFriendAdapter extends RecyclerView.Adapter<WatchListFriendAdapter.WatchListViewHolder> {


    /**
     * Holds the views of one row. ButterKnife.bind fills the annotated fields from the item view
     * when the holder is created.
     */
    public static class WatchListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_img)
        ImageView leftImg;
        @BindView(R.id.left_zhibo)
        TextView leftZhibo;
        @BindView(R.id.wh_friend_right_img)
        ImageView whFriendRightImg;
        @BindView(R.id.wh_friend_rifht_img_title)
        TextView whFriendRifhtImgTitle;
        @BindView(R.id.wh_friend_rifht_title)
        TextView whFriendRifhtTitle;
        @BindView(R.id.wh_friend_right_time) //使用ButterKnife绑定
                TextView whFriendRightTime;
        @BindView(R.id.wh_friend_right_imgtwo)
        ImageView whFriendRightImgtwo;
        @BindView(R.id.wh_friend_right_imgtwo_title) //使用ButterKnife绑定
                TextView whFriendRightImgtwoTitle;
        @BindView(R.id.wh_friend_right_progressbar) //使用ButterKnife绑定
                ProgressBar whFriendRightProgressbar;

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
     * Rows shown, one per result entry. The constructor keeps the passed list object itself, so
     * setData clears and refills that same caller-owned list.
     */
    private List<WatchListFriendBean.ResultListBean> mList = new ArrayList<>();
    private Context mContext;

    private List<FriendBean> friendList = new ArrayList<>();

    public WatchListFriendAdapter(Context mContext, List<WatchListFriendBean.ResultListBean> mlist) {
        this.mContext = mContext;
        this.mList = mlist;
    }


    @Override
    public WatchListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_watchlist_layout_friend_item, parent, false);
        return new WatchListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WatchListViewHolder holder, final int position) {
        // Only the first content item is read, so every entry needs a non-empty content list with
        // content info.
        WatchListFriendBean.ResultListBean.ContentBean.ContentInfoBean info = mList.get(position).getContent().get(0).getContentInfo();
        String type = mList.get(position).getContent().get(0).getContentType();
        String start = null;
        String end = null;

        // Other content types skip the channel, time and live parts. The else branch hides those
        // views because a recycled holder may still show them from an earlier live row.
        if (type.equals("live") || type.equals("watchtv")) {
            //直播实时播放时间
            String ststartTime = info.getStartTime();
            String stendTime = info.getEndTime();
            // Hidden first, so a row whose start or end time is null shows no time left over from
            // an earlier bind.
            holder.whFriendRightTime.setVisibility(View.INVISIBLE);
            if(ststartTime != null){
                if(stendTime != null){
                    start = DateUtil.getTime(Long.parseLong(ststartTime));
                    end = DateUtil.getTime(Long.parseLong(stendTime));
                    // The time text is hidden only when both values are zero or less. For example,
                    // start 0 and end 5000 still shows the range, because end is above zero.
                    if(Long.parseLong(ststartTime)<=0 && Long.parseLong(stendTime)<=0){
                        holder.whFriendRightTime.setVisibility(View.INVISIBLE);
                    }else{
                        holder.whFriendRightTime.setText(start + "-" + end);
                        holder.whFriendRightTime.setVisibility(View.VISIBLE);
                    }
                }
            }

            //直播时间进度条
            if (ststartTime != null && stendTime != null
                    && Long.parseLong(ststartTime) < DateUtil.getCurrentTime() && DateUtil.getCurrentTime() < Long.parseLong(stendTime)){
                // Reached only while start < current time < end, with both bounds strict, so a
                // program starting exactly now is not marked live yet. BimsUtils.liveOpen,
                // compared as text, picks which of the two label strings is shown.
                if (BimsUtils.liveOpen.equals("0")) {    //开起关闭
                    holder.leftZhibo.setText(R.string.living2);
                } else {
                    holder.leftZhibo.setText(R.string.living);
                }
                // The bar value comes from the start and end bounds and is recomputed only when
                // the row is bound, not as time passes.
                holder.whFriendRightProgressbar.setProgress(DateUtil.getProgress(
                        Long.valueOf(Long.parseLong(ststartTime)),
                        Long.valueOf(Long.parseLong(stendTime))));
                holder.leftZhibo.setVisibility(View.VISIBLE);
                holder.whFriendRightProgressbar.setVisibility(View.VISIBLE);
            } else {
                holder.leftZhibo.setVisibility(View.INVISIBLE);
                holder.whFriendRightProgressbar.setVisibility(View.INVISIBLE);
            }
            //频道图标
            if(!(TextUtils.isEmpty(info.getChannelLogo()))){
                // The logo loads only for a non-empty address. Otherwise the view is GONE so its
                // space collapses.
                ImageLoader.getInstance().showImageColor(mContext, info.getChannelLogo(), holder.whFriendRightImg);
                holder.whFriendRightImg.setVisibility(View.VISIBLE);
            }else{
                holder.whFriendRightImg.setVisibility(View.GONE);
            }
            //频道名字
            holder.whFriendRifhtImgTitle.setText(info.getChannelName());
            holder.whFriendRifhtImgTitle.setVisibility(View.VISIBLE);
        }else{
            holder.whFriendRifhtImgTitle.setVisibility(View.GONE);
            holder.whFriendRightImg.setVisibility(View.GONE);
            holder.whFriendRightTime.setVisibility(View.INVISIBLE);
            holder.leftZhibo.setVisibility(View.INVISIBLE);
            holder.whFriendRightProgressbar.setVisibility(View.INVISIBLE);
        }

        //leftImg
        ImageLoader.getInstance().showImage(mContext,mList.get(position).getPosterAddr() , R.drawable.place_holder_horizontal, holder.leftImg);

        //节目名字
        holder.whFriendRifhtTitle.setText(info.getProgramSeriesName());

        //海报描述
        String reason = mList.get(position).getReason();
        holder.whFriendRightImgtwoTitle.setText(reason);

        //好友头像
        //正在观看人id
        String friendId = mList.get(position).getFriendIds();//在看内容的好友id

        // friendIds decides the second icon. Empty means nearby users, a comma means several
        // friends, and anything else is one friend id to look up.
        if(friendId.isEmpty()){ //好友为空就是附近的人
            holder.whFriendRightImgtwo.setImageResource(R.drawable.icon_nearby);
        }else{
            if(friendId.contains(",")){
                holder.whFriendRightImgtwo.setImageResource(R.drawable.icon_friends);
            }else{
                String fuid = mList.get(position).getFriendIds();//在看内容的好友id
                friendList = FriendListService.getInstance().getFriendList();
                // Cleared first so a recycled holder keeps no other row's face, and the image
                // stays empty if no uid matches. For example, friendIds "42" matches only a friend
                // whose uid is 42, compared as text.
                holder.whFriendRightImgtwo.setImageDrawable(null);

                for(int j=0;j<friendList.size();j++){
                    if(fuid.equals(Long.toString(friendList.get(j).getUid()))){
                        String fimg = friendList.get(j).getFaceImg();
                        ImageLoader.getInstance().showHeadImage(mContext, fimg, holder.whFriendRightImgtwo);
                    }
                }
            }
        }

        //事件监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound.
                ItemClickListener.onItemClick(v, position);
            }
        });

    }



    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Copies the new entries into mList and redraws every row, since notifyDataSetChanged reports
     * no per-item changes.
     */
    public void setData(List<WatchListFriendBean.ResultListBean> mlist) {
        mList.clear();
        mList.addAll(mlist);
        notifyDataSetChanged();
    }


    //监听事件
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.ItemClickListener = onRecyclerViewItemClickListener;
    }
}
