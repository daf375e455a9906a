/*
 * Shows a watch history as a RecyclerView list, with a day header above the first entry of each
 * calendar day, a poster image, and a title and progress line that depend on the play type. On
 * each bind, the day string of every entry is rebuilt into times and turned by refresh() into
 * isShow flags, which pick the rows that get a header. Delete buttons and row clicks are passed
 * out through the DeleteItem and OnItemClickListener callbacks. setEdit, setData and setTodayTime
 * change shared state that the next bind reads.
 */
package com.zalritix.videoplus.client.core.view.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.HistoryBean;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * The constructor keeps the caller's list by reference, so setData and deleteItem change that
     * same list.
     */
    private List<HistoryBean.DataBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Parallel to mList: times holds each entry's day string, and isShow says whether that entry
     * starts a new day.
     */
    private ArrayList<String> times = new ArrayList<>();
    private ArrayList<Boolean>isShow = new ArrayList<>();
    private String mTodayTime;
    private Boolean isEdits = false;
    private DeleteItem mDelete = null;
    private boolean isOther;

    public HistoryAdapter(Context context, List<HistoryBean.DataBean> list, DeleteItem delete) {
        mDelete = delete;
        mContext = context;
        mList = list;
    }

    public interface DeleteItem {
        /**
         * Receives the adapter position captured at bind time together with the entry.
         */
        void delCallback(int id, HistoryBean.DataBean data);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_history_item, parent, false);
        HistoryViewHolder holder = new HistoryViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, final int position) {
        final HistoryBean.DataBean history = mList.get(position);
        // dateline is scaled by 1000 before each date call below.
        final String day = "" + mList.get(position).getDateline();
        // Both lists are rebuilt for the whole data set on every bind, so headers stay correct
        // after any change to mList.
        times.clear();
        isShow.clear();
        for (int i = 0; i < mList.size(); i++) {
            times.add(DateUtil.getYearDay(Long.valueOf(mList.get(i).getDateline() * 1000)));
        }
        refresh();
        // Example: days [A, A, B] give flags [true, false, true], so rows 0 and 2 show a header
        // and row 1 shows none.
        if (isShow != null && !isShow.isEmpty() && isShow.get(position)) {
            if (position == 0) {
                String time0 = DateUtil.getYearDay(mList.get(0).getDateline() * 1000);
                // mTodayTime is null until setTodayTime runs; equals then returns false and the
                // plain date is shown.
                if (time0.equals(mTodayTime)) {
                    holder.historyLasttime.setText(mContext.getString(R.string.today));
                } else {
                    holder.historyLasttime.setText(DateUtil.getYearDay(Long.parseLong(day) * 1000));
                }
                holder.itemDivider.setVisibility(View.GONE);
            } else {
                holder.historyLasttime.setText(DateUtil.getYearDay(Long.parseLong(day) * 1000));
            }
            holder.historyTime.setVisibility(View.VISIBLE);
            holder.itemDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        } else {
            holder.historyTime.setVisibility(View.GONE);
            holder.itemDivider.setVisibility(View.GONE);
        }
        String imgUrl = history.getVerticalImg();
        // Uses the banner image when the vertical image is null or empty.
        if (!(imgUrl != null && !"".equals(imgUrl))){
            imgUrl = history.getBannerImg();
        }
        ImageLoader.getInstance().showImage(mContext, imgUrl, R.drawable.place_holder_vertical, holder.historyImgSearchBt);

        String datapoint = String.valueOf(history.getEndWatchTime());

        // For live and replay entries the progress line shows a start-end time range. Other
        // entries show the watched-to time instead, built by secondTime from endWatchTime.
        if (history.getPlayType().equals("live") || history.getPlayType().equals("replay")) {
            String startTime = "" + history.getStartTime();
            String endTime = "" + history.getEndTime();
            if (startTime != null && endTime != null) {
                String start_time = DateUtil.getTime(Long.parseLong(startTime) * 1000);
                String end_time = DateUtil.getTime(Long.valueOf(endTime) * 1000);
                holder.textRecoder.setText(start_time + "-" + end_time);
            }
            holder.textChanelName.setVisibility(View.VISIBLE);
            holder.textChanelName.setText(history.getObjectName());
            holder.textTitle.setText(history.getLastProgramName());
        }
        else{
            holder.textChanelName.setVisibility(View.GONE);
            // Only the non-live branch changes this view's visibility, so a live row reuses
            // whatever visibility the recycled holder last had.
            if (isOther) {
                holder.textRecoder.setVisibility(View.INVISIBLE);//观看记录页面的“观看到”不显示
            } else {
                holder.textRecoder.setVisibility(View.VISIBLE);
                holder.textRecoder.setText(mContext.getString(R.string.look_to) + secondTime(datapoint));
            }
            // The title falls back to the last program name when the object name is empty.
            if (TextUtils.isEmpty(history.getObjectName())) {
                holder.textTitle.setText(history.getLastProgramName());
            } else {
                holder.textTitle.setText(history.getObjectName());
            }
        }

        // A non-zero expired value shows the overlay image on top of the poster.
        if (history.getExpired() == 0) {
            holder.historyImgSearchTop.setVisibility(View.GONE);
        } else {
            holder.historyImgSearchTop.setVisibility(View.VISIBLE);
        }

        if (isEdits) {
            holder.btnRightDelete.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's layout space, so rows don't shift when edit mode is
            // toggled.
            holder.btnRightDelete.setVisibility(View.INVISIBLE);
        }
        holder.btnRightDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at this bind; after a removal it stays stale until
                // a rebind, which deleteItem triggers through notifyDataSetChanged.
                mDelete.delCallback(position, history);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Expects setOnItemClickListener to have been called before any row is clicked.
                ItemClickListener.onItemClick(v, position);
            }
        });
    }

    private OnItemClickListener ItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.ItemClickListener = onItemClickListener;
    }

    /**
     * Appends one flag per entry in times: true for index 0 and for each day that differs from the
     * one before it. The caller must clear isShow first, or the new flags are appended after the
     * old ones.
     */
    public void refresh() {
        for (int i = 0; i < times.size(); i++) {
            if (i == 0) {
                isShow.add(true);
            } else {
                if (times.get(i).equals(times.get(i - 1))) {
                    isShow.add(false);
                } else {
                    isShow.add(true);

                }

            }
        }

    }

    public void deleteItem(int positon) {
        // Out-of-range positions are ignored. After removal, the flags are rebuilt from the
        // remaining days and the whole list is redrawn, because deleting an entry can move a day
        // header onto the next row.
        if (mList.size() > positon && positon >= 0) {
            isShow.remove(positon);
            times.remove(positon);
            mList.remove(positon);
            isShow.clear();
            refresh();
            notifyDataSetChanged();
        }
    }

    public List<HistoryBean.DataBean> getData() {
        // Gives a new empty list instead of the held one when there is no data.
        if (mList != null && !mList.isEmpty()) {
            return mList;
        }
        return new ArrayList<>();
    }

    /**
     * Turns a count of seconds into a progress string. Example: 3725 gives h=1, m=125/60=2, ss=5,
     * so "到1时2分5秒". A value of 75 gives "到1分15秒". Text that does not parse leaves the result
     * empty.
     */
    private String secondTime(String second) {
        String time = "";
        try {
            int s = Integer.parseInt(second);
            if (s < 10) {
                time = "不足10秒";
            } else if (s > 3600) {
                int h = s / 3600;
                int m = s % 3600 / 60;
                int ss = s % 60;
                time = "到" + h + "时" + m + "分" + ss + "秒";
            } else if (s > 60) {
                int h = s / 60;
                int m = s % 60;
                time = "到" + h + "分" + m + "秒";
            } else {
                time = "到" + s + "秒";
            }
        } catch (Exception e) {
        }
        return time;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.history_lasttime) TextView historyLasttime;
        @BindView(R.id.history_time) RelativeLayout historyTime;
        @BindView(R.id.historyImageSearch_buttom) ImageView historyImgSearchBt;
        @BindView(R.id.historyImageSearch_top) ImageView historyImgSearchTop;
        @BindView(R.id.historyImageSearch) FrameLayout historyImgSearch;
        @BindView(R.id.textChanelName) TextView textChanelName;
        @BindView(R.id.textTitle) TextView textTitle;
        @BindView(R.id.textRecoder) TextView textRecoder;
        @BindView(R.id.history_layoutCenter) RelativeLayout historyLayoutCenter;
        @BindView(R.id.btn_right_delete) RelativeLayout btnRightDelete;
        @BindView(R.id.history_layoutLeft) RelativeLayout historyLayoutLeft;
        @BindView(R.id.history_item_divider) View itemDivider;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Replaces the contents in place instead of swapping the reference, then redraws. The other
     * flag hides the watched-to line for non-live rows.
     */
    public void setData(List<HistoryBean.DataBean> data, boolean other) {
         isOther = other;
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();

    }

    /**
     * Redraws every row so the delete buttons follow the new mode.
     */
    public void setEdit(Boolean isEditor) {
        isEdits = isEditor;
        notifyDataSetChanged();
    }

    /**
     * Stores the day string for this time; a failing conversion keeps the previous value. It must
     * be called before binding for row 0 to show the today label.
     */
    public void setTodayTime(Long currentTime) {
        if (currentTime != null){
            try {
                mTodayTime = DateUtil.getYearDay(currentTime);
            } catch (Exception e) {
            }
        }
    }
}
