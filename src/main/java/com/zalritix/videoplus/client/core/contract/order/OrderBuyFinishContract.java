/*
 * Pairs two presenter requests, an authentication call with no arguments and a recommendation
 * fetch driven by PlayData, with a view that has success and failure callbacks for each and one
 * no-network signal.
 */
package com.zalritix.videoplus.client.core.contract.order;

import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.play.RecommendResult;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class OrderBuyFinishContract {
    public interface View extends BaseView<Presenter> {
        void onVipAuthenticSuccess();

        void onVipAuthenticFailure(String msg);

        /**
         * Recommendations arrive as a list of RecommendResult.ResultListEntity items, while
         * authentication success carries nothing.
         */
        void onGetRecommendSuccess(List<RecommendResult.ResultListEntity> lists);

        void onGetRecommendFailure(String msg);

        void onNoNetwork();
    }

    public interface Presenter extends BasePresenter {
        void vipAuthentic();
        void getRecommendList(PlayData playData);
    }
}
