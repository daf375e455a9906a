/*
 * Shows a user's cloud album as a RecyclerView list, one row per resource. Each row has the
 * uploader's avatar and nickname, a thumbnail, a source label, an upload time and, for videos, a
 * duration badge. setData replaces the list and redraws it. onBindViewHolder fills a recycled
 * SingleDeleteHolder and hands row taps and delete taps to listeners set from outside. Upload
 * times are shown relative to one clock reading taken when the adapter is built.
 */
package com.zalritix.videoplus.client.core.view.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.album.AlbumYunBean;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的云相册图片适配器
 */
public class AlbumYunListAdapter extends RecyclerView.Adapter<AlbumYunListAdapter.SingleDeleteHolder> {
    private Context mContext;
    private List<AlbumYunBean.ResourceListBean> yunList = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnItemDeleteClickListener mOnItemDeleteClickListener = null;
    /**
     * Read once in the constructor and never refreshed, so "just now" and "N minutes ago" are
     * measured from when the adapter was created, not from when a row is drawn.
     */
    private long serverTime;

    public AlbumYunListAdapter(Context context) {
        this.mContext = context;
        serverTime = DateUtil.getCurrentTime();
    }

    @Override
    public SingleDeleteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.menu_recyclerview_item, parent, false);
        SingleDeleteHolder vh = new SingleDeleteHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(SingleDeleteHolder holder, final int position) {
        final AlbumYunBean.ResourceListBean item = yunList.get(position);

        //设置头像和上传者昵称
        ImageLoader.getInstance().showHeadImage(mContext, item.getFaceImg(), holder.ivHead);
        // An empty or missing nickname shows the fixed "user left" string instead of a blank name.
        if (TextUtils.isEmpty(item.getUploadNickName())) {
            holder.fromName.setText(R.string.album_user_quit);
        } else {
            holder.fromName.setText(item.getUploadNickName());
        }

        //设置缩略图和其它元素
        ImageLoader.getInstance().showImage(mContext, item.getThumbnailUrl(), holder.ivYunImg);
        // Sources other than TV, WECHAT and APP leave this empty, so the label is cleared rather
        // than keeping the text of a recycled row.
        String from = "";
        switch (item.getSource()){
            case "TV":
                from = mContext.getString(R.string.album_from_tv);
                break;
            case "WECHAT":
                from = mContext.getString(R.string.album_from_wechot);
                break;
            case "APP":
                from = mContext.getString(R.string.album_from_phone);
                break;
        }
        holder.tvAlbumYunImgFrom.setText(from);
        holder.fromTime.setText(formatUploadTime(item.getCreateTime()));

        //设置视频时间
        if(TextUtils.equals("VIDEO",item.getResourceType())){
            holder.videoTimeTag.setVisibility(View.VISIBLE);
            holder.totalTime.setText(StringUtil.sencond2Time(item.getResourceLength()));
        }else{
            // Hiding the badge is needed because holders are reused, and a video row's badge would
            // otherwise show on a photo row.
            holder.videoTimeTag.setVisibility(View.GONE);
        }

        // The listener captures the position from bind time, so it reports the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

        holder.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDeleteClickListener != null) {
                    // The delete callback gets the resource code as well as the position, so the
                    // caller can identify the item.
                    mOnItemDeleteClickListener.onItemDeleteClick(item.getCode(), position);
                }
            }
        });
    }

    /**
     * Turns the create-time string into "刚刚" if it is within one minute of serverTime, into "N分钟前"
     * if it is within one hour, and otherwise returns the string unchanged. Example: if serverTime
     * is 10:30:00 and the item was created at 10:05:30, that is 1,470,000 ms apart, which is 24
     * whole minutes, so the result is "24分钟前".
     */
    private String formatUploadTime(String createTime) {
        long createImageTime = 0;
        try {
            createImageTime = DateUtil.dateStringToLong(createTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero stands for a failed parse, so a string that cannot be parsed is shown as it came
        // in.
        if (createImageTime != 0) {
            // An item created after serverTime gives a negative gap and also lands in this branch.
            if (serverTime <= (createImageTime + 60 * 1000)) {//在1分钟之内
                createTime = "刚刚";
            } else if (serverTime <= (createImageTime + 60 * 60 * 1000)) {//在1小时之内
                // Integer division rounds down, so a gap of 59 minutes 59 seconds shows as 59
                // minutes.
                int time = (int) ((serverTime - createImageTime) / (60 * 1000));
                createTime = time + "分钟前";
            }
        }
        return createTime;
    }

    @Override
    public int getItemCount() {
        return yunList.size();
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter until setData is called again.
     */
    public void setData(List<AlbumYunBean.ResourceListBean> list) {
        yunList.clear();
        yunList.addAll(list);
        notifyDataSetChanged();
    }

    @SuppressWarnings("WeakerAccess")
    static class SingleDeleteHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.negative) TextView negative;
        @BindView(R.id.civ_album_friend_face) CircleImageView ivHead;
        @BindView(R.id.tv_album_friend_face_name) TextView fromName;
        @BindView(R.id.tv_album_yun_img_from) TextView tvAlbumYunImgFrom;
        @BindView(R.id.tv_album_yun_img_upload_time) TextView fromTime;
        @BindView(R.id.iv_yun_img) ImageView ivYunImg;
        @BindView(R.id.ll_yun_video_item_duration) TextView totalTime;
        @BindView(R.id.ll_yun_video_tag) LinearLayout videoTimeTag;

        SingleDeleteHolder(View itemView) {
            super(itemView);
            // This binding fills every annotated field from the row inflated in
            // onCreateViewHolder.
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.mOnItemDeleteClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(String code, int position);
    }
}
