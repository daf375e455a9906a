/*
 * Pages through one day of programmes per entry of mList, building a LiveProgramFragment for each
 * day and recording it by position in mFragments. setData swaps in the new days and calls
 * notifyDataSetChanged. It then pushes each recorded fragment its day's programmes, redrawing a
 * fragment at once only when its view exists. instantiateItem also re-feeds a fragment the
 * FragmentManager hands back, so a page restored from an earlier data set still gets current
 * programmes. Titles and tab views read each day's playDate as seconds and format it through
 * DateUtil.
 */
package com.zalritix.videoplus.client.core.view.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.live.ProgramBean;
import com.zalritix.videoplus.client.core.view.live.ui.LiveProgramFragment;
import com.zalritix.videoplus.client.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One LiveProgramFragment per EPG day; fragments already made get the new day's programmes.
 */
public class LiveFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used only to build tab views and resolve their colours.
     */
    private final Context mContext;
    private final List<ProgramBean> mList = new ArrayList<>();
    /**
     * Last fragment seen at each position, filled by getItem and instantiateItem. Entries are
     * never removed, so setData skips keys at or past the current day count.
     */
    private final Map<Integer, LiveProgramFragment> mFragments = new HashMap<>();

    public LiveFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    /**
     * Copies the list rather than keeping the caller's reference, so later edits to that list do
     * not reach the pager until setData runs again; a null list throws from addAll.
     */
    public void setData(List<ProgramBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
        // With 3 days reloaded as 2, the fragments at keys 0 and 1 get the new programmes, while
        // the one at key 2 fails the size check and keeps its old list.
        for (Map.Entry<Integer, LiveProgramFragment> entry : mFragments.entrySet()) {
            if (entry.getKey() < mList.size()) {
                List<ProgramBean.ProgramsBean> programs = programsAt(entry.getKey());
                entry.getValue().setProgramsList(programs);
                // A fragment with no view yet only receives the list through setProgramsList;
                // refreshData is called only once its view exists.
                if (entry.getValue().getView() != null) {
                    entry.getValue().refreshData(programs);
                }
            }
        }
    }

    /**
     * Never returns null: a day whose programs are missing yields a fresh empty list, so callers
     * can pass the result on without a check.
     */
    private List<ProgramBean.ProgramsBean> programsAt(int position) {
        List<ProgramBean.ProgramsBean> programs = mList.get(position).getPrograms();
        return programs == null ? new ArrayList<ProgramBean.ProgramsBean>() : programs;
    }

    /**
     * playDate is a string of seconds, so "1500000000" gives 1500000000000 ms. The multiplication
     * is done in long, and a non-numeric playDate throws NumberFormatException.
     */
    private long dayMillis(int position) {
        return Long.parseLong(mList.get(position).getPlayDate()) * 1000;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
        // Recording the new fragment lets later setData calls update it.
        LiveProgramFragment fragment = new LiveProgramFragment();
        fragment.setProgramsList(programsAt(position));
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the FragmentManager already holds, for example after
        // recreation, in which case getItem is skipped. That is why the fragment is re-fed and
        // recorded here as well.
        Object item = super.instantiateItem(container, position);
        if (item instanceof LiveProgramFragment) {
            LiveProgramFragment fragment = (LiveProgramFragment) item;
            // Skips the refill for a position beyond the current day list, since programsAt would
            // throw there.
            if (position < mList.size()) {
                fragment.setProgramsList(programsAt(position));
            }
            mFragments.put(position, fragment);
        }
        return item;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page title carries only the day text; getTabView adds the week day above it.
        return DateUtil.getDay(dayMillis(position));
    }

    /** Tab of week day over date; the selected one in the primary text colour. */
    public View getTabView(int position, int selectedIndex) {
        LinearLayout tab = new LinearLayout(mContext);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int color = mContext.getResources().getColor(position == selectedIndex ? R.color.textColorPrimary : R.color.font_color_gray);
        TextView week = new TextView(mContext);
        // The ids let the week and day texts be found again in the returned tab with findViewById.
        week.setId(R.id.tv_week);
        week.setText(DateUtil.getWeek(dayMillis(position)));
        week.setTextColor(color);
        TextView day = new TextView(mContext);
        day.setId(R.id.tv_day);
        day.setText(DateUtil.getDay(dayMillis(position)));
        day.setTextColor(color);
        tab.addView(week);
        tab.addView(day);
        return tab;
    }
}
