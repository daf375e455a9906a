/*
 * Pairs a View, bound to this Presenter, with a Presenter whose only request takes a type string.
 * View has separate success and failure callbacks for loading and for deleting.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.bean.person.HistoryBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class HistoryConTract {
    public interface View extends BaseView<Presenter> {
        void onSuccess(HistoryBean historyBean);

        /**
         * Two int indexes accompany the updated bean.
         */
        void onDelSuccess(HistoryBean historyBean, int pos, int i);

        void onFailure(String msg);

        void onDelFailure(String message);

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter {
        void getUserWatched(String type);
    }
}
