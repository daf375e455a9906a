/*
 * Pairs a View, bound through BaseView to this Presenter, with a Presenter whose only request,
 * getCollection, takes a uuid string. View has separate success and failure callbacks for loading
 * and for deleting.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.bean.person.CollectionBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class CollectionContract {
    public interface View extends BaseView<Presenter> {
        void onSuccess(CollectionBean collectionBean);

        /**
         * Two int indexes accompany the bean.
         */
        void onDelSuccess(CollectionBean collectionBean, int pos, int i);

        void onFailure(String msg);

        void onDelFailure(String message);

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter {
        void getCollection(String uuid);
    }
}
