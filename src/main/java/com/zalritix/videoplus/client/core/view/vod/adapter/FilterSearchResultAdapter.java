/*
 * Shows the program series returned by a category filter query as a RecyclerView grid, with a
 * poster, a title and up to four corner tags per item. setData copies the given list into the
 * adapter's own list and refreshes every row. onBindViewHolder then reads one entry per position,
 * loads its images through ImageLoader and passes clicks to the listener set by
 * setOnItemClickListener. drawTag draws the corner tags and resets the tag views on every bind,
 * because holders are reused for different items.
 */
package com.zalritix.videoplus.client.core.view.vod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.vod.CornerBean;
import com.zalritix.videoplus.client.core.bean.vod.FilterSearchResultBean;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播-二级分类标签查询结果 的adapter
 */
public class FilterSearchResultAdapter extends RecyclerView.Adapter<FilterSearchResultAdapter.ViewHolder> {

    /**
     * The adapter owns this list and setData refills it in place, so the caller's list is not
     * held.
     */
    private List<FilterSearchResultBean.FilterProgramSeriesBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored until then.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public FilterSearchResultAdapter(Context context) {
        mContext = context;
    }

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public FilterSearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_program_item_layout,
                parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click handler below captures this position, so the listener receives the position
        // the row had when it was bound.
        final FilterSearchResultBean.FilterProgramSeriesBean item = mList.get(position);
        final String catgName = item.getName();
        final String imgUrl = item.getVerticalPosterAddr();
        holder.gridText.setText(catgName);
        ImageLoader.getInstance().showImage(mContext, imgUrl, holder.gridImage);
        drawTag(item, holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * 绘制标签信息
     */
    private void drawTag(FilterSearchResultBean.FilterProgramSeriesBean item, ViewHolder holder) {
        List<CornerBean> cornerList = item.getCorner();
        // A null or empty corner list hides the whole tag layer. Otherwise the layer is shown and
        // all four corner views are cleared first, so tags from an item previously bound to this
        // holder do not remain.
        if (cornerList != null && cornerList.size() > 0) {
            holder.mLayoutTag.setVisibility(View.VISIBLE);
            holder.ivTagLeftTop.setImageDrawable(null);
            holder.ivTagLeftBottom.setImageDrawable(null);
            holder.ivTagRightTop.setImageDrawable(null);
            holder.ivTagRightBottom.setImageDrawable(null);
            int size = cornerList.size();
            for (int i = 0; i < size; i++) {
                String posStr = cornerList.get(i).getPosition();
                String cornerImg = cornerList.get(i).getCornerImg();
                try {
                    // Codes 1 to 4 select left top, left bottom, right top and right bottom in
                    // that order, and any other number loads nothing. A null or non-numeric code
                    // throws NumberFormatException, which is caught and printed, so only that tag
                    // is skipped and the loop goes on. Two tags with the same code both load into
                    // the same view.
                    int pos = Integer.parseInt(posStr);
                    switch (pos) {
                        case 1://左上角
                            ImageLoader.getInstance().showImage(mContext, cornerImg, holder.ivTagLeftTop);
                            break;
                        case 2://左下角
                            ImageLoader.getInstance().showImage(mContext, cornerImg, holder.ivTagLeftBottom);
                            break;
                        case 3://右上角
                            ImageLoader.getInstance().showImage(mContext, cornerImg, holder.ivTagRightTop);
                            break;
                        case 4://右下角
                            ImageLoader.getInstance().showImage(mContext, cornerImg, holder.ivTagRightBottom);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            holder.mLayoutTag.setVisibility(View.GONE);
        }
    }

    public void setData(List<FilterSearchResultBean.FilterProgramSeriesBean> list) {
        mList.clear();
        // addAll copies the elements, so later changes to the caller's list are not seen until
        // setData runs again. A null list throws here after mList has already been cleared.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tag_left_top)
        ImageView ivTagLeftTop;
        @BindView(R.id.iv_tag_right_top)
        ImageView ivTagRightTop;
        @BindView(R.id.iv_tag_left_bottom)
        ImageView ivTagLeftBottom;
        @BindView(R.id.iv_tag_right_bottom)
        ImageView ivTagRightBottom;
        @BindView(R.id.fl_tag)
        FrameLayout mLayoutTag;
        @BindView(R.id.grid_image)
        RoundedImageView gridImage;
        @BindView(R.id.grid_text)
        TextView gridText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
