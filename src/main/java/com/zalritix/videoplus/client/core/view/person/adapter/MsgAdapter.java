/*
 * Shows one inflated layout_msg_item row per MsgListBean and forwards taps on a row or on its
 * delete icon to a single optional listener. setShowDelete switches every row at once between
 * normal and delete mode by redrawing them all. The adapter keeps the caller's list by reference
 * rather than copying it, so edits to that list show up at the next rebind.
 */
package com.zalritix.videoplus.client.core.view.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.MsgListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages: sender, title, time and an unread dot; in delete mode each row shows a delete
 * button and a tap on the row does nothing else.
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {
    /**
     * Held by reference from both the constructor and setData; a null list makes getItemCount
     * throw.
     */
    private List<MsgListBean> mlist;
    private Context mContext;
    /**
     * Read at bind time for the delete icon's visibility, and again at tap time to decide whether
     * a row tap counts.
     */
    private boolean showDelete;
    private OnRecyclerViewItemClickListener mListener;

    public MsgAdapter(ArrayList<MsgListBean> list, Context context) {
        mlist = list;
        mContext = context;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<MsgListBean> list) {
        mlist = list;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row, because each row's delete icon depends on this flag.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_msg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MsgListBean bean = mlist.get(position);
        // A message without a sender shows an empty name instead of failing on getNickname.
        holder.from.setText(bean.getFrom() == null ? "" : bean.getFrom().getNickname());
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getCreateTime());
        // INVISIBLE rather than GONE keeps the dot's space in the layout for read messages.
        holder.unread.setVisibility(bean.isRead() ? View.INVISIBLE : View.VISIBLE);
        // GONE takes the delete icon out of the layout outside delete mode.
        holder.delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // The delete callback gets the position captured at bind time, which is current only while
        // the list has not changed since this row was bound.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteClick(v, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While showDelete is on, a row tap is ignored, though the delete icon still
                // works.
                if (mListener != null && !showDelete) {
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * onItemClick fires only outside delete mode, and onDeleteClick only from the delete icon;
     * both receive the position at bind time.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);
    }

    /**
     * Looks up the five row views once per inflated row, so binding does no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView from;
        TextView title;
        TextView time;
        ImageView unread;
        ImageView delete;

        ViewHolder(View view) {
            super(view);
            from = (TextView) view.findViewById(R.id.tv_msg_from);
            title = (TextView) view.findViewById(R.id.tv_msg_title);
            time = (TextView) view.findViewById(R.id.tv_msg_time);
            unread = (ImageView) view.findViewById(R.id.iv_msg_unread);
            delete = (ImageView) view.findViewById(R.id.iv_msg_delete);
        }
    }
}
