/*
 * Presenter has a single request, getQRCode, taking no arguments. View receives the code string on
 * success or a message string on failure.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class QRCodeContract {
    public interface View extends BaseView<PersonContract.Presenter> {

        void onSuccess(String qrCode);

        void onFailure(String msg);
    }

    public interface Presenter extends BasePresenter{
         void getQRCode();

    }
}
