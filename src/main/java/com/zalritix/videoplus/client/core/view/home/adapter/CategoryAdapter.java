/*
 * Each cell is built in code: a centred name, plus a red corner mark that is hidden unless
 * setShowCheck(true). The click and long-press handlers read the holder's current adapter
 * position, so they stay correct after moves. For dragging, onMoveItem shifts an item inside mData
 * and reports a single move, and getPosition maps a tab object back to its index.
 */
package com.zalritix.videoplus.client.core.view.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalritix.videoplus.client.core.bean.home.NavigationsBean;
import com.zalritix.videoplus.client.core.view.home.ui.drag.DragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of home tabs, shown ones or hidden ones. In edit mode (marks showing) a click hands the tab
 * to the click listener and a long press starts a drag; outside it a long press asks for edit mode.
 * The adapter works on the caller's list itself, so a drag reorders that list.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> implements DragListener {
    private final Context mContext;
    /**
     * Picks the mark: × on shown tabs, + on hidden ones.
     */
    private final boolean mIsShown;
    private List<NavigationsBean> mData;
    private boolean mShowCheck;
    private OnRecyclerViewItemClickListener mClickListener;
    private OnRecyclerViewItemLongClickListener mLongClickListener;
    private OnRecyclerViewItemDragListener mDragListener;

    public CategoryAdapter(ArrayList<NavigationsBean> data, Context context, boolean isShown) {
        mData = data;
        mContext = context;
        mIsShown = isShown;
    }

    /**
     * Keeps the given list itself; no copy is made.
     */
    public void setData(List<NavigationsBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<NavigationsBean> getData() {
        return mData;
    }

    /**
     * The value is unboxed, so passing null throws; every cell is rebound to show or hide the
     * marks.
     */
    public void setShowCheck(Boolean showCheck) {
        mShowCheck = showCheck;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setOnItemDragListener(OnRecyclerViewItemDragListener listener) {
        mDragListener = listener;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10dp in pixels: at density 2.0 this is 20.
        int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(mContext);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(mContext);
        name.setGravity(Gravity.CENTER);
        name.setPadding(pad, pad, pad, pad);
        cell.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mark = new TextView(mContext);
        mark.setText(mIsShown ? "×" : "+");
        mark.setTextColor(Color.RED);
        cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return new CategoryHolder(cell, name, mark);
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, int position) {
        holder.name.setText(mData.get(position).getName());
        holder.mark.setVisibility(mShowCheck ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time; NO_POSITION, which occurs
                // while an update is pending, is ignored.
                int pos = holder.getAdapterPosition();
                if (mShowCheck && mClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mClickListener.onItemClick(v, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return false;
                }
                if (mShowCheck) {
                    if (mDragListener != null) {
                        mDragListener.onStartDrag(v, mData.get(pos));
                    }
                } else if (mLongClickListener != null) {
                    mLongClickListener.onItemLongClick(v, pos);
                }
                // Returns true even when no listener ran, so the long press is consumed and no
                // click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean onMoveItem(int fromPosition, int toPosition) {
        // Out-of-range indexes are refused; equal indexes move nothing but still return true.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mData.size() || toPosition >= mData.size()) {
            return false;
        }
        // Neighbour swaps slide the item along: moving 1 to 3 in [A,B,C,D] swaps 1,2 and then 2,3,
        // giving [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // One move notification matches that shift of every item in between.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onDragEnd(int fromPosition) {
    }

    @Override
    public int getPosition(Object cellHolder) {
        // indexOf matches by equals, so the index of the first equal tab is used.
        int index = mData.indexOf(cellHolder);
        return index < 0 ? NO_ID : index;
    }

    @Override
    public void notifyItemChange(int startPosition, int endPosition) {
        // Both ends are inclusive: start 2 and end 5 refresh 4 items.
        notifyItemRangeChanged(startPosition, endPosition - startPosition + 1);
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView mark;

        CategoryHolder(View itemView, TextView name, TextView mark) {
            super(itemView);
            this.name = name;
            this.mark = mark;
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnRecyclerViewItemDragListener {
        void onStartDrag(View view, NavigationsBean bean);
    }
}
