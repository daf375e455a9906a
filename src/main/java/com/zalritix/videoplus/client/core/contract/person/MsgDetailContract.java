/*
 * Declares a View and a Presenter for message detail. Presenter fetches a detail by message id and
 * downloads a file. View has matching success callbacks and failure callbacks.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.bean.person.MsgDetailBean;
import com.zalritix.videoplus.client.core.contract.live.LiveContract;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class MsgDetailContract {
    public interface View extends BaseView<LiveContract.Presenter> {

        void onSuccessDetail(MsgDetailBean msgDetailBean);

        void onFailure(String msg);

        void onDownloadSuccess(String uri);

        /**
         * Unlike onFailure, it carries no message.
         */
        void onDownloadFailure();

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter {
        void getMsgDetail(String messageId);

        /**
         * Takes a source url and a target file path.
         */
        void downloadFile(String url,String filePath);
    }
}
