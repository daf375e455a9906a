/*
 * Pairs a View, bound to this Presenter, with a Presenter that requests messages by int page
 * number and deletes one by message id string.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.bean.person.MsgListBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class MsgContract {
    public interface View extends BaseView<Presenter> {
        void onSuccessList(List<MsgListBean> msgList);

        void onFailure(String msg);

        /**
         * It takes no arguments, so the view itself must track which message it asked deleteMsg to
         * remove.
         */
        void onSuccessDelete();

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter {
        void getMsgList(int pageNum);

        void deleteMsg(String msgId);
    }
}
