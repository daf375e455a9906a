/*
 * Fetches one page of the hot list through DmsModel and gives the list items to the view. The page
 * number and random value are passed to the model unchanged. The JsonBaseResult is accepted only
 * when its code is "000", and any other outcome reaches onFailure. An error that InternetUtil
 * reads as a lost connection goes to onNoNetWork instead.
 */
package com.zalritix.videoplus.client.core.presenter.home;

import android.util.Log;

import com.zalritix.videoplus.client.core.bean.JsonBaseResult;
import com.zalritix.videoplus.client.core.bean.home.HotBean;
import com.zalritix.videoplus.client.core.contract.home.HotContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.DmsModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class HotPresenter implements HotContract.Presenter {
    DmsModel mModel = new DmsModel();

    HotContract.View mView;

    public HotPresenter(HotContract.View view){
        mView = view;
    }

    @Override
    public void getHotList(String pageNum, int random) {
        // pageNum is a String here and random an int; neither is checked or changed, so paging and
        // randomness are left to the model and the caller.
        mModel.getHotList(pageNum, random, new BaseModelCallBack<JsonBaseResult<HotBean>>() {
            @Override
            public void onResponse(JsonBaseResult<HotBean> response) {
                if (response == null) {
                    mView.onFailure("response body is null");
                } else if (response.getCode().equals("000")) {
                    // Only getList of the payload goes to the view; the data object itself is not
                    // checked for null first.
                    mView.onSuccess(response.getData().getList());

                } else {
                    // An unexpected code is handed over as the failure message itself, for example
                    // "002" arrives as onFailure("002").
                    mView.onFailure(response.getCode());
                }

            }

            @Override
            public void onFailure(String e) {
                // This log uses the shared "Home" tag, and the message prefix names the method so
                // hot-list errors can be told apart.
                Log.e("Home","getHotList e:"+e.toString());
                if (InternetUtil.isNoNetwork(e)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(e);
                }
            }
        });
    }
}
