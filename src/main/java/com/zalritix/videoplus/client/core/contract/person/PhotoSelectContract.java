/*
 * Pairs a View, bound to this Presenter, with a Presenter that takes a local file path or a
 * picture url. View has one success and one failure callback for each stage.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class PhotoSelectContract {
    public interface View extends BaseView<Presenter> {
        void onSuccess();

        void onFailure(String errorMsg);

        void onModifySuccess();

        /**
         * Takes a code string, whereas onFailure takes an error message.
         */
        void onModifyFaiure(String code);
    }

    public interface Presenter extends BasePresenter {
        void upDateMc();

        void setFaceImg(String filePath);

        void upDateUserInfo();

        void upDateToYP(String picUrl);
    }
}
