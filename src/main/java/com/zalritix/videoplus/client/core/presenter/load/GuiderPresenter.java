/*
 * Asks WatchListModel whether the user already has personal results, and reports a yes/no answer
 * or a failure message to the view.
 */
package com.zalritix.videoplus.client.core.presenter.load;

import com.zalritix.videoplus.client.core.contract.load.GuiderContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.WatchListModel;

import java.util.Map;

public class GuiderPresenter implements GuiderContract.Presenter {
    private GuiderContract.View mView;
    private WatchListModel mModel;

    public GuiderPresenter(GuiderContract.View view) {
        mView = view;
        mModel = new WatchListModel();
    }

    @Override
    public void isHavePersonalResult() {
        mModel.isHavePersonalResult(new BaseModelCallBack<Map<String, String>>() {
            @Override
            public void onResponse(Map<String, String> response) {
                String code = response.get("code");
                // The response map carries its values as strings. A code of "0" means the request
                // succeeded and isHave holds the answer; any other code sends the server's message
                // to onFailure.
                if (code.equals("0")) {
                    String isHaveStr = response.get("isHave");
                    int isHave = Integer.parseInt(isHaveStr);
                    // isHave is parsed as an integer and only 0 means false, so "1" and "2" both
                    // give true.
                    if (isHave == 0) {
                        mView.onSuccess(false);
                    } else {
                        mView.onSuccess(true);
                    }
                } else {
                    String message = response.get("message");
                    mView.onFailure(message);
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        });
    }
}
