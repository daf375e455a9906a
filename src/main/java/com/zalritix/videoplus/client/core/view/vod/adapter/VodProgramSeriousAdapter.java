/*
 * Feeds a RecyclerView with program series entries, where each row shows a name, a cover image and
 * up to four corner tag images. onCreateViewHolder inflates the row layout, and the ViewHolder
 * binds its views through ButterKnife. onBindViewHolder fills in the text and cover from the list
 * and hands the corner tags to drawTag. The list given to the constructor is kept and later
 * refilled in place by setData. An optional click listener receives the position of a tapped row.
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
import com.zalritix.videoplus.client.core.bean.vod.ProgramSeriesBean;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class VodProgramSeriousAdapter extends RecyclerView.Adapter<VodProgramSeriousAdapter.ViewHolder>{
    private Context mContext;
    private List<ProgramSeriesBean> mList = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * The passed list is stored as is, not copied, so setData later clears and refills that same
     * list object.
     */
    public VodProgramSeriousAdapter(Context mContext, List<ProgramSeriesBean> result){
        this.mContext=mContext;
        this.mList=result;
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(VodProgramSeriousAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public VodProgramSeriousAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still applying the parent's layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vod_program_item_layout, viewGroup, false);
        return new VodProgramSeriousAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VodProgramSeriousAdapter.ViewHolder viewHolder, final int position) {
        ProgramSeriesBean detail=mList.get(position);
        String catgName=detail.getName();
        String imgUrl=detail.getVImg();
        viewHolder.gridText.setText(catgName);
        ImageLoader.getInstance().showImage(mContext,imgUrl,viewHolder.gridImage);

        drawTag(detail, viewHolder);

        // A fresh listener is set on each bind, and the field is read only when the tap happens,
        // so a listener set after binding is still used; with none set, the tap does nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    /**
     * The position string chooses the slot: "1" left top, "2" left bottom, "3" right top, "4"
     * right bottom; any other number is ignored. For example, corners with positions "3" and "x"
     * load only the right top image, while "x" fails to parse, prints its stack trace, and the
     * loop goes on. If two corners share a position, the later one is requested last for that
     * slot.
     */
    private void drawTag(ProgramSeriesBean detail,VodProgramSeriousAdapter.ViewHolder viewHolder) {
        List<CornerBean> tagList = detail.getCorner();
        if (null != tagList && tagList.size() > 0) {
            viewHolder.mLayoutTag.setVisibility(View.VISIBLE);
            // Rows are recycled, so all four slots are cleared first; otherwise a slot this entry
            // doesn't use would keep the tag of the entry bound to the row before.
            viewHolder.ivTagLeftTop.setImageDrawable(null);
            viewHolder.ivTagLeftBottom.setImageDrawable(null);
            viewHolder.ivTagRightTop.setImageDrawable(null);
            viewHolder.ivTagRightBottom.setImageDrawable(null);
            int tagCount = tagList.size();
            for (int i = 0; i < tagCount; i++) {
                String position = tagList.get(i).getPosition();
                String tagImgUrl = tagList.get(i).getCornerImg();
                try {
                    int tagNum = Integer.parseInt(position);
                    switch (tagNum) {
                        case 1:
                            ImageLoader.getInstance().showImage(mContext, tagImgUrl, viewHolder.ivTagLeftTop);
                            break;
                        case 2:
                            ImageLoader.getInstance().showImage(mContext, tagImgUrl, viewHolder.ivTagLeftBottom);
                            break;
                        case 3:
                            ImageLoader.getInstance().showImage(mContext, tagImgUrl, viewHolder.ivTagRightTop);
                            break;
                        case 4:
                            ImageLoader.getInstance().showImage(mContext, tagImgUrl, viewHolder.ivTagRightBottom);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With a null or empty corner list, the whole tag layer is hidden instead of drawn
            // empty.
            viewHolder.mLayoutTag.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the elements into the adapter's list and redraws every row; an empty list leaves the
     * grid empty.
     */
    public void setData(List<ProgramSeriesBean> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields from itemView, so they can be
     * used as soon as the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.grid_image)
        RoundedImageView gridImage;
        @BindView(R.id.grid_text)
        TextView gridText;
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
