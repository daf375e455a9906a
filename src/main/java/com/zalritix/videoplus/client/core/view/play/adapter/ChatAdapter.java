/*
 * Turns a list of chat messages into three kinds of rows by comparing each sender's uid with the
 * logged-in user from UserService. Voice messages play through one MediaPlayer. addData appends to
 * the same list the caller passed in, getItemViewType picks the layout, and onBindViewHolder fills
 * the row and wires taps to play and to the optional listener. The player stays in mPlayer until
 * release or the next play, so at most one voice message plays at a time.
 */
package com.zalritix.videoplus.client.core.view.play.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.chat.MessageBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.List;

/**
 * Chat bubbles: system lines (arrivals, departures), others' messages on the left and the user's
 * own (same uid) on the right. A message with a video_url is a voice message that plays on tap.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder reads back to choose the
     * layout.
     */
    public static final int TYPE_SYSTEM = 0, TYPE_LEFT = 1, TYPE_RIGHT = 2;
    /**
     * This is the caller's list itself, not a copy. addData changes it, and edits made elsewhere
     * need a notify call to show.
     */
    private List<MessageBean> mlist;
    private Context mContext;
    private OnRecyclerViewItemListener mListener;
    /**
     * Null when nothing is playing; play replaces it and release clears it.
     */
    private MediaPlayer mPlayer;

    public ChatAdapter(List<MessageBean> list, Context context) {
        mlist = list;
        mContext = context;
    }

    /**
     * A null bean is ignored. Otherwise the bean is appended and only its row is announced: with
     * three messages, the new one is inserted at index 3.
     */
    public void addData(MessageBean bean) {
        if (bean == null) {
            return;
        }
        mlist.add(bean);
        notifyItemInserted(mlist.size() - 1);
    }

    public void setListener(OnRecyclerViewItemListener listener) {
        mListener = listener;
    }

    /** Stops and frees the voice player. */
    public void release() {
        // Safe to call repeatedly; after the first call mPlayer is null and nothing happens.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void play(String url) {
        // Releasing first stops any message already playing, so tapping a second voice bubble cuts
        // off the first.
        release();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(url);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparation is asynchronous and does not block the tap. The listener above starts
            // playback once the source is ready.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // If the player cannot be built or the URL is rejected, the error is printed and the
            // half-set player is freed, leaving mPlayer null.
            e.printStackTrace();
            release();
        }
    }

    @Override
    public int getItemViewType(int position) {
        MessageBean bean = mlist.get(position);
        // System messages are checked first, so they never appear on the right even if their uid
        // matches.
        if (bean.isSystem()) {
            return TYPE_SYSTEM;
        }
        UserInfoBean user = UserService.getInstance().getUser();
        // The uid is compared as text. User uid 42 with bean uid "42" gives TYPE_RIGHT, while
        // "042", a null bean uid or no logged-in user gives TYPE_LEFT.
        return user != null && TextUtils.equals(String.valueOf(user.getUid()), bean.getUid()) ? TYPE_RIGHT : TYPE_LEFT;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than system or right falls back to the left layout.
        int layout = viewType == TYPE_SYSTEM ? R.layout.layout_chat_system_item
                : viewType == TYPE_RIGHT ? R.layout.layout_chat_right_item : R.layout.layout_chat_left_item;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MessageBean bean = mlist.get(position);
        // A layout without civ_chat_icon yields a null icon. Such rows get only the message text
        // and no listeners.
        if (holder.icon == null) {
            holder.content.setText(bean.getMessage());
            return;
        }
        ImageLoader.getInstance().showHeadImage(mContext, bean.getIcon(), holder.icon);
        holder.name.setText(bean.getName());
        // A non-empty video url marks a voice message. Its bubble shows the length instead of
        // text, so seconds 5 becomes "5''".
        final boolean voice = !TextUtils.isEmpty(bean.getVideourl());
        holder.content.setText(voice ? bean.getSeconds() + "''" : bean.getMessage());
        // A tap plays voice first, then reports the position captured when this row was bound.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voice) {
                    play(bean.getVideourl());
                }
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        // A long press on the avatar offers a mention text: name "abc" gives "@abc ". Returning
        // true consumes the press, so no normal click follows it.
        holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLong("@" + bean.getName() + " ");
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public interface OnRecyclerViewItemListener {
        void onItemClick(View view, int position);

        void onItemLong(String text);
    }

    /**
     * Any field is null when the inflated layout lacks its id; onBindViewHolder checks icon for
     * this.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView content;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.civ_chat_icon);
            name = (TextView) view.findViewById(R.id.tv_chat_name);
            content = (TextView) view.findViewById(R.id.tv_chat_content);
        }
    }
}
