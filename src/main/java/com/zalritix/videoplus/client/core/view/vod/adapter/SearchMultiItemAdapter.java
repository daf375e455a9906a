/*
 * Lays out the idle search list as up to four kinds of rows in a fixed order: a no-result row when
 * showSearchResultNull is set, one row holding all hot words when there are any, a history title,
 * then one row per saved search. Both the item count and the view types come from nullCount,
 * hotCount and the history size, so each position maps to exactly one kind of row. Taps on hot
 * words and history rows go to MultiItemInterface.searchHotTags. The title's icon toggles delete
 * mode and reports it through showDelete, and each row's delete icon removes that entry from
 * SearchHistoryService.
 */
package com.zalritix.videoplus.client.core.view.vod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.vod.SearchHistoryBean;
import com.zalritix.videoplus.client.core.dbservice.SearchHistoryService;
import com.zalritix.videoplus.client.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Idle state of the search screen: an optional "no result" row, the hot words, then the search
 * history (read again from SearchHistoryService on every notifyDataSetChanged) with delete mode.
 */
public class SearchMultiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids, numbered in the order their rows appear in the list.
     */
    public static final int TYPE_NULL = 0, TYPE_HOT = 1, TYPE_HISTORY_TITLE = 2, TYPE_HISTORY = 3;
    private Context mContext;
    private boolean showSearchResultNull;
    private boolean showDelete;
    private List<String> hotWords = new ArrayList<>();
    private List<SearchHistoryBean> histories = new ArrayList<>();
    private MultiItemInterface multiInterface;

    public SearchMultiItemAdapter(Context context, boolean showSearchResultNull) {
        mContext = context;
        this.showSearchResultNull = showSearchResultNull;
        loadHistory();
        // Because the reload hangs on the adapter's own observer, any caller that uses
        // notifyDataSetChanged also gets fresh history before the counts are read again.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loadHistory();
            }
        });
    }

    private void loadHistory() {
        histories = SearchHistoryService.getInstance().getSearchHistoryList();
    }

    public void setHotWords(List<String> hotWords) {
        // Null becomes an empty list so hotCount never calls isEmpty on null.
        this.hotWords = hotWords == null ? new ArrayList<String>() : hotWords;
        notifyDataSetChanged();
    }

    public void setShowSearchResultNull(boolean show) {
        showSearchResultNull = show;
        notifyDataSetChanged();
    }

    public void showDeleteBtn(boolean show) {
        showDelete = show;
        notifyDataSetChanged();
    }

    public void setMultiInterface(MultiItemInterface multiInterface) {
        this.multiInterface = multiInterface;
    }

    private int nullCount() {
        return showSearchResultNull ? 1 : 0;
    }

    private int hotCount() {
        return hotWords.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Peels off the leading rows one at a time. With both the no-result and hot rows shown,
        // position 0 is TYPE_NULL, 1 is TYPE_HOT, 2 is the history title, and 3 onward are history
        // entries.
        position -= nullCount();
        if (position < 0) {
            return TYPE_NULL;
        }
        position -= hotCount();
        if (position < 0) {
            return TYPE_HOT;
        }
        return position == 0 ? TYPE_HISTORY_TITLE : TYPE_HISTORY;
    }

    @Override
    public int getItemCount() {
        // The title row exists only when there is at least one history entry; two entries plus
        // both leading rows give 1 + 1 + 3 = 5.
        return nullCount() + hotCount() + (histories.isEmpty() ? 0 : histories.size() + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int layout = viewType == TYPE_NULL ? R.layout.layout_search_null_item
                : viewType == TYPE_HOT ? R.layout.layout_search_hot_item
                : viewType == TYPE_HISTORY_TITLE ? R.layout.layout_search_history_title_item
                : R.layout.layout_search_history_item;
        // The empty subclass is needed because RecyclerView.ViewHolder is abstract; the child
        // views are looked up at bind time instead.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_HOT:
                FlowLayout flow = (FlowLayout) view.findViewById(R.id.search_hot_flow);
                flow.removeAllViews();
                for (final String word : hotWords) {
                    CheckedTextView tag = (CheckedTextView) LayoutInflater.from(mContext).inflate(R.layout.layout_hottags_item, null);
                    tag.setText(word);
                    tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (multiInterface != null) {
                                multiInterface.searchHotTags(word);
                            }
                        }
                    });
                    flow.addView(tag);
                }
                break;
            case TYPE_HISTORY_TITLE:
                ((ImageView) view.findViewById(R.id.search_history_delete_iv)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles delete mode for all history rows at once, and the full rebind
                        // shows or hides every delete icon.
                        showDelete = !showDelete;
                        if (multiInterface != null) {
                            multiInterface.showDelete(showDelete);
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
            case TYPE_HISTORY:
                // Subtracts the leading rows and the title: with both leading rows shown, position
                // 3 maps to history index 0.
                final SearchHistoryBean bean = histories.get(position - nullCount() - hotCount() - 1);
                ((TextView) view.findViewById(R.id.search_history_tv)).setText(bean.getKeyword());
                ImageView delete = (ImageView) view.findViewById(R.id.search_history_item_delete_iv);
                delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchHistoryService.getInstance().delete(bean);
                        // Reloads at once so the emptiness check below sees the list without the
                        // removed entry.
                        loadHistory();
                        // Once the last entry is gone, delete mode is switched off and reported,
                        // since the title row with its toggle disappears as well.
                        if (histories.isEmpty()) {
                            showDelete = false;
                            if (multiInterface != null) {
                                multiInterface.showDelete(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (multiInterface != null) {
                            multiInterface.searchHotTags(bean.getKeyword());
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public interface MultiItemInterface {
        void showDelete(boolean show);

        void searchHotTags(String tag);
    }
}
