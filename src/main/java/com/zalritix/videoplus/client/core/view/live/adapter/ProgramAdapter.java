/*
 * Lists one day's programmes as plain TextView rows built in code, each showing a formatted start
 * time followed by the programme name. The constructor and setData both copy the given list into
 * mList, so the adapter never shares the caller's list. Row taps go to an optional listener with
 * the row's position at tap time.
 */
package com.zalritix.videoplus.client.core.view.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.videoplus.client.core.bean.live.ProgramBean;
import com.zalritix.videoplus.client.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's EPG: start time (seconds, like the day's playDate) and programme name per row.
 */
public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramHolder> {
    private final Context mContext;
    private final List<ProgramBean.ProgramsBean> mList = new ArrayList<>();
    private OnRecyclerViewItemClickListener mListener;

    public ProgramAdapter(List<ProgramBean.ProgramsBean> list, Context context) {
        mContext = context;
        mList.addAll(list);
    }

    /**
     * Replaces every row and redraws all of them; a null list throws from addAll.
     */
    public void setData(List<ProgramBean.ProgramsBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ProgramHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        // Converts 12 dp to pixels: at density 2.0 the padding is 24 px on each side, and at 1.5
        // it is 18. The int cast truncates any fraction.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // Sets RecyclerView.LayoutParams itself because the row is created in code rather than
        // inflated against parent; each row fills the width and wraps its text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ProgramHolder(row);
    }

    @Override
    public void onBindViewHolder(final ProgramHolder holder, int position) {
        ProgramBean.ProgramsBean bean = mList.get(position);
        ((TextView) holder.itemView).setText(DateUtil.getTime(bean.getStartTime() * 1000) + "  " + bean.getProgramName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // a row that has moved reports where it is now. NO_POSITION, as during a removal,
                // drops the tap.
                if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ProgramHolder extends RecyclerView.ViewHolder {
        ProgramHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the tapped row view and its adapter position in the current list.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
