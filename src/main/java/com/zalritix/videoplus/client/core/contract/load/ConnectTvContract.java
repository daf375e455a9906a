/*
 * Pairs a presenter that creates a relation from a code string with a view that is told of
 * success, or of failure with a message.
 */
package com.zalritix.videoplus.client.core.contract.load;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

/**
 * Describe: 绑定电视
 */

public class ConnectTvContract {
    public interface View extends BaseView<Presenter>{
        /**
         * Success carries no data, so the view learns only the outcome.
         */
        void onCreateRelationSuccess();

        void onCreateRelationFailure(String msg);
    }

    public interface Presenter extends BasePresenter{
        void createRelation(String code);
    }
}
