/*
 * The Presenter declares no methods of its own, beyond what BasePresenter gives it. Two view
 * interfaces, View and Views, are both bound to it through BaseView. Only View adds callbacks.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.bean.person.SettingBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class SettingContract {
    public interface View extends BaseView<Presenter> {
        void onSuccess(SettingBean settingBean);

        void onFailure(String msg);

        void onFailureUpdate(String message);
    }

    public interface Views extends BaseView<Presenter> {
    }

    public interface Presenter extends BasePresenter {
    }

}
