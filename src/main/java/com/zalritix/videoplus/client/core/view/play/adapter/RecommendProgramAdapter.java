/*
 * Shows recommended programs as tiles with one layout, each tile getting the first content entry's
 * program series name and a poster. setDataList replaces the rows and redraws, onBindViewHolder
 * fills a tile, and clicks go with their position to an optional listener. Poster loading goes
 * through the fragment when one was given, otherwise through the context.
 */
package com.zalritix.videoplus.client.core.view.play.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.play.RecommendResult;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendProgramAdapter extends RecyclerView.Adapter<RecommendProgramAdapter.ViewHolder> {

    private Context mContext;
    /**
     * May be null; onBindViewHolder then loads images with mContext.
     */
    private Fragment mFragment;
    private List<RecommendResult.ResultListEntity> mList = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public RecommendProgramAdapter(Context context,Fragment fragment) {
        mContext = context;
        mFragment=fragment;
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Copies the rows into the adapter's own list, replacing any earlier rows.
     */
    public void setDataList(List<RecommendResult.ResultListEntity> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_program_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RecommendResult.ResultListEntity data = mList.get(position);
        // Reads only the first content entry, so every row needs at least one.
        holder.mText.setText(((RecommendResult.ResultListEntity.ContentEntity) data.getContent().get(0)).getContentInfo().getProgramSeriesName());
        // Falls back to the plain poster address when the vertical one is null or empty.
        String posterUrl = data.getVerticalPosterAddr();
        if (TextUtils.isEmpty(posterUrl)) {
            posterUrl = data.getPosterAddr();
        }
        // The fragment overload of showImage is used whenever a fragment was supplied.
        if (mFragment != null) {
            ImageLoader.getInstance().showImage(mFragment,posterUrl, holder.mIcon);
        }else{
            ImageLoader.getInstance().showImage(mContext,posterUrl, holder.mIcon);
        }
        // Rebound on every bind with the position captured then; the listener field is read at
        // click time, so it may be set or changed after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.grid_text)
        TextView mText;
        @BindView(R.id.grid_image)
        RoundedImageView mIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
