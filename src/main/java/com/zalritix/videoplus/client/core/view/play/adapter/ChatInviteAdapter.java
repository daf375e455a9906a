/*
 * Shows friends with a check mark that mirrors each FriendBean's selected flag and flips it on
 * tap. The adapter copies the list but shares the beans, so flags set here are visible wherever
 * the caller holds the same beans. getMlist hands out the internal list, which lets a caller read
 * the current selection after taps or setShowCheck.
 */
package com.zalritix.videoplus.client.core.view.play.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends to invite; a tap flips the friend's selected flag (kept on the FriendBean) before the
 * listener runs, and setShowCheck sets the flag of every friend shown.
 */
public class ChatInviteAdapter extends RecyclerView.Adapter<ChatInviteAdapter.ViewHolder> {
    /**
     * This adapter's own list, filled by copying, though the FriendBean objects inside are the
     * caller's.
     */
    private List<FriendBean> mlist = new ArrayList<>();
    private Context mContext;
    private OnRecyclerViewItemClickListener mListener;

    public ChatInviteAdapter(List<FriendBean> list, Context context) {
        mContext = context;
        mlist.addAll(list);
    }

    /**
     * Replaces every row and redraws the list. The argument must not be null, or addAll throws.
     */
    public void setData(List<FriendBean> list) {
        mlist.clear();
        mlist.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy. Editing it without a notify call leaves the rows
     * out of date.
     */
    public List<FriendBean> getMlist() {
        return mlist;
    }

    /**
     * Gives every listed friend the same state: false clears all check marks, and true marks them
     * all.
     */
    public void setShowCheck(boolean check) {
        for (FriendBean f : mlist) {
            f.setSelected(check);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_chat_friend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FriendBean friend = mlist.get(position);
        ImageLoader.getInstance().showHeadImage(mContext, friend.getFaceImg(), holder.head);
        holder.name.setText(friend.getNickName());
        // getSelected may return null; Boolean.TRUE.equals counts null as unselected.
        holder.check.setVisibility(Boolean.TRUE.equals(friend.getSelected()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first: null or false becomes true, and true becomes false.
                // The full redraw then updates the check mark, and the listener sees the new
                // state.
                friend.setSelected(!Boolean.TRUE.equals(friend.getSelected()));
                notifyDataSetChanged();
                if (mListener != null) {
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
        TextView name;
        ImageView check;

        ViewHolder(View view) {
            super(view);
            head = (ImageView) view.findViewById(R.id.civ_chat_friend_head);
            name = (TextView) view.findViewById(R.id.tv_chat_friend_name);
            check = (ImageView) view.findViewById(R.id.iv_chat_friend_check);
        }
    }
}
