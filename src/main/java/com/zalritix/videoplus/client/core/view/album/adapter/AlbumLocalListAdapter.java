/*
 * Shows local photos or local videos in a RecyclerView, switching between two lists with the
 * isVideo flag. setData fills the photo path list and setVideoData fills the video bean list. Each
 * one also sets the flag and refreshes, so the last one called decides both the item count and how
 * onBindViewHolder draws every row. Video rows show a duration and a cached frame from the
 * VideoFrameImageLoader, which setLoader must supply before any video row is bound. Photo rows are
 * loaded by ImageLoader from a file URL, and clicks report the current mode and the position to
 * the registered listener.
 */
package com.zalritix.videoplus.client.core.view.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.album.AlbumVideoBean;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.utils.StringUtil;
import com.zalritix.videoplus.client.utils.VideoFrameImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumLocalListAdapter extends RecyclerView.Adapter<AlbumLocalListAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mUrlList = new ArrayList<>();
    /**
     * Kept separate from mUrlList, so switching mode leaves the other list's contents in place.
     */
    private List<AlbumVideoBean> mVideoList = new ArrayList<>();
    /**
     * False by default, so an adapter with no data counts zero photo items.
     */
    private boolean isVideo=false;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Null until setLoader is called, and onBindViewHolder dereferences it for every video row.
     */
    private VideoFrameImageLoader mVideoFrameImageLoader;

    public AlbumLocalListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_local_item_layout,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Video mode shows the duration and resets the image to a placeholder first, so a recycled
        // row never keeps the previous item's frame when this one is not cached.
        if (isVideo) {
            holder.tvLocalVideDuration.setVisibility(View.VISIBLE);
            holder.ivLocalImage.setImageResource(R.drawable.place_holder_vertical);

            holder.tvLocalVideDuration.setText(StringUtil.sencond2Time(mVideoList.get(position).getDuration()));
            // Set on every bind, so the tag always holds the path of the video this view currently
            // shows.
            holder.ivLocalImage.setTag(mVideoList.get(position).getPath());
            // Only an already cached frame is used here; if the lookup returns null, the
            // placeholder set above stays.
            Bitmap bitmap = mVideoFrameImageLoader.showCacheBitmap(VideoFrameImageLoader.formatVideoUrl(mVideoList.get(position).getPath()));

            if (null != bitmap) {
                holder.ivLocalImage.setImageBitmap(bitmap);
            }
        } else {
            String photoUrl = "file://" + mUrlList.get(position);

            // Hides the duration that a recycled video row may have left visible.
            holder.tvLocalVideDuration.setVisibility(View.GONE);

            ImageLoader.getInstance().showImage(mContext,photoUrl,holder.ivLocalImage);
        }
        // The listener is read at click time, so one registered after binding still gets clicks;
        // the position is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // isVideo is also read at click time, so the listener gets the mode in effect
                    // when the click happens.
                    mOnItemClickListener.onItemClick(isVideo, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only the list for the current mode; with 5 photos and 3 videos loaded, it gives 3
        // if setVideoData was the last call.
        return isVideo ? mVideoList.size() : mUrlList.size();
    }

    /**
     * Copies the entries into the adapter's own list, switches to photo mode and redraws every
     * row; a null list fails in addAll.
     */
    public void setData(List<String> list) {
        mUrlList.clear();
        mUrlList.addAll(list);
        isVideo = false;
        notifyDataSetChanged();
    }

    /**
     * Same steps as setData, but for video beans, and it switches to video mode.
     */
    public void setVideoData(List<AlbumVideoBean> list) {
        mVideoList.clear();
        mVideoList.addAll(list);
        isVideo = true;
        notifyDataSetChanged();
    }

    /**
     * 定义接口实现图片点击.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(boolean isVideo, int position);
    }

    /**
     * 设置图片的点击
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_local_image)
        ImageView ivLocalImage;
        @BindView(R.id.tv_local_vide_duration)
        TextView tvLocalVideDuration;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stores the loader and calls its initList; it must be called before any video row is bound.
     */
    public void setLoader(VideoFrameImageLoader vfi) {
        mVideoFrameImageLoader = vfi;
        mVideoFrameImageLoader.initList();
    }
}
