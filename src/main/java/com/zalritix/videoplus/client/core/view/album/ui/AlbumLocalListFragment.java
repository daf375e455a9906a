/*
 * Shows one page of the local album, images or videos chosen by an integer type, as a three-column
 * grid. The type is stored in the fragment arguments and read in onCreate. When the view is ready,
 * a presenter is created and asked for the list of that type. Its answer comes back through the
 * success or failure callbacks, which fill the adapter or show an empty-state message. Tapping a
 * grid cell opens AlbumDetailActivity with either the image path list and tapped index, or the
 * single video's path and length.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.album.AlbumVideoBean;
import com.zalritix.videoplus.client.core.contract.album.AlbumLocalContract;
import com.zalritix.videoplus.client.core.presenter.album.AlbumLocalPresenter;
import com.zalritix.videoplus.client.core.view.album.adapter.AlbumLocalListAdapter;
import com.zalritix.videoplus.client.utils.VideoFrameImageLoader;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AlbumLocalListFragment extends BaseFragment implements AlbumLocalContract.IView {
    /**
     * Argument key for the page type; it is read in onCreate.
     */
    private static final String TYPE = "type";
    private static final String TAG = AlbumLocalListFragment.class.getSimpleName();
    @BindView(R.id.rv_album_local_list)
    VpRecyclerView mRecyclerView;
    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;

    private AlbumLocalListAdapter mAdapter;
    private Context mContext;
    private AlbumLocalPresenter mPresenter;
    private int mType;
    /**
     * Declared as ArrayList because putStringArrayListExtra accepts only an ArrayList<String>;
     * this same list is passed to the adapter and sent with image clicks.
     */
    private ArrayList<String> mUrlList = new ArrayList<>();
    private List<AlbumVideoBean> mVideoList = new ArrayList<>();

    /**
     * Putting the type in the arguments bundle rather than a field means it is still there when
     * the system recreates the fragment, because onCreate reads it back from getArguments.
     */
    public static AlbumLocalListFragment getInstance(int type) {
        AlbumLocalListFragment fragment = new AlbumLocalListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_album_local_page, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only for instances built by getInstance; a fragment created any
        // other way would fail here.
        mType = getArguments().getInt(TYPE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onAttach and onCreate, so mContext and mType are already set when initView
        // and initData use them; the query is repeated each time the view is created again.
        mPresenter = new AlbumLocalPresenter(getActivity(), this);
        initView();
        initData();
    }

    private void initData() {
        mPresenter.getAlbumLocalList(mType);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initView() {
        // Three columns stacked vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mAdapter = new AlbumLocalListAdapter(mContext);
        // The position indexes mVideoList or mUrlList depending on isVideo, so it only works if
        // the adapter numbers its cells in the same order as those lists.
        mAdapter.setOnItemClickListener(new AlbumLocalListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(boolean isVideo, int position) {
                Log.i(TAG, "onitemclick:" + position);
                Intent intent = new Intent(mContext, AlbumDetailActivity.class);
                // type 2 opens a single video, type 1 the image browser
                if(isVideo) {
                    intent.putExtra("path", mVideoList.get(position).getPath());
                    // The bean's duration is multiplied by 1000, so a duration of 12 is sent as
                    // 12000.
                    intent.putExtra("len", mVideoList.get(position).getDuration() * 1000);
                    intent.putExtra("type", 2);
                } else {
                    // An image opens the detail screen with the whole path list and the tapped
                    // index, so the user can page through every image. A video passes only its own
                    // path and length in milliseconds.
                    intent.putExtra("path", mUrlList.get(position));
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("localImageList", mUrlList);
                    intent.putExtra("type", 1);
                }
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The whole list arrives in one call to the presenter, so pull-to-refresh and paging are
        // both turned off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void onPhotoSuccess(List<String> response) {
        // Clearing before adding makes a repeat delivery replace the list instead of appending to
        // it; the same list object then goes to the adapter.
        mUrlList.clear();
        mUrlList.addAll(response);
        mAdapter.setData(mUrlList);
    }

    @Override
    public void onVideoSuccess(List<AlbumVideoBean> response) {
        mVideoList.clear();
        mVideoList.addAll(response);
        // Builds a path list in the same order as mVideoList, so the frame loader's paths line up
        // with the video entries handed to the adapter just after.
        ArrayList<String> array = new ArrayList<>();
        for(AlbumVideoBean bean : mVideoList) {
            array.add(bean.getPath());
        }
        VideoFrameImageLoader mVideoFrameImageLoader = new VideoFrameImageLoader(mContext, mRecyclerView, array);
        mAdapter.setLoader(mVideoFrameImageLoader);
        mAdapter.setVideoData(mVideoList);
    }

    @Override
    public void onPhotoFailure(String error) {
        // Both failure paths set up the same non-clickable empty state and differ only in the
        // message; the lists keep whatever an earlier success put in them.
        loadResultView.setState(2);
        loadResultView.setClickable(false);
        loadResultView.setTvLoadResult(R.string.album_no_photo_find);
        loadResultView.setIvResult(R.drawable.img_album_nopic);
    }

    @Override
    public void onVideoFailure(String error) {
        loadResultView.setState(2);
        loadResultView.setClickable(false);
        loadResultView.setTvLoadResult(R.string.album_no_video_find);
        loadResultView.setIvResult(R.drawable.img_album_nopic);
    }

    @Override
    public void onNoNetWork() {

    }
}
