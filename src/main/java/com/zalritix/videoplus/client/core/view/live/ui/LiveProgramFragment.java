/*
 * Shows one day's program list for the channel selected in the parent LiveFragment. Tapping a
 * program shows a toast when its media type is "none". Otherwise it copies the program's fields
 * and the parent's channel uuid into a PlayData and opens PlayDetailActivity. Pull-to-refresh asks
 * the parent to reload programs. refreshData puts a new list into the adapter and ends the refresh
 * indicator.
 */
package com.zalritix.videoplus.client.core.view.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.live.ProgramBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.view.live.adapter.ProgramAdapter;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.widget.RecycleViewDivider;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveProgramFragment extends BaseFragment {

    @BindView(R.id.rv_program)
    VpRecyclerView rvProgram;
    private Context mContext;
    private ProgramAdapter programAdapter;
    /**
     * Click positions are looked up in this field, and the adapter is built on whatever list it
     * holds when initView runs.
     */
    private List<ProgramBean.ProgramsBean> programsList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_program, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        //program
        LinearLayoutManager linearLayoutManagerprogram = new LinearLayoutManager(mContext);
        linearLayoutManagerprogram.setOrientation(LinearLayoutManager.VERTICAL);
        rvProgram.setLayoutManager(linearLayoutManagerprogram);
        rvProgram.addItemDecoration(new RecycleViewDivider(mContext, R.drawable.line_divier));
        programAdapter = new ProgramAdapter(programsList, mContext);
        rvProgram.setAdapter(programAdapter);

        programAdapter.setOnItemClickListener(new ProgramAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProgramBean.ProgramsBean programsBean = programsList.get(position);
                Log.i("live", programsBean.toString());
                // The media type is compared with the literal "none", so getMediaType must not
                // return null here.
                if (programsBean.getMediaType().equals("none")) {
                    showToast(mContext.getString(R.string.live_none_toast));
                } else {
                    Bundle bundle = new Bundle();
                    PlayData toPlay = new PlayData();
                    toPlay.setVideoType(programsBean.getMediaType());
                    toPlay.setProgramUrl(programsBean.getProgramUrl());
                    toPlay.setProgramId(programsBean.getProgramId());
                    toPlay.setStartTime(programsBean.getStartTime());
                    toPlay.setEndTime(programsBean.getEndTime());
                    toPlay.setProgramName(programsBean.getProgramName());

                    // These stay empty strings when the parent fragment is not a LiveFragment.
                    String uuid = "";
                    String keywords = "";
                    Fragment fm = getParentFragment();
                    if (fm instanceof LiveFragment) {
                        uuid = ((LiveFragment) fm).getChannelBean().getUuid();
                        keywords = ((LiveFragment) fm).getChannelBean().getChannelName();
                    }
                    toPlay.setUuid(uuid);
                    bundle.putSerializable("PlayData", toPlay);
                    // Passes a fixed label, the channel name as keywords, and the program name
                    // along with the bundle.
                    PlayDetailActivity.start(mContext, bundle, "电视", keywords, programsBean.getProgramName());
                }
            }
        });

        // Only pull-to-refresh is enabled, so onLoadMore is never triggered.
        rvProgram.setLoadingMoreEnabled(false);
        rvProgram.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refreshing goes through the parent, which uses its stored uuid or reloads
                // channels if none is set yet.
                Fragment fm = getParentFragment();
                if (fm instanceof LiveFragment)
                    ((LiveFragment) fm).refreshProgramData();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    public void refreshData(List<ProgramBean.ProgramsBean> list) {
        Log.i("live", "LiveProgramFragment refreshProgramsData");
        programAdapter.setData(list);
        // Ends the pull-to-refresh indicator started by onRefresh.
        rvProgram.refreshComplete();
    }

    /**
     * Replaces only this field. The adapter keeps the list it was constructed with.
     */
    public void setProgramsList(List<ProgramBean.ProgramsBean> programsList) {
        this.programsList = programsList;
    }
}
