/*
 * Loads the content list for one home-screen navigation tab through DmsModel and hands it to the
 * view. The response comes wrapped in JsonBaseResult, and only the code "000" counts as success. A
 * null body, any other code, and a transport error each end in a view failure callback. A
 * transport error becomes onNoNetWork instead when InternetUtil recognises it as a lost
 * connection.
 */
package com.zalritix.videoplus.client.core.presenter.home;

import android.util.Log;

import com.zalritix.videoplus.client.core.bean.JsonBaseResult;
import com.zalritix.videoplus.client.core.bean.home.HomeBean;
import com.zalritix.videoplus.client.core.contract.home.HomeContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.DmsModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class HomePresenter implements HomeContract.Presenter {

    DmsModel mModel = new DmsModel();

    HomeContract.View mView;

    public HomePresenter(HomeContract.View view){
        mView = view;
    }

    @Override
    public void getHomeList(String navigateId) {
        mModel.getHomeData(navigateId, new BaseModelCallBack<JsonBaseResult<HomeBean>>() {
            @Override
            public void onResponse(JsonBaseResult<HomeBean> response) {
                // A null body is checked before getCode so it becomes a readable failure instead
                // of an exception.
                if (response == null) {
                    mView.onFailure("response body is null");
                } else if (response.getCode().equals("000")) {
                    // Only the detail list inside the data is passed on, so the view never sees
                    // the rest of HomeBean.
                    mView.onSuccess(response.getData().getDetailDatas());
                } else {
                    // For an unexpected code, the code string itself is the failure message. For
                    // example, a code of "001" reaches the view as onFailure("001").
                    mView.onFailure(response.getCode());
                }
            }

            @Override
            public void onFailure(String e) {
                // The error is logged under the tag "Home" before it is classified, so both
                // failure branches leave a log line.
                Log.e("Home","getHomeList e:"+e.toString());
                if (InternetUtil.isNoNetwork(e)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(e);
                }
            }
        });
    }
}
