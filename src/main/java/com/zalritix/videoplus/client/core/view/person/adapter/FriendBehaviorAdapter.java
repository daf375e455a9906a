/*
 * Shows a friend's watch history as poster tiles, each with a program title under it. Each bind
 * picks the vertical poster, falling back to the banner. The title prefers the object name and
 * falls back to the last program name. Tapping the poster passes that history item to the
 * FriBehaviorCallBack given at construction. setData replaces the contents and refreshes all rows.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.HistoryBean;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FriendBehaviorAdapter extends RecyclerView.Adapter<FriendBehaviorAdapter.ViewHolder> {

    /**
     * The constructor swaps in the caller's list without copying it, so setData writes into that
     * same list.
     */
    private List<HistoryBean.DataBean> mlist = new ArrayList<>();
    private Context mContext;
    private FriBehaviorCallBack mCallback = null;

    public FriendBehaviorAdapter(Context mContext, List<HistoryBean.DataBean> list, FriBehaviorCallBack mCallBack) {
        this.mContext = mContext;
        this.mCallback = mCallBack;
        this.mlist = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_friendinfo_brocol_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Log.i("xxx","onBindViewHolder position=" + position);
        final HistoryBean.DataBean friendBehavior = mlist.get(position);
        if (!TextUtils.isEmpty(friendBehavior.getVerticalImg())){
            // The vertical poster is used when present; a null or empty URL falls back to the
            // banner image.
            ImageLoader.getInstance().showImage(mContext, friendBehavior.getVerticalImg(), holder.ivMoive);
        }else{
            ImageLoader.getInstance().showImage(mContext, friendBehavior.getBannerImg(), holder.ivMoive);
        }
        // Only the poster image is clickable, not the whole tile.
        holder.ivMoive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.wacthCallback(friendBehavior);
            }
        });
        String name = friendBehavior.getObjectName();
        // The object name is shown first, and the last program name is used when the object name
        // is null or empty.
        if (TextUtils.isEmpty(name)){
          name =  friendBehavior.getLastProgramName();
        }
        holder.tvProName.setText(name);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setData(List<HistoryBean.DataBean> llist){
        // Clears and refills the existing list in place, then rebinds every row.
        mlist.clear();
        mlist.addAll(llist);
        notifyDataSetChanged();
    }


    /**
     * Static, so holders keep no reference to the adapter; the annotated fields are filled by
     * ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_moive)
        ImageView ivMoive;
        @BindView(R.id.tv_proName)
        TextView tvProName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface FriBehaviorCallBack{
        void wacthCallback(HistoryBean.DataBean watchBeans);
    }
}
