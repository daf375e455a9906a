/*
 * Lists friends with their head image and nickname, and shows a "watching" line for friends who
 * are watching something. The watching state does not come from FriendBean. Each bind reads it
 * from FriendListService's shared watchingMap, keyed by the friend's uid as a string, so changes
 * to that map appear only after rows rebind. Taps on the head image, the glance button and the
 * program text each go to a different FriListCallBack method.
 */
package com.zalritix.videoplus.client.core.view.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.FriendWatchingBean;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {


    /**
     * Starts empty because the constructor takes no list. Only setData fills it.
     */
    private List<FriendBean> mlist = new ArrayList<>();
    private Context mContext;
    private FriListCallBack mCallback = null;

    public FriendListAdapter(Context mContext, FriListCallBack mCallBack) {
        this.mContext = mContext;
        this.mCallback = mCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_friend_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Log.i("xxx", "onBindViewHolder position=" + position);
        final FriendBean friendInfo = mlist.get(position);
        ImageLoader.getInstance().showHeadImage(mContext, friendInfo.getFaceImg(), holder.civIconFriHead);
        // Copies the position into a final local so the click listener can use the index from bind
        // time.
        final int pos = position;
        holder.civIconFriHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.toFriendInfo(pos);
            }
        });

        holder.tvFriNick.setText(friendInfo.getNickName());
        // The map key is the uid converted with String.valueOf, so a uid of 42 is looked up as
        // "42".
        if (FriendListService.getInstance().watchingMap.containsKey(String.valueOf(friendInfo.getUid()))) {
            final FriendWatchingBean watching = FriendListService.getInstance().watchingMap.get(String.valueOf(friendInfo.getUid()));
            String decType = watching.getDeviceType();
            String proName = "";
            if (watching != null) {
                // This adapter prefers the last program name and falls back to the object name,
                // the reverse of FriendBehaviorAdapter.
                if (TextUtils.isEmpty(watching.getLastProgramName())) {
                    proName = watching.getObjectName();
                } else {
                    proName = watching.getLastProgramName();
                }
            }
            // An entry whose program name resolves to empty is treated the same as no entry, and
            // the watching line stays hidden.
            if (!TextUtils.isEmpty(proName)) {
                holder.llFriendIsWatching.setVisibility(View.VISIBLE);
                // Only the device type "MOBILE" shows the glance button and the mobile icon. Any
                // other value shows the set-top box icon and no button.
                if (decType.equals("MOBILE")) {
                    holder.btnGlance.setVisibility(View.VISIBLE);
                    holder.iconDeviceType.setImageResource(R.drawable.icon_mobile);
                    holder.btnGlance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCallback.miaoback(friendInfo);
                        }
                    });
                } else {
                    holder.btnGlance.setVisibility(View.GONE);
                    holder.iconDeviceType.setImageResource(R.drawable.icon_stb);
                }
                // Puts the Chinese label for "watching" in front of the program name.
                holder.tvProName.setText("正在观看" + proName);
                holder.tvProName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.wacthCallback(watching);
                    }
                });
            } else {
                // Every branch sets the visibility of both views, so a recycled row does not keep
                // the watching state of the friend it showed before.
                holder.btnGlance.setVisibility(View.INVISIBLE);
                holder.llFriendIsWatching.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.btnGlance.setVisibility(View.INVISIBLE);
            holder.llFriendIsWatching.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setData(List<FriendBean> llist) {
        mlist.clear();
        mlist.addAll(llist);
        notifyDataSetChanged();
    }

    /**
     * Host callbacks: miaoback for the glance button, wacthCallback for the program text, and
     * toFriendInfo for the head image, which passes the list index.
     */
    public interface FriListCallBack {
        void miaoback(FriendBean friendBean);
        void wacthCallback(FriendWatchingBean watching);
        void toFriendInfo(int index);
    }

    /**
     * The fields stay package-private so that the binding class can assign them when
     * ButterKnife.bind runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civIcon_friHead)
        CircleImageView civIconFriHead;
        @BindView(R.id.tv_friNick)
        TextView tvFriNick;
        @BindView(R.id.icon_deviceType)
        ImageView iconDeviceType;
        @BindView(R.id.tv_proName)
        TextView tvProName;
        @BindView(R.id.ll_friend_isWatching)
        LinearLayout llFriendIsWatching;
        @BindView(R.id.btn_glance)
        ImageView btnGlance;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
