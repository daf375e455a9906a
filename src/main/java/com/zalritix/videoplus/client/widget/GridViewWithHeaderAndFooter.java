/*
 * Puts a wrapper adapter between the GridView and the caller's adapter. The wrapper adds one full
 * grid row for each header before the items and one for each footer after them. Each header or
 * footer fills the first cell of its row and is measured at the grid's full inner width, while the
 * other cells of that row get invisible fillers. The last item row is padded with fillers so that
 * footers start on a new row. The wrapper reads the header and footer lists and the column count
 * live, and changed() tells it to recount.
 */
package com.zalritix.videoplus.client.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with full-width header and footer rows. Item clicks report the adapter's own
 * positions; clicks on headers and footers are not reported.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<FixedView> mHeaders = new ArrayList<>();
    private final List<FixedView> mFooters = new ArrayList<>();
    /**
     * Kept apart from GridView's own value and never below 1, because the wrapper divides by it.
     */
    private int mNumColumns = 1;
    private WrapperAdapter mWrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view, Object data, boolean isSelectable) {
        mHeaders.add(new FixedView(view, data, isSelectable));
        changed();
    }

    public void addFooterView(View view, Object data, boolean isSelectable) {
        mFooters.add(new FixedView(view, data, isSelectable));
        changed();
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Values below 1, such as GridView.AUTO_FIT, count as one column here.
        mNumColumns = Math.max(1, numColumns);
        changed();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Headers and footers added before or after this call all show, because the wrapper reads
        // mHeaders and mFooters on every call.
        mWrapper = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(mWrapper);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts through the wrapper current at click time. Header, footer and filler
                // cells give -1 and are dropped; the id passed on is the one the wrapper reported.
                int item = mWrapper == null ? -1 : mWrapper.toItemPosition(position);
                if (item >= 0) {
                    listener.onItemClick(parent, view, item, id);
                }
            }
        });
    }

    private void changed() {
        // Before an adapter is set there is nothing to refresh, and the counts are worked out when
        // the grid first asks for them.
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    private static class FixedView {
        final View view;
        final Object data;
        final boolean selectable;

        FixedView(View view, Object data, boolean selectable) {
            this.view = view;
            this.data = data;
            this.selectable = selectable;
        }
    }

    /** Holds a header or footer at the grid's full width in the first cell of its row. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's measured width less its padding, so the holder spans every column
            // and draws over the fillers beside it, whatever cell width the grid offers.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class WrapperAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        WrapperAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Forwards the wrapped adapter's change events so the grid recounts when the items
            // change.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            return mHeaders.size() * mNumColumns;
        }

        /** Adapter items padded to a whole row, so footers start on a row of their own. */
        private int itemCells() {
            int count = mAdapter.getCount();
            // Rounds up to a multiple of the column count. Example: 7 items in 3 columns give (7 +
            // 2) / 3 * 3 = 9 cells, the last two of them fillers.
            return (count + mNumColumns - 1) / mNumColumns * mNumColumns;
        }

        int toItemPosition(int position) {
            int item = position - headerCells();
            // Gives -1 for header cells, for the padding cells after the last item and for footer
            // cells.
            return item >= 0 && item < mAdapter.getCount() ? item : -1;
        }

        @Override
        public int getCount() {
            // Example with 2 headers, 3 columns, 7 items and 1 footer: 6 + 9 + 3 = 18 cells.
            return headerCells() + itemCells() + mFooters.size() * mNumColumns;
        }

        private FixedView fixedAt(int position) {
            if (position < headerCells()) {
                return mHeaders.get(position / mNumColumns);
            }
            // Reached only for cells past the headers. In the example, position 13 gives 13 - 6 -
            // 9 = -2, a padding cell, so null; position 15 gives 0, the first footer.
            int footer = position - headerCells() - itemCells();
            return footer >= 0 ? mFooters.get(footer / mNumColumns) : null;
        }

        @Override
        public Object getItem(int position) {
            int item = toItemPosition(position);
            if (item >= 0) {
                return mAdapter.getItem(item);
            }
            FixedView fixed = fixedAt(position);
            return fixed == null ? null : fixed.data;
        }

        @Override
        public long getItemId(int position) {
            int item = toItemPosition(position);
            return item >= 0 ? mAdapter.getItemId(item) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = toItemPosition(position);
            if (item >= 0) {
                return mAdapter.isEnabled(item);
            }
            FixedView fixed = fixedAt(position);
            // Only the first cell of a selectable header or footer row can be enabled; fillers
            // never are.
            return fixed != null && fixed.selectable && position % mNumColumns == 0;
        }

        @Override
        public int getViewTypeCount() {
            // Fixed cells use ITEM_VIEW_TYPE_IGNORE, so this count only has to cover the wrapped
            // adapter's types.
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int item = toItemPosition(position);
            // The ignore type keeps the grid from recycling header, footer and filler views into
            // item cells.
            return item >= 0 ? mAdapter.getItemViewType(item) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = toItemPosition(position);
            if (item >= 0) {
                return mAdapter.getView(item, convertView, parent);
            }
            FixedView fixed = fixedAt(position);
            if (fixed == null) {
                View filler = new View(parent.getContext());
                filler.setVisibility(INVISIBLE);
                return filler;
            }
            if (position % mNumColumns != 0) {
                // The rest of a header row: as tall as the header, drawn under it.
                View filler = new View(parent.getContext());
                // Copies the header's last measured height, which is 0 until that header has been
                // measured.
                filler.setMinimumHeight(fixed.view.getMeasuredHeight());
                filler.setVisibility(INVISIBLE);
                return filler;
            }
            // Reuses the holder that already wraps this header, so the view is not added to a
            // second parent.
            ViewGroup holder = (ViewGroup) fixed.view.getParent();
            if (holder == null) {
                holder = new FullWidthLayout(parent.getContext());
                holder.addView(fixed.view);
            }
            return holder;
        }
    }
}
