/*
 * Shows a list of saved (collected) programs for either the signed-in user or another user, chosen
 * by the "isOther" intent extra, and lets the owner delete single entries or all of them. onCreate
 * creates the presenter and binds views, then initView picks the uid, wires the adapter, item
 * clicks and pull-to-refresh, and asks the presenter for data. Results come back through
 * onSuccess, onNoNetWork and onFailure, which set the LoadResultView state and end the refresh.
 * Deletes go through deleteCollect to the presenter, and onDelSuccess updates the list and leaves
 * edit mode once nothing remains.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.CollectionBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.contract.person.CollectionContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.CollectionPresenter;
import com.zalritix.videoplus.client.core.view.person.adapter.CollectionAdapter;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseToolbarActivity implements CollectionContract.View, CollectionAdapter.DeleteItem {

    @BindView(R.id.activity_collection_rv)
    VpRecyclerView collectionRv;
    @BindView(R.id.toolbar_title_layout_right_tv)
    TextView tbTitleRightTv;
    @BindView(R.id.toolbar_title_layout_title)
    TextView toolbarTitleLayoutTitle;
    @BindView(R.id.toolbar_title_layout_right_iv)
    ImageView tlTitleRightIv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_cancle)
    Button btnCancle;
    @BindView(R.id.activity_collection_bottom)
    LinearLayout collectBottom;
    @BindView(R.id.activity_collection_load)
    LoadResultView collectionLoad;

    /**
     * Set from the intent in initView, so it is non-null afterwards; when true, the delete
     * controls stay hidden and expired items are not deleted on click.
     */
    private Boolean isOther;

    private CollectionPresenter collectionPresenter;
    private CollectionAdapter mCollectionAdapter;
    /**
     * Edit-mode flag; it must match both the toolbar text ("delete" or "cancel") and the adapter's
     * setEdit state, which is why every change goes through the click toggle or exitEditMode.
     */
    private Boolean isEditor = false;
    /**
     * Handed to the adapter at construction; a delete-all clears it and then notifies the adapter.
     */
    private List<CollectionBean.DataBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * String form of the user id, sent to the presenter for both fetching and deleting.
     */
    private String uid;
    /**
     * Only set when isOther is true; it becomes -1 if the "uid" extra is absent, which makes uid
     * "-1".
     */
    private Long FromUid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collectionPresenter = new CollectionPresenter(this);
        mContext = this;
        // Views must be bound before initView reads or changes them.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    private void initView() {
        Intent intent = getIntent();
        isOther = intent.getBooleanExtra("isOther", false);

        if (isOther) {
            FromUid = intent.getLongExtra("uid", -1);
            uid = Long.toString(FromUid);
            setTitle(getString(R.string.friend_collection));
        } else {
            // Concatenating with "" turns the stored id into the string the presenter calls take.
            uid = UserService.getInstance().getUid() + "";
            setTitle(getString(R.string.collection_title));
        }
        tbTitleRightTv.setText(getString(R.string.delete));
        tlTitleRightIv.setVisibility(View.GONE);
        // The delete action stays invisible until onSuccess finds entries in the user's own
        // collection.
        tbTitleRightTv.setVisibility(View.INVISIBLE);

        // A span count of 1 makes the grid behave as a single-column vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        collectionRv.setLayoutManager(gridLayoutManager);

        mCollectionAdapter = new CollectionAdapter(mContext, mList,this);
        collectionRv.setAdapter(mCollectionAdapter);

        mCollectionAdapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CollectionBean.DataBean collection = mList.get(position);
                // Only entries with expired == 0 open the player; any other value goes to the
                // expired branch below.
                if (collection.getExpired() == 0) {
                    Bundle bundle = new Bundle();
                    PlayData playData = new PlayData();
                    playData.setEnterType("collection");
                    playData.setBusinessType(collection.getBusinessType());
                    playData.setPlayType(collection.getPlayType());
                    playData.setProgramId(collection.getLastProgramId());
                    // A "vod" business type uses objectId as the program set. For other business
                    // types, playType picks the video type ("vod" maps to "watchtv"), and
                    // start/end times, name and uuid are also copied.
                    if (TextUtils.equals("vod", collection.getBusinessType())) {
                        playData.setProgramSetId(collection.getObjectId());
                        playData.setVideoType("vod");
                    } else {
                        if (collection.getPlayType().equals("live")) {
                            playData.setVideoType("live");
                        } else if (collection.getPlayType().equals("replay")) {
                            playData.setVideoType("replay");
                        } else if (collection.getPlayType().equals("vod")) {
                            playData.setVideoType("watchtv");
                            playData.setProgramSetId(collection.getObjectId());
                        }
                        playData.setStartTime(Long.valueOf(collection.getStartTime()));
                        playData.setEndTime(Long.valueOf(collection.getEndTime()));
                        playData.setProgramName(collection.getLastProgramName());
                        playData.setUuid(collection.getObjectId());
                    }
                    bundle.putSerializable("PlayData", playData);
                    //进入播放页面
                    PlayDetailActivity.start(mContext, bundle, "我的", getMyTitle(), collection.getObjectName());
                } else {
                    // An expired entry in the user's own collection is deleted as a single item
                    // (deleteType 0) at its row. The toast shows in both cases.
                    if (!isOther) deleteCollect(CollectionActivity.this.uid, collection, 0, position);
                    showToast(mContext.getString(R.string.programlost));
                }

            }
        });
        // The whole collection comes back in one request, so load-more is off and onLoadMore does
        // nothing.
        collectionRv.setLoadingMoreEnabled(false);
        btnCancle.setText(getString(R.string.clearall));
        collectionRv.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        collectionLoad.setVisibility(View.VISIBLE);
        // Uses the same state the retry click sets just before it refreshes.
        collectionLoad.setState(0);
        refreshData();
    }

    private void refreshData() {
        // The load view stops responding to taps while a request is in flight. setNoData,
        // onNoNetWork and onFailure make it clickable again, so a tap can retry.
        collectionLoad.setClickable(false);
        //调接口获取 收藏 数据
        collectionPresenter.getCollection(uid);
    }

    @OnClick({R.id.toolbar_title_layout_right_tv, R.id.btn_cancle, R.id.activity_collection_load})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                // Delete-all needs no item and uses position 0 as a placeholder.
                deleteCollect(uid, null, 1, 0);//删除纪录删除全部，deleteType= 1
                break;
            case R.id.toolbar_title_layout_right_tv://页面右上方
                // Entering edit mode turns off pull-to-refresh, switches the toolbar text to
                // cancel and shows the bottom bar with the clear-all button. The else branch
                // undoes this, but btnCancle's own visibility is left as it was.
                if (!isEditor) {
                    collectionRv.setPullRefreshEnabled(false);
                    tbTitleRightTv.setText(getString(R.string.cancel));
                    tlTitleRightIv.setVisibility(View.GONE);

                    collectBottom.setVisibility(View.VISIBLE);
                    btnCancle.setVisibility(View.VISIBLE);
                    isEditor = true;
                } else {
                    collectionRv.setPullRefreshEnabled(true);
                    tbTitleRightTv.setText(getString(R.string.delete));
                    tlTitleRightIv.setVisibility(View.GONE);

                    collectBottom.setVisibility(View.GONE);
                    isEditor = false;
                }
                // Runs after either branch, so the adapter always ends up with the flag just set.
                mCollectionAdapter.setEdit(isEditor);
                break;
            case R.id.activity_collection_load:
                collectionLoad.setState(0);
                refreshData();
                break;
        }
    }

    //调接口，获取 收藏 数据,加载出界面
    @Override
    public void onSuccess(CollectionBean response) {
        // Three cases. Empty data shows the no-data view. Another user's list hides the delete
        // action entirely (GONE). The user's own list shows it. The refresh ends and setData runs
        // in every case, including the empty one.
        if (response.getData().size() == 0) {
            tbTitleRightTv.setVisibility(View.INVISIBLE);
            setNoData();
        } else if (isOther) {
            tbTitleRightTv.setVisibility(View.GONE);
            tlTitleRightIv.setVisibility(View.GONE);

            collectionLoad.setState(4);
            collectionLoad.setVisibility(View.GONE);
        } else {
            tbTitleRightTv.setVisibility(View.VISIBLE);
            tlTitleRightIv.setVisibility(View.GONE);

            collectionLoad.setState(4);
            collectionLoad.setVisibility(View.GONE);
        }

        collectionRv.refreshComplete();
        mCollectionAdapter.setData(response.getData());
    }

    /**
     * State 2 with the empty-collection text and image. Making the view clickable lets a tap go
     * through onClick to refreshData.
     */
    private void setNoData() {
        collectionLoad.setState(2);
        collectionLoad.setClickable(true);
        collectionLoad.setTvLoadResult(R.string.collect_empty);
        collectionLoad.setIvResult(R.drawable.img_collection_noresult);
    }

    @Override
    public void onNoNetWork() {
        collectionLoad.setState(3);
        collectionLoad.setClickable(true);
        collectionRv.refreshComplete();
    }

    @Override
    public void onFailure(String error) {
        collectionLoad.setState(4);
        collectionLoad.setClickable(true);
        collectionRv.refreshComplete();
        error.toString();
    }

    @Override
    public void onDelSuccess(CollectionBean response, int position, int deleteType) {
        // deleteType 0 removes only the row at position. If that empties the adapter, the screen
        // shows no-data, hides the delete action and leaves edit mode. deleteType 1 does the same
        // for the whole list at once.
        if (deleteType == 0) {
            mCollectionAdapter.deleteItem(position);
            if (mCollectionAdapter.getData().isEmpty()) {
                setNoData();
                tbTitleRightTv.setVisibility(View.GONE);
                exitEditMode();
            }
        } else if (deleteType == 1) {
            mList.clear();
            mCollectionAdapter.notifyDataSetChanged();
            setNoData();
            tbTitleRightTv.setVisibility(View.GONE);
            btnCancle.setVisibility(View.GONE);
            exitEditMode();
        }

    }

    /**
     * Resets everything the edit toggle set, including the adapter's edit flag, so a later toggle
     * starts from the normal state.
     */
    private void exitEditMode() {
        collectionRv.setPullRefreshEnabled(true);
        tbTitleRightTv.setText(getString(R.string.delete));
        collectBottom.setVisibility(View.GONE);
        isEditor = false;
        mCollectionAdapter.setEdit(false);
    }

    @Override
    public void onDelFailure(String error) {
        showToast(mContext.getString(R.string.delete_failed));
    }

    //删除指定收藏节点
    @Override
    public void delCallback(int position, CollectionBean.DataBean collect) {
        // Called by the adapter when a row's delete control is used; always a single-item delete.
        deleteCollect(uid, collect, 0, position);
    }

    /**
     * 删除 收藏 数据
     *
     * @param deleteType= 0删除指定数据，1删除全部
     */
    private void deleteCollect(final String uid, final CollectionBean.DataBean collect, final Integer deleteType, int position) {
        // The position and deleteType are passed through so the presenter can hand them back to
        // onDelSuccess.
        collectionPresenter.deleteCollect(uid, collect, deleteType, position);
    }
}
