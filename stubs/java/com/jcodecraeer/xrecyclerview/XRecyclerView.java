// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView that asks its
// LoadingListener to refresh when pulled down at the top, and to load more when the list is
// scrolled to (or pulled up at) the bottom.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pull-to-refresh here shifts the whole list down with setTranslationY, at most 60dp, which a
 * 120dp pull reaches, and it draws no view of its own. XRecyclerView itself shows an arrow refresh
 * header and a loading-more footer instead.
 */
public class XRecyclerView extends RecyclerView {
    private LoadingListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pulling;
    private float downY = Float.NaN;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setTranslationY(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float pull = Float.isNaN(downY) ? 0 : e.getRawY() - downY;
        float threshold = 60 * getResources().getDisplayMetrics().density;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Float.isNaN(downY)) {
                    downY = e.getRawY();
                } else if (canPullRefresh() && pull > 0 && !canScrollVertically(-1)) {
                    pulling = true;
                    setTranslationY(Math.min(pull / 2, threshold));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = Float.NaN;
                if (pulling) {
                    pulling = false;
                    if (pull > threshold && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        listener.onRefresh();
                    } else {
                        setTranslationY(0);
                    }
                    return true;
                }
                if (pull < -threshold && !canScrollVertically(1)) {
                    loadMore();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && !canScrollVertically(1) && canScrollVertically(-1)) {
            loadMore();
        }
    }

    private boolean canPullRefresh() {
        return pullRefreshEnabled && listener != null && !refreshing && !loadingMore;
    }

    private void loadMore() {
        if (loadingMoreEnabled && listener != null && !refreshing && !loadingMore
                && getAdapter() != null && getAdapter().getItemCount() > 0) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
