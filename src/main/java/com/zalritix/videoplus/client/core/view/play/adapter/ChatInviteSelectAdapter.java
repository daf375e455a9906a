/*
 * Shows one avatar for each friend in its own copied list and forwards taps, with the tapped
 * position, to an optional listener. Nothing here changes the friends, so a caller that alters the
 * selection must pass the new list to setData for the rows to change.
 */
package com.zalritix.videoplus.client.core.view.play.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Avatars of the friends chosen so far; a tap reports the position so the caller can unselect it.
 */
public class ChatInviteSelectAdapter extends RecyclerView.Adapter<ChatInviteSelectAdapter.ViewHolder> {
    /**
     * A copy of the friends passed in; setData swaps its contents.
     */
    private List<FriendBean> mlist = new ArrayList<>();
    private Context mContext;
    private OnRecyclerViewItemClickListener mListener;

    public ChatInviteSelectAdapter(List<FriendBean> list, Context context) {
        mContext = context;
        mlist.addAll(list);
    }

    /**
     * Clears, refills and redraws all rows. A null list makes addAll throw after the old rows are
     * already cleared.
     */
    public void setData(List<FriendBean> list) {
        mlist.clear();
        mlist.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_chat_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the avatar is bound; this layout shows no name or check mark.
        ImageLoader.getInstance().showHeadImage(mContext, mlist.get(position).getFaceImg(), holder.head);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position captured at bind time. After setData rebinds the rows,
                    // clicks report the new positions.
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;

        ViewHolder(View view) {
            super(view);
            head = (ImageView) view.findViewById(R.id.civ_chat_select_head);
        }
    }
}
