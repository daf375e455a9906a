/*
 * Shows a list of filter rows, each a title over a flow of tappable labels, and keeps one chosen
 * label index per row in selected, which runs parallel to mList. setData resets every index to 0.
 * Taps and setSortPosition move an index and then rebind all rows. getSelected and getSortName
 * read the current choices back through chosen, so a row whose index points past its labels
 * contributes nothing.
 */
package com.zalritix.videoplus.client.core.view.vod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.vod.FilterSortResultBean;
import com.zalritix.videoplus.client.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per filter dimension; each row keeps one chosen label, the first one until a tap.
 * The row keyed "sortType" is the sort order.
 */
public class FilterSortAdapter extends RecyclerView.Adapter<FilterSortAdapter.ViewHolder> {
    public static final String SORT_KEY = "sortType";
    private Context mContext;
    private List<FilterSortResultBean> mList = new ArrayList<>();
    /**
     * Chosen label index per row, kept the same length as mList so that row i's choice is
     * selected.get(i).
     */
    private List<Integer> selected = new ArrayList<>();

    public FilterSortAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<FilterSortResultBean> list) {
        // Both lists are rebuilt together so they keep equal length; a null list leaves the
        // adapter with zero rows.
        mList.clear();
        selected.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Every row starts on its first label, so three rows give selected [0, 0, 0].
        for (int i = 0; i < mList.size(); i++) {
            selected.add(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Every row keyed sortType gets the new index, and no matching row means no change. An index
     * past that row's last label makes the row yield nothing in getSelected and getSortName.
     */
    public void setSortPosition(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(SORT_KEY, mList.get(i).getKey())) {
                selected.set(i, position);
            }
        }
        notifyDataSetChanged();
    }

    private FilterSortResultBean.LabelBean chosen(int row) {
        List<FilterSortResultBean.LabelBean> labels = mList.get(row).getLabels();
        int index = selected.get(row);
        // Returns null when the row has no labels or the index runs past them, e.g. index 3 with
        // only three labels.
        return labels == null || index >= labels.size() ? null : labels.get(index);
    }

    /** Key of each row to the value of its chosen label. */
    public Map<String, String> getSelected() {
        // Rows without a chosen label are left out, and two rows with the same key leave only the
        // later row's value because put overwrites.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < mList.size(); i++) {
            FilterSortResultBean.LabelBean label = chosen(i);
            if (label != null) {
                map.put(mList.get(i).getKey(), label.getValue());
            }
        }
        return map;
    }

    /** Shown name of the chosen sort order, or "" without a sort row. */
    public String getSortName() {
        // The first sort row that has a chosen label wins; rows with any other key are skipped.
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(SORT_KEY, mList.get(i).getKey()) && chosen(i) != null) {
                return chosen(i).getName();
            }
        }
        return "";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_filter_sort_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FilterSortResultBean bean = mList.get(position);
        holder.name.setText(bean.getName());
        // Label views are rebuilt on every bind, since a recycled holder still carries the labels
        // of the row it showed before.
        holder.flow.removeAllViews();
        List<FilterSortResultBean.LabelBean> labels = bean.getLabels();
        for (int i = 0; labels != null && i < labels.size(); i++) {
            final int index = i;
            CheckedTextView tag = (CheckedTextView) LayoutInflater.from(mContext).inflate(R.layout.layout_hottags_item, null);
            tag.setText(labels.get(i).getName());
            // Checked state comes only from selected, so it stays correct after the holder is
            // recycled.
            tag.setChecked(selected.get(position) == i);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the row position and the label index. The full rebind
                    // that follows turns off the label that was checked before.
                    selected.set(position, index);
                    notifyDataSetChanged();
                }
            });
            holder.flow.addView(tag);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        FlowLayout flow;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.filter_sort_item_name);
            flow = (FlowLayout) itemView.findViewById(R.id.filter_sort_item_flow);
        }
    }
}
