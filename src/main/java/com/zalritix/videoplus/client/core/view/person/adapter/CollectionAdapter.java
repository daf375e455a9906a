/*
 * Shows a user's collected items as RecyclerView rows and passes delete taps and row taps back to
 * the host. onBindViewHolder picks a poster image and shows or hides the delete button from the
 * edit flag. Live and replay items are shown as a channel with a start–end time window, and other
 * items as a single title. Delete taps go to the DeleteItem given at construction, and row taps go
 * to the OnItemClickListener set afterwards. setData, deleteItem and setEdit each end with
 * notifyDataSetChanged so that every visible row rebinds.
 */
package com.zalritix.videoplus.client.core.view.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.CollectionBean;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list rather than copying it. setData and
     * deleteItem therefore change the caller's list directly.
     */
    private List<CollectionBean.DataBean> mList = new ArrayList<>();
    /**
     * Edit-mode flag, read on every bind. Only setEdit changes it, and setEdit refreshes all rows
     * so the delete buttons follow the new value.
     */
    private Boolean isEdits = false;
    private DeleteItem mDelete = null;
    /**
     * Stays null until setOnItemClickListener is called, and the row click handler calls it
     * without a check.
     */
    private OnItemClickListener ItemClickListener = null;

    public CollectionAdapter(Context context, List<CollectionBean.DataBean> llist, DeleteItem delete) {
        mDelete = delete;
        mContext = context;
        mList = llist;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_collection_item, parent, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, final int position) {
        final CollectionBean.DataBean collect = mList.get(position);
        // The vertical poster is preferred. The banner image is used when the vertical URL is null
        // or empty.
        if (!TextUtils.isEmpty(collect.getVerticalImg())){
            ImageLoader.getInstance().showImage(mContext, collect.getVerticalImg(), holder.collectionImg);
        }else{
            ImageLoader.getInstance().showImage(mContext, collect.getBannerImg(), holder.collectionImg);
        }

        if (isEdits) {
            holder.collectionDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the delete button's space, so rows do not change
            // layout when edit mode is toggled.
            holder.collectionDeleteBtn.setVisibility(View.INVISIBLE);
        }
        // An expired value of 0 hides the top overlay image; any other value, for example 1, shows
        // it.
        if (collect.getExpired() == 0) {
            holder.collectionImgTop.setVisibility(View.GONE);
        } else {
            holder.collectionImgTop.setVisibility(View.VISIBLE);
        }
        // Live and replay items use both extra text views: the channel name goes in one and the
        // time window in the other.
        if (collect.getPlayType().equals("live") || collect.getPlayType().equals("replay")) {
            holder.collectionChannelTv.setVisibility(View.VISIBLE);
            holder.collectionRecoderTv.setVisibility(View.VISIBLE);
            holder.collectionChannelTv.setText(collect.getObjectName());
            holder.collectionTitleTv.setText(collect.getLastProgramName());
            // The stored times are treated as seconds and multiplied by 1000 to get the
            // milliseconds DateUtil.getTime takes. For example, 1500000000 becomes 1500000000000.
            String startTime = DateUtil.getTime(Long.valueOf(collect.getStartTime()) * 1000);
            String endTime = DateUtil.getTime(Long.valueOf(collect.getEndTime()) * 1000);
            holder.collectionRecoderTv.setText(startTime + "-" + endTime);
        } else {
            // Other play types hide the channel and time views. Their title prefers the object
            // name and falls back to the program name.
            holder.collectionChannelTv.setVisibility(View.GONE);
            holder.collectionRecoderTv.setVisibility(View.GONE);
            if (TextUtils.isEmpty(collect.getObjectName())) {
                holder.collectionTitleTv.setText(collect.getLastProgramName());
            } else {
                holder.collectionTitleTv.setText(collect.getObjectName());
            }
        }

        holder.collectionDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position and item as they were at bind time. Listeners are replaced
                // on every bind, so a rebind refreshes them.
                mDelete.delCallback(position, collect);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemClickListener.onItemClick(v, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.ItemClickListener = onItemClickListener;

    }

    public void deleteItem(int position) {
        // Out-of-range positions, including negative ones, are ignored. A full refresh rebinds
        // every row, which also updates the positions the click listeners captured.
        if (mList.size() > position && position >= 0) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<CollectionBean.DataBean> getData() {
        // When the list is empty or null, a new empty list is returned, so callers never get null.
        // Items added to that returned list do not reach the adapter.
        if (mList == null || mList.isEmpty()) {
            return new ArrayList<>();
        }
        return mList;
    }

    public void setData(List<CollectionBean.DataBean> llist) {
        // Copies the new items into the existing list object instead of replacing it, so the
        // caller's list passed to the constructor is overwritten too.
        mList.clear();
        mList.addAll(llist);
        notifyDataSetChanged();
    }

    public void setEdit(Boolean isEdit) {
        this.isEdits = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Host callback for a delete tap; it receives the bound position and item.
     */
    public interface DeleteItem {
        void delCallback(int pos, CollectionBean.DataBean collect);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Its fields are package-private so that the binding class can assign and clear them.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collection_img)
        ImageView collectionImg;
        @BindView(R.id.collection_img_top)
        ImageView collectionImgTop;
        @BindView(R.id.collection_fl)
        FrameLayout collectionFl;
        @BindView(R.id.collection_channel_tv)
        TextView collectionChannelTv;
        @BindView(R.id.collection_title_tv)
        TextView collectionTitleTv;
        @BindView(R.id.collection_recoder_tv)
        TextView collectionRecoderTv;
        @BindView(R.id.collection_content_rl)
        RelativeLayout collectionContentRl;
        @BindView(R.id.collection_delete_btn)
        RelativeLayout collectionDeleteBtn;
        @BindView(R.id.collection_rl)
        RelativeLayout collectionRl;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
