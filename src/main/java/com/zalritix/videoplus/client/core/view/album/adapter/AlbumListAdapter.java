/*
 * Shows the user's albums in a RecyclerView, using its own copy of the album list. setData
 * replaces that copy and redraws every row. onBindViewHolder picks the cover, fills in the name
 * and wires a click that reports the row's position to an optional listener. The listener is read
 * when the click happens, so it can be set before or after the rows are bound.
 */
package com.zalritix.videoplus.client.core.view.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.album.AlbumResultBean;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's albums, each a cover and a name (the cover may be a URL or a local file path); an
 * album without a cover shows the no-picture image.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The adapter keeps its own list and copies into it, so later changes to the caller's list
     * don't reach the adapter until setData is called again.
     */
    private List<AlbumResultBean.AlbumListBean> mList = new ArrayList<>();
    private OnRecyclerViewItemClickListener mListener;

    public AlbumListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The old items are cleared before addAll runs, so a null list leaves the adapter empty and
     * then throws NullPointerException.
     */
    public void setData(List<AlbumResultBean.AlbumListBean> list) {
        mList.clear();
        mList.addAll(list);
        // Rebinds every row, because no finer change information is tracked.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item use the parent's layout params
        // while the RecyclerView still attaches it itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_album_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AlbumResultBean.AlbumListBean bean = mList.get(position);
        // TextUtils.isEmpty is true for both null and "", so either one gets the no-picture
        // drawable.
        if (TextUtils.isEmpty(bean.getCoverUrl())) {
            holder.cover.setImageResource(R.drawable.img_album_nopic);
        } else {
            // Any non-empty value, URL or local path, goes to ImageLoader.
            ImageLoader.getInstance().showImage(mContext, bean.getCoverUrl(), holder.cover);
        }
        holder.name.setText(bean.getuName());
        // The position is fixed at bind time, so if items move without being rebound, a click
        // reports the old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Receives the clicked view and its adapter position, and the receiver looks up the album in
     * its own data.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the cover and name views, so they are looked up once per inflated row and not on every
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;

        ViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.iv_album_cover);
            name = (TextView) view.findViewById(R.id.tv_album_name);
        }
    }
}
