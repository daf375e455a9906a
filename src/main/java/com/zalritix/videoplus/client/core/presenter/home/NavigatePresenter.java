/*
 * Loads the home navigation categories through DmsModel and gives the list of navigation entries
 * to the view. CategoryBean carries its own code instead of arriving inside JsonBaseResult, but
 * the same "000" success rule applies. A null body or any other code reaches onFailure. A
 * transport error becomes onNoNetWork when InternetUtil recognises a lost connection, and
 * onFailure otherwise.
 */
package com.zalritix.videoplus.client.core.presenter.home;

import android.util.Log;

import com.zalritix.videoplus.client.core.bean.home.CategoryBean;
import com.zalritix.videoplus.client.core.contract.home.NavigateContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.DmsModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class NavigatePresenter implements NavigateContract.Presenter {
    DmsModel mModel = new DmsModel();

    NavigateContract.View mView;

    public NavigatePresenter(NavigateContract.View view){
        mView = view;
    }

    @Override
    public void getCategoryList() {
        // No argument is needed, because the category list is requested as a whole and is not
        // split into pages.
        mModel.getNavigateData(new BaseModelCallBack<CategoryBean>() {
            @Override
            public void onResponse(CategoryBean response) {
                if (response == null) {
                    mView.onFailure("response body is null");
                } else if (response.getCode().equals("000")) {
                    // The view receives only getNavigations from the data section; the data
                    // section is not checked for null first.
                    mView.onSuccess(response.getData().getNavigations());
                } else {
                    // For an unexpected code, the code string is what the view gets as the error
                    // text.
                    mView.onFailure(response.getCode());
                }
            }

            @Override
            public void onFailure(String e) {
                // The error is logged under the "Home" tag before any branching, so every
                // transport failure leaves a trace.
                Log.e("Home","getCategoryList e:"+e.toString());
                if (InternetUtil.isNoNetwork(e)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(e);
                }
            }
        });
    }
}
