/*
 * Serves the screen shown after a purchase: it fetches recommendations for the content just bought
 * and confirms the user's VIP status. getRecommendList picks one of two WatchListModel queries by
 * video type, and both report to the same view callbacks. vipAuthentic asks OrderModel using the
 * current user's uid from UserService. The presenter's fields never change after construction, so
 * the two calls can be made in any order.
 */
package com.zalritix.videoplus.client.core.presenter.order;

import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.play.RecommendResult;
import com.zalritix.videoplus.client.core.contract.order.OrderBuyFinishContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.OrderModel;
import com.zalritix.videoplus.client.core.model.WatchListModel;

import java.util.List;

public class OrderBuyFinishPresenter implements OrderBuyFinishContract.Presenter {

    private OrderBuyFinishContract.View mView;
    private WatchListModel mWatchListModel;
    private OrderModel mOrderModel;

    public OrderBuyFinishPresenter(OrderBuyFinishContract.View view) {
        mView = view;
        mWatchListModel = new WatchListModel();
        mOrderModel = new OrderModel();
    }

    @Override
    public void getRecommendList(PlayData playData) {
        // Any video type other than "live" or "replay" is treated as on-demand content and gets
        // recommendations related to its program set id.
        if (!playData.getVideoType().equals("live") &&
                !playData.getVideoType().equals("replay")) {
            //点播
            mWatchListModel.getRelevantList(playData.getProgramSetId(), new BaseModelCallBack<List<RecommendResult.ResultListEntity>>() {
                @Override
                public void onResponse(List<RecommendResult.ResultListEntity> resultList) {
                    mView.onGetRecommendSuccess(resultList);
                }

                @Override
                public void onFailure(String msg) {
                    mView.onGetRecommendFailure(msg);
                }
            });
        } else {
            //直播、时移
            mWatchListModel.getLiveRecommendList("0", playData,
                    new BaseModelCallBack<List<RecommendResult.ResultListEntity>>() {
                        @Override
                        public void onResponse(List<RecommendResult.ResultListEntity> resultList) {
                            mView.onGetRecommendSuccess(resultList);
                        }

                        @Override
                        public void onFailure(String msg) {
                            mView.onGetRecommendFailure(msg);
                        }
                    });
        }
    }

    @Override
    public void vipAuthentic() {
        // The callback is raw-typed, so the response arrives as a plain Object and is ignored; any
        // successful response counts as VIP authentication success.
        mOrderModel.vipAuthentic(UserService.getInstance().getUid(), new BaseModelCallBack() {
            @Override
            public void onResponse(Object result) {
                mView.onVipAuthenticSuccess();
            }

            @Override
            public void onFailure(String msg) {
                mView.onVipAuthenticFailure(msg);
            }
        });
    }
}
