/*
 * Uses IView and IPresenter rather than View and Presenter, pairing a paged ticket request by id
 * with a view for the result bean, an error or no network.
 */
package com.zalritix.videoplus.client.core.contract.order;

import com.zalritix.videoplus.client.core.bean.order.VideoTicketResultBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

/**
 * Describe: 优惠券
 */

public class TicketContract {
    public interface IView extends BaseView<IPresenter> {
        void onSuccess(VideoTicketResultBean videoTicketResultBean);

        void onFailure(String msg);

        void onNoNetWork();
    }

    public interface IPresenter extends BasePresenter {
        void getTicketData(String id, int page);
    }
}
