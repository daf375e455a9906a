/*
 * Extends ConnectTvContract, so that class's nested types are available here beside IView and
 * IPresenter. IView is bound through BaseView to IPresenter. Each IPresenter request,
 * createRelation and getTvList, has its own success and failure callback on IView.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.contract.load.ConnectTvContract;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class FamilyTvContract extends ConnectTvContract{
    public interface IView extends BaseView<IPresenter> {

        void onCreateRelationSuccess();

        void onCreateRelationFailure(String errorMsg);

        /**
         * The device list and an int connectDeviceType arrive together in one call.
         */
        void onGetTvListSuccess(List<FamilyDevice> devices, int connectDeviceType);

        void onGetTvListFailure(String msg);
    }

    public interface IPresenter extends BasePresenter {

        /**
         * 创建关联关系
         * @param authCode 授权码
         */
        void createRelation(String authCode);

        /**
         * 获取已连接的TV列表
         */
        void getTvList();
    }
}
