/*
 * Pairs a presenter that looks up an order by purchase id, and checks a movie by purchase, movie
 * and program ids, with a view that reports each outcome.
 */
package com.zalritix.videoplus.client.core.contract.order;

import com.zalritix.videoplus.client.core.bean.order.OrderDetailsBean;
import com.zalritix.videoplus.client.core.bean.play.AuthenticBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;

public class OrderDetailsContract {
    /**
     * This View is not bound through BaseView.
     */
    public interface View {
        void onFindOrderDetails(OrderDetailsBean orderDetailsBean);

        void onFindOrderDetailsFailure(String msg);

        /**
         * Success delivers a separate canPlay flag beside the full AuthenticBean.
         */
        void onMovieAuthentic(boolean canPlay, AuthenticBean movieAuthenticBean);

        void onMovieAuthenticFailure(String msg);

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter {
        void findOrderDetails(String purchaseId);

        void movieAuthentic(String purchaseId, String movieId, String programId);
    }
}
