/*
 * Fetches one page of the current user's video tickets, filtered by state, through OrderModel. The
 * bean goes to the view without any check of its result code.
 */
package com.zalritix.videoplus.client.core.presenter.order;

import com.zalritix.videoplus.client.core.bean.order.VideoTicketResultBean;
import com.zalritix.videoplus.client.core.contract.order.TicketContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.OrderModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class TicketPresenter implements TicketContract.IPresenter {

    private TicketContract.IView mView;
    private OrderModel mModel;

    public TicketPresenter(TicketContract.IView view) {
        mView = view;
        mModel = new OrderModel();
    }

    @Override
    public void getTicketData(String state, int page) {
        // Appending an empty string turns the uid into text whatever its type; if getUid returns
        // null, the text sent is "null".
        String uid = UserService.getInstance().getUid() + "";
        mModel.getTicketData(uid, state, page,
                new BaseModelCallBack<VideoTicketResultBean>() {
            @Override
            public void onResponse(VideoTicketResultBean videoTicketResultBean) {
                // Every response is treated as success here, whatever result code it carries.
                mView.onSuccess(videoTicketResultBean);
            }

            @Override
            public void onFailure(String message) {
                if (InternetUtil.isNoNetwork(message)){
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(message);
                }
            }
        });
    }
}
