/*
 * Lists live channels as rows built in code, each showing a logo and a name, with one selected row
 * drawn in light grey. A click moves the selection, refreshes only the old and new rows, and then
 * calls the registered listener with the new position, so getSelection already returns that
 * position when the listener runs. setData keeps the selection index when it is still within the
 * new list.
 */
package com.zalritix.videoplus.client.core.view.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.videoplus.client.core.bean.live.ChannelBean;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Live channel list with one selected row; a click selects the row before the listener hears of it.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {
    private final Context mContext;
    private final List<ChannelBean> mList = new ArrayList<>();
    /**
     * Index of the single selected row; it starts on the first row.
     */
    private int mSelection = 0;
    private OnRecyclerViewItemClickListener mListener;

    public ChannelAdapter(List<ChannelBean> list, Context context) {
        mContext = context;
        mList.addAll(list);
    }

    /** Keeps the selected row when it still exists, otherwise selects the first. */
    public void setData(List<ChannelBean> list) {
        mList.clear();
        mList.addAll(list);
        // Example: selection 7 with a new list of 5 resets to 0; an empty list also gives 0, which
        // then matches no row.
        if (mSelection >= mList.size()) {
            mSelection = 0;
        }
        notifyDataSetChanged();
    }

    public int getSelection() {
        return mSelection;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp padding on every side; the logo is 5 by 4 pads, 80 x 64 px at density 2.
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView logo = new ImageView(mContext);
        row.addView(logo, new LinearLayout.LayoutParams(pad * 5, pad * 4));
        TextView name = new TextView(mContext);
        name.setPadding(pad, 0, 0, 0);
        row.addView(name);
        return new ChannelHolder(row, logo, name);
    }

    @Override
    public void onBindViewHolder(final ChannelHolder holder, int position) {
        ChannelBean bean = mList.get(position);
        ImageLoader.getInstance().showImageColor(mContext, bean.getLogo(), holder.logo);
        holder.name.setText(bean.getChannelName());
        // Both the selected state and the background are set on every bind, because a recycled row
        // keeps the look of its previous item.
        boolean selected = position == mSelection;
        holder.itemView.setSelected(selected);
        holder.itemView.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current place even if items moved since
                // binding, and NO_POSITION while an update is pending, when the click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = mSelection;
                mSelection = pos;
                // Rebinding the old and new rows is enough to move the highlight; a click on the
                // selected row refreshes the same row twice.
                notifyItemChanged(old);
                notifyItemChanged(pos);
                // The listener runs after the selection changes, so it reads the new position; it
                // is optional and may be null.
                if (mListener != null) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        ChannelHolder(View itemView, ImageView logo, TextView name) {
            super(itemView);
            this.logo = logo;
            this.name = name;
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
