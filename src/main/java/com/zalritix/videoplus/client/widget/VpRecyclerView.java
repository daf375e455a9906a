package com.zalritix.videoplus.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Pull-to-refresh list that also knows the paging of what it shows.
 */
public class VpRecyclerView extends XRecyclerView {
    public static final int LOAD_REFRESH = 1;
    public static final int LOAD_MORE = 2;

    public VpRecyclerView(Context context) {
        super(context);
    }

    public VpRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends whichever indicator is running. */
    public void setComplete() {
        refreshComplete();
        loadMoreComplete();
    }

    /** Ends the refresh indicator for LOAD_REFRESH, the load-more one for LOAD_MORE. */
    public void setComplete(int loadType) {
        if (loadType == LOAD_REFRESH) {
            refreshComplete();
        } else if (loadType == LOAD_MORE) {
            loadMoreComplete();
        }
    }

    /** Pages count from 1: loading more stays on only while a later page exists. */
    public void setCurrentAndTotal(int page, int totalPages) {
        setLoadingMoreEnabled(page < totalPages);
    }
}
