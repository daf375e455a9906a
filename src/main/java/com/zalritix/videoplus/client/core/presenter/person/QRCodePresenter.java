/*
 * Asks the MsConnectManager singleton for a QR code string and hands it to the view. An empty
 * string is treated as a failure with a fixed message.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import com.zalritix.videoplus.client.core.contract.person.QRCodeContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

public class QRCodePresenter implements QRCodeContract.Presenter {
    private QRCodeContract.View view;

    public QRCodePresenter(QRCodeContract.View view) {
        this.view = view;
    }

    @Override
    public void getQRCode() {
        MsConnectManager.getInstance().makeQRCode(new BaseModelCallBack<String>() {
            @Override
            public void onResponse(String response) {
                // isEmpty checks only the length, so a string of spaces still counts as success.
                if (!response.isEmpty()) {
                    view.onSuccess(response);
                } else {
                    view.onFailure("加载二维失败");
                }
            }

            @Override
            public void onFailure(String error) {
                view.onFailure(error);
            }
        });
    }
}
