/*
 * Drives app start-up: device registration, fetching the BIMS configuration, anonymous login, then
 * the boot advertisement, with each step started from the previous step's success callback. A
 * failure at any step except the advertisement ends the chain with mView.onFailure, while a failed
 * advertisement fetch still reports success without ad data. A separate VIP chain authenticates a
 * uid, fetches XMPP connection details and may start the XMPP login before calling onVipSuccess.
 * The four models are created once in the constructor and reused across calls.
 */
package com.zalritix.videoplus.client.core.presenter.load;

import android.app.Activity;
import android.text.TextUtils;

import com.zalritix.videoplus.client.core.bean.BIMSBean;
import com.zalritix.videoplus.client.core.bean.JsonBaseResult;
import com.zalritix.videoplus.client.core.bean.home.AdBean;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.contract.load.LoadWindowContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.DmsModel;
import com.zalritix.videoplus.client.core.model.OrderModel;
import com.zalritix.videoplus.client.core.model.UserCenterModel;
import com.zalritix.videoplus.client.core.model.load.LoadWindowModel;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;
import com.zalritix.videoplus.client.xmpp.XmppManager;

import java.util.Map;

public class LoadWindowPresenter implements LoadWindowContract.Presenter {
    private LoadWindowContract.View mView;
    private LoadWindowModel mModel;
    private OrderModel mOrderModel;
    private DmsModel mDmsModel;
    private UserCenterModel mUserModel;

    public LoadWindowPresenter(LoadWindowContract.View startUpView) {
        mView = startUpView;
        mModel = new LoadWindowModel();
        mOrderModel = new OrderModel();
        mDmsModel = new DmsModel();
        mUserModel = new UserCenterModel();
    }

    @Override
    public void getBIMS(final Activity activity) {
        mModel.getBIMS(activity, new BaseModelCallBack<BIMSBean>() {
            @Override
            public void onResponse(BIMSBean response) {
                //获取BIMS配置成功，继续用户匿名登录
                userAnonyLogin();
            }

            @Override
            public void onFailure(String error) {
                //获取BIMS配置失败，判断缓存是否有配置，如果有，继续后续操作，没有返回不可用信息
                String userCenter = BimsUtils.getInstance().getValue("BIMS_SEEN");
                // The cached BIMS_SEEN value is the fallback. If it is non-empty, start-up
                // continues even though the fresh fetch failed; if it is empty or missing,
                // start-up stops with the error.
                if (TextUtils.isEmpty(userCenter)) {
                    mView.onFailure(error);
                } else {//缓存中有BIMS配置，则继续操作
                    userAnonyLogin();
                }

            }
        });
    }

    private void userAnonyLogin() {
        // The raw callback type means the login result object is ignored; only success or failure
        // decides the next step.
        mUserModel.userAnonyLogin(new BaseModelCallBack() {
            @Override
            public void onResponse(Object response) {
                //用户匿名登录成功，继续获取开机广告数据
                mDmsModel.getBootAdData(new BaseModelCallBack<JsonBaseResult<AdBean>>() {
                    @Override
                    public void onResponse(JsonBaseResult<AdBean> response) {
                        //获取成功，返回广告数据
                        mView.onSuccess(response.getData());
                    }

                    @Override
                    public void onFailure(String error) {
                        //获取失败时不带广告数据继续
                        mView.onSuccess(null);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        });
    }

    @Override
    public void registerMobile(final Activity activity) {
        mModel.registerMobile(activity, new BaseModelCallBack<Map<String, String>>() {
            @Override
            public void onResponse(Map<String, String> response) {
                //注册成功后继续获取BIMS
                getBIMS(activity);
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        });
    }

    /**
     * Not part of the start-up chain: it authenticates the given uid and, only on success,
     * requests XMPP connection details.
     */
    public void vipAuthentic(long uid) {
        mOrderModel.vipAuthentic(uid, new BaseModelCallBack() {
            @Override
            public void onResponse(Object response) {
                //鉴权成功后获取Xmpp信息
                MsConnectManager.getInstance().getJidXmpp(new BaseModelCallBack<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        //获取成功则启动xmpp登录
                        if (response.getCode() == 0) {
                            XmppManager.getInstance().startXmpp(true);
                        }
                        mView.onVipSuccess();
                    }

                    @Override
                    public void onFailure(String error) {
                        mView.onFailure(error);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        });
    }
}
