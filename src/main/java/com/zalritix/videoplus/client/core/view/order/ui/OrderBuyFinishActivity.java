/*
 * Shows the purchase-finished screen. initView reads the intent extras to build the validity text.
 * For a member purchase it asks the presenter for VIP authentication. For a content purchase it
 * sets up a three-column recommendation grid and requests recommendations. Presenter callbacks
 * fill the adapter, post an EventBus message after successful authentication, or log errors. The
 * back-to-watch button and each recommended item open PlayDetailActivity with a PlayData and then
 * finish this activity.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.play.RecommendResult;
import com.zalritix.videoplus.client.core.contract.order.OrderBuyFinishContract;
import com.zalritix.videoplus.client.core.presenter.order.OrderBuyFinishPresenter;
import com.zalritix.videoplus.client.core.view.play.adapter.RecommendProgramAdapter;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.DateUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购买完成
 */
public class OrderBuyFinishActivity extends BaseToolbarActivity implements
        OrderBuyFinishContract.View {

    private static final String TAG = OrderBuyFinishActivity.class.getSimpleName();

    @BindView(R.id.activity_order_buy_finish_indate)
    TextView mBuyFinishIndate;

    @BindView(R.id.activity_pay_finish_backtowatch)
    Button mBackToWatch;

    @BindView(R.id.activity_order_buy_finish_recommendlist)
    RecyclerView mRecommendList;

    @BindView(R.id.activity_order_buy_finish_recommendlist_ll)
    LinearLayout mRecommendListLl;

    private RecommendProgramAdapter mAdapter;
    private OrderBuyFinishPresenter mPresenter;
    /**
     * Set only by onGetRecommendSuccess with a non-empty list. Item clicks index into it by
     * adapter position.
     */
    private List<RecommendResult.ResultListEntity> recommendList;
    /**
     * Read from the intent in initView. onClick relies on it, and the button that triggers onClick
     * is only made visible when this is non-null.
     */
    private PlayData playData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_buy_finish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which reads and hides the bound views.
        ButterKnife.bind(this);
        // The presenter is created before initView because initView calls vipAuthentic or
        // getRecommendList on it.
        mPresenter = new OrderBuyFinishPresenter(this);
        initView();
    }

    @OnClick(R.id.activity_pay_finish_backtowatch)
    public void onClick() {
        // Uses the same "PlayData" key that initView reads from the intent.
        Bundle bundle = new Bundle();
        bundle.putSerializable("PlayData", playData);
        PlayDetailActivity.start(this, bundle, "\u8ba2\u5355", "\u8d2d\u4e70\u5b8c\u6210\u7ee7\u7eed\u770b", playData.getProgramName());
        // Finishing removes this screen, so going back from the player skips it.
        finish();
    }

    private void initView() {
        Log.i(TAG, "initView() start");
        setTitle(getString(R.string.order_pay_finish));
        Bundle bundle = getIntent().getExtras();

        // With no extras the screen shows only the validity label, with no recommendations and no
        // back-to-watch button.
        if (bundle == null) {
            mBuyFinishIndate.setText(getString(R.string.order_remain_indate));
            mRecommendListLl.setVisibility(View.GONE);
            mBackToWatch.setVisibility(View.GONE);
        } else {

            // A missing or empty cycle number is treated as "0". For example, null becomes "0", so
            // only the expiry value is appended.
            String ppCycleNum = bundle.getString("PpCycleNum");
            if (TextUtils.isEmpty(ppCycleNum)) {
                ppCycleNum = "0";
            }
            if (ppCycleNum.equals("0")) {
                mBuyFinishIndate.setText(getString(R.string.order_remain_indate) + getIntent().getStringExtra("expireNum"));
            } else {
                // A non-zero cycle number also appends the order_indate label and the toIndate
                // extra, after two spaces.
                mBuyFinishIndate.setText(getString(R.string.order_remain_indate) + getIntent().getStringExtra("expireNum") + "  " + getString(R.string.order_indate) + getIntent().getStringExtra("toIndate"));
            }

            // Member purchases hide the recommendations and request VIP authentication instead.
            // The result arrives in onVipAuthenticSuccess or onVipAuthenticFailure.
            if (!TextUtils.isEmpty(bundle.getString("businessType")) && bundle.getString("businessType").equals("MEMBER")) {
                mRecommendListLl.setVisibility(View.GONE);
                mBackToWatch.setVisibility(View.GONE);
                mPresenter.vipAuthentic();
            } else {
                //查询推荐列表
                playData = (PlayData) getIntent().getSerializableExtra("PlayData");
                // Recommendations depend on the purchased program's PlayData. Without it the grid
                // and the button stay hidden.
                if (playData != null) {
                    mRecommendListLl.setVisibility(View.VISIBLE);
                    mBackToWatch.setVisibility(View.VISIBLE);
                    //展示为 3xN表格
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                    gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                    mRecommendList.setLayoutManager(gridLayoutManager);
                    // The adapter starts with no data, and onGetRecommendSuccess fills it later.
                    mAdapter = new RecommendProgramAdapter(this, null);
                    mRecommendList.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new RecommendProgramAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            RecommendResult.ResultListEntity result = recommendList.get(position);
                            PlayData playData = new PlayData();
                            playData.setEnterType("normal");
                            // Only entries with exactly one content item are mapped. Any other
                            // entry opens the detail screen with a PlayData whose only field set
                            // here is the "normal" enter type.
                            if (result.getContent().size() == 1) {
                                RecommendResult.ResultListEntity.ContentEntity content = result.getContent().get(0);
                                String videotype = result.getContent().get(0).getContentType();
                                // The vod and watchtv types keep their value and get their fields
                                // only from the shared assignments after this chain.
                                if (videotype.equals("vod")) {
                                    videotype = "vod";
                                } else if (videotype.equals("watchtv")) {
                                    videotype = "watchtv";
                                } else if (videotype.equals("live")) {
                                    // A live item gets its channel and times only when the current
                                    // time is strictly inside its window. For example, start 1000,
                                    // end 5000 and now 3000 passes, while now 5000 does not. Both
                                    // times are divided by 1000, so 5000 is stored as 5.
                                    long startTime = Long.parseLong(content.getContentInfo().getStartTime());
                                    long endTime = Long.parseLong(content.getContentInfo().getEndTime());
                                    long curTime = DateUtil.getCurrentTime();
                                    if (curTime > startTime && curTime < endTime) {
                                        playData.setUuid(content.getContentInfo().getChannelUuid());
                                        playData.setProgramSetId(content.getContentInfo().getProgramSeriesId());
                                        playData.setVideoType("live");
                                        playData.setProgramName(content.getContentInfo().getProgramSeriesName());
                                        playData.setStartTime(startTime / 1000);
                                        playData.setEndTime(endTime / 1000);
                                    }
                                } else if (videotype.equals("replay")) {
                                    // A replay item gets the same fields as live, but with no
                                    // time-window check.
                                    long startTime = Long.parseLong(content.getContentInfo().getStartTime());
                                    long endTime = Long.parseLong(content.getContentInfo().getEndTime());
                                    playData.setUuid(content.getContentInfo().getChannelUuid());
                                    playData.setProgramSetId(content.getContentInfo().getProgramSeriesId());
                                    playData.setVideoType("replay");
                                    playData.setProgramName(content.getContentInfo().getProgramSeriesName());
                                    playData.setStartTime(startTime / 1000);
                                    playData.setEndTime(endTime / 1000);
                                }
                                // These run for every single-content item and overwrite the name,
                                // type and series id. So a live item outside its window still gets
                                // type "live", a name and a series id, but no channel or times.
                                playData.setProgramName(content.getContentInfo().getProgramSeriesName());
                                playData.setVideoType(videotype);
                                playData.setProgramSetId(result.getContent().get(0).getContentInfo().getProgramSeriesId());
                            }

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PlayData", playData);
                            // Launches with two fixed strings and the program name, as onClick
                            // does, then finishes.
                            PlayDetailActivity.start(OrderBuyFinishActivity.this, bundle, "\u8ba2\u5355", "\u8d2d\u4e70\u5b8c\u6210\u63a8\u8350\u5217\u8868", playData.getProgramName());
                            finish();
                        }
                    });
                    // Requests recommendations for the purchased program. The result arrives in
                    // onGetRecommendSuccess or onGetRecommendFailure.
                    mPresenter.getRecommendList(playData);
                } else {
                    mRecommendListLl.setVisibility(View.GONE);
                    mBackToWatch.setVisibility(View.GONE);
                }
            }

        }

        Log.i(TAG, "initView() end");
    }

    @Override
    public void onGetRecommendSuccess(List<RecommendResult.ResultListEntity> data) {
        // Null or empty results are ignored, so both the list and the adapter keep their previous
        // contents.
        if (data != null && data.size() > 0) {
            recommendList = data;
            mAdapter.setDataList(data);
        }
    }

    @Override
    public void onGetRecommendFailure(String err) {
        Log.e(TAG, "onFailure() error : " + err);
    }

    @Override
    public void onVipAuthenticSuccess() {
        // Posts a MessageEvent with code 1003 on the default bus for any subscribers.
        EventBus.getDefault().post(new MessageEvent(1003));
    }

    @Override
    public void onVipAuthenticFailure(String err) {
        Log.e(TAG, "onVipAuthenticFailure() error: " + err);
    }

    @Override
    public void onNoNetwork() {
    }
}
