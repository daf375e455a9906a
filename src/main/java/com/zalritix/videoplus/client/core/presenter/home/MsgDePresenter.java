/*
 * Fetches the details of one message by id through DmsModel and passes the result to the view. The
 * response is a JsonBaseResult whose code must be "000" for success. Unlike the list presenters,
 * it hands over the whole data object instead of a list pulled out of it. Errors follow the same
 * pattern: a null body or a wrong code goes to onFailure, and a lost connection goes to
 * onNoNetWork.
 */
package com.zalritix.videoplus.client.core.presenter.home;

import android.util.Log;

import com.zalritix.videoplus.client.core.bean.JsonBaseResult;
import com.zalritix.videoplus.client.core.bean.home.MsgDe;
import com.zalritix.videoplus.client.core.contract.home.MsgDeContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.DmsModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class MsgDePresenter implements MsgDeContract.Presenter {
    DmsModel mModel = new DmsModel();

    MsgDeContract.View mView;

    public MsgDePresenter(MsgDeContract.View view) {
        mView = view;
    }

    @Override
    public void getMsgData(String msgid) {
        mModel.getMsgData(msgid, new BaseModelCallBack<JsonBaseResult<MsgDe>>() {
            @Override
            public void onResponse(JsonBaseResult<MsgDe> response) {
                // The null check on the body comes before any getter, so a null body ends in a
                // failure message instead of an exception.
                if (response == null) {
                    mView.onFailure("response body is null");
                } else if (response.getCode().equals("000")) {
                    // The whole MsgDe payload is passed as is; any null check on it is left to the
                    // view.
                    mView.onSuccess(response.getData());
                } else {
                    // A code other than "000" is passed as the failure message, so the view
                    // receives the code string itself.
                    mView.onFailure(response.getCode());
                }
            }

            @Override
            public void onFailure(String e) {
                // The error is logged before classification, so a no-network case is also recorded
                // in the log.
                Log.e("Home", "getMsgData e:" + e.toString());
                if (InternetUtil.isNoNetwork(e)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(e);
                }
            }
        });
    }
}
