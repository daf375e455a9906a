/*
 * Pairs a presenter that fetches one MsgDe result by locale id with a view for that result, an
 * error text or no network.
 */
package com.zalritix.videoplus.client.core.contract.home;

import com.zalritix.videoplus.client.core.bean.home.MsgDe;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;

public class MsgDeContract {
    public interface Presenter extends BasePresenter{
        void getMsgData(String localeid);
    }
    /**
     * This View does not extend BaseView, so no presenter type is tied to it.
     */
    public interface View  {
        void onSuccess(MsgDe data);
        void onFailure(String msg);
        void onNoNetWork();
    }
}
