/*
 * Lists the user's messages page by page and lets them open one, delete one or delete all of them.
 * MsgPresenter is asked for pages by number and for deletions by message ID or "all", and the
 * results are handled by onSuccessList, onSuccessDelete, onFailure and onNoNetWork. The loading
 * listener and these callbacks share the page counter and the loadingMore flag, so a failed
 * load-more can step the page back. Opening a message marks it read locally, and the toolbar's
 * right-hand text switches the adapter between normal mode and delete mode.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.MsgListBean;
import com.zalritix.videoplus.client.core.contract.person.MsgContract;
import com.zalritix.videoplus.client.core.presenter.person.MsgPresenter;
import com.zalritix.videoplus.client.core.view.person.adapter.MsgAdapter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.LoadingDailog;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgActivity extends BaseToolbarActivity implements MsgContract.View {
    @BindView(R.id.rv_msg)
    VpRecyclerView rvMsg;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;
    @BindView(R.id.rl_data)
    RelativeLayout rlData;
    /**
     * Pages are appended to this list, and item clicks index into it by position.
     */
    private List<MsgListBean> msgList;
    private MsgPresenter mPresenter;
    /**
     * Number of the page last requested, starting at 1, and refreshData resets it.
     */
    private int page = 1;
    /**
     * True only while a load-more request is pending, so the failure callbacks know whether to
     * undo the page step.
     */
    private boolean loadingMore;
    /**
     * Shown during deletes and dismissed by every result callback.
     */
    private LoadingDailog mDialog;
    private MsgAdapter msgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mPresenter = new MsgPresenter(this);
        msgList = new ArrayList<>();
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.msg_title));
        mDialog = new LoadingDailog(this);
        setRightContent(false, 0, true, R.string.delete);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMsg.setLayoutManager(linearLayoutManager);
        // The adapter starts with its own empty list, and msgList is handed over through setData
        // once a page arrives.
        msgAdapter = new MsgAdapter(new ArrayList<MsgListBean>(), this);
        rvMsg.setAdapter(msgAdapter);
        msgAdapter.setOnItemClickListener(new MsgAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MsgActivity.this, MsgDetailActivity.class);
                Bundle bundle = new Bundle();
                // The bean travels to the detail screen inside the bundle, so MsgListBean must be
                // Serializable.
                bundle.putSerializable("MsgData", msgList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                MsgListBean msgListBean = msgList.get(position);
                // The read state changes only on the local copy and is redrawn, and no request is
                // made here.
                if (!msgListBean.isRead()) {
                    msgListBean.setRead(true);
                    msgAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                mDialog.showLoading();
                // A single delete sends the message's ID, and onSuccessDelete then reloads the
                // whole list.
                mPresenter.deleteMsg(msgList.get(position).getMsgId());
            }
        });
        rvMsg.setLoadingMoreEnabled(true);
        rvMsg.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request and stepped back if the request fails.
                page = page + 1;
                loadingMore = true;
                mPresenter.getMsgList(page);
            }
        });
        setRightClickListener(new RightClickListener() {
            @Override
            public void onRightClick(View view) {
                String text = getRightText();
                // The current mode is read from the displayed text, so there is no separate flag.
                // When the text reads delete, the tap enters delete mode and changes the text to
                // cancel.
                if (text.equals(getString(R.string.delete))) {
                    setRightText(getString(R.string.cancel));
                    btnDelete.setVisibility(View.VISIBLE);
                    msgAdapter.setShowDelete(true);
                } else {
                    setRightText(getString(R.string.delete));
                    btnDelete.setVisibility(View.GONE);
                    msgAdapter.setShowDelete(false);
                }
            }
        });
        loadResultView.setState(0);
        // The right text stays hidden until a page with messages arrives.
        setRightTextGone();
        refreshData();
    }

    private void refreshData() {
        page = 1;
        loadingMore = false;
        mPresenter.getMsgList(page);
        // Load-more is turned back on with every refresh, because a short or empty page turns it
        // off.
        rvMsg.setLoadingMoreEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void onSuccessList(List<MsgListBean> response) {
        loadingMore = false;
        rvMsg.refreshComplete();
        mDialog.dismissLoading();
        // For example, a refresh that returns 10 messages replaces the list and keeps load-more
        // on. A following page of 4 is appended and turns load-more off, because fewer than 10
        // marks the last page.
        if (response.size() > 0) {
            if (page == 1) {
                msgList.clear();
            }
            if (response.size() < 10) {
                rvMsg.setLoadingMoreEnabled(false);
            }
            msgList.addAll(response);
            msgAdapter.setData(msgList);
            setRightTextVisible();
            loadResultView.setState(4);
            rlData.setVisibility(View.VISIBLE);
        } else {

            // An empty first page shows the empty state, while an empty later page keeps the rows
            // already loaded and only stops load-more.
            if (page == 1) {
                setRightTextGone();
                setNoData();
                rlData.setVisibility(View.GONE);
            }
            rvMsg.setLoadingMoreEnabled(false);
        }
    }


    @Override
    public void onSuccessDelete() {
        refreshData();
        // Posts a MessageEvent to the default EventBus so its subscribers learn of the deletion,
        // after the reload has been requested.
        EventBus.getDefault().post(new MessageEvent(1001));
    }

    @Override
    public void onFailure(String error) {
        rvMsg.refreshComplete();
        mDialog.dismissLoading();
        // A refresh failure leaves page at 1, because refreshData already reset it and cleared
        // loadingMore.
        if (loadingMore) { page = page - 1; loadingMore = false; }
        showToast(error);
        loadResultView.setState(3);
    }

    @Override
    public void onNoNetWork() {
        mDialog.dismissLoading();
        rvMsg.refreshComplete();
        // Unlike onFailure, this also hides the right text and the data area, and it shows no
        // toast.
        if (loadingMore) { page = page - 1; loadingMore = false; }
        setRightTextGone();
        loadResultView.setState(3);
        rlData.setVisibility(View.GONE);
    }

    private void setNoData() {
        loadResultView.setState(2);
        loadResultView.setTvLoadResult(R.string.msg_null);
        loadResultView.setIvResult(R.drawable.icon_msg_null);
    }

    @OnClick({R.id.load_result_view, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_result_view:
                loadResultView.setState(0);
                refreshData();
                break;
            case R.id.btn_delete:
                mDialog.showLoading();
                // Delete-all sends the fixed ID "all" in place of a message ID.
                mPresenter.deleteMsg("all");
                break;
        }
    }
}
