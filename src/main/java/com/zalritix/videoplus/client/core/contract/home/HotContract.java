/*
 * Pairs a presenter that asks for one page of items by class id and page number with a view that
 * gets the list, a failure message or a no-network notice.
 */
package com.zalritix.videoplus.client.core.contract.home;

import com.zalritix.videoplus.client.core.bean.home.HotBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

/**
 * Describe: 热点
 */

public class HotContract {
    public interface View extends BaseView<Presenter> {
        void onSuccess(List<HotBean.ListBean> list);
        void onFailure(String msg);
        void onNoNetWork();
    }
    public interface Presenter extends BasePresenter{
         /**
          * pageNo is a plain int, and nothing here sets where page numbers start or limits their
          * range.
          */
         void getHotList(String classId,int pageNo);
    }
}
