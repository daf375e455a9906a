/*
 * Loads share information for one content id through ShareModel and passes the whole ShareHotBean
 * to the view. Success is read from getResultCode instead of getCode and still needs the value
 * "000". All view callbacks end in "Hot", so a view that also implements other contracts can keep
 * these results apart. A null body or an unexpected code goes to onFailureHot, and a transport
 * error goes to onNoNetWorkHot or onFailureHot depending on InternetUtil.
 */
package com.zalritix.videoplus.client.core.presenter.home;

import android.util.Log;

import com.zalritix.videoplus.client.core.bean.home.ShareHotBean;
import com.zalritix.videoplus.client.core.contract.home.ShareHotContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.play.ShareModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class ShareHotPresenter implements ShareHotContract.Presenter {
    ShareModel mModel = new ShareModel();

    ShareHotContract.View mView;

    public ShareHotPresenter(ShareHotContract.View view){
        mView = view;
    }

    @Override
    public void getShareData(String contentid) {
        mModel.getShareData(contentid, new BaseModelCallBack<ShareHotBean>() {
            @Override
            public void onResponse(ShareHotBean response) {
                // The null check comes before getResultCode, so an empty body becomes a failure
                // message instead of an exception.
                if (response == null) {
                    mView.onFailureHot("response body is null");
                } else if (response.getResultCode().equals("000")) {
                    // The full response object is handed over, so the view reads the fields it
                    // needs from the bean itself.
                    mView.onSuccessHot(response);
                 } else {
                    // The result code string is passed as the failure text, for example "003"
                    // arrives as onFailureHot("003").
                    mView.onFailureHot(response.getResultCode());
                }
            }
            @Override
            public void onFailure(String e) {
                Log.e("Home", "getShareData e:" + e.toString());
                // Only an error that InternetUtil reads as a lost connection goes to
                // onNoNetWorkHot; every other error string goes to onFailureHot unchanged.
                if (InternetUtil.isNoNetwork(e)) {
                    mView.onNoNetWorkHot();
                } else {
                    mView.onFailureHot(e);
                }
            }
        });
    }




}
