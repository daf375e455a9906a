/*
 * Handles phone-code login, verification code requests and anonymous login for the login screen. A
 * code login runs a chain: log in with phone and code, store the user locally as non-anonymous,
 * record a statistics event, authenticate the uid, fetch XMPP connection details and start XMPP.
 * The view gets onLoginSuccess only when that last step returns code 0. A failure at any step
 * reports onLoginFail with the error or the server's message.
 */
package com.zalritix.videoplus.client.core.presenter.load;

import com.zalritix.videoplus.client.core.bean.login.AnonyUserBean;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.contract.load.LoginContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.OrderModel;
import com.zalritix.videoplus.client.core.model.UserCenterModel;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;
import com.zalritix.videoplus.client.xmpp.XmppManager;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View mView;
    /**
     * The UserCenterModel that serves phone login, code requests and anonymous login.
     */
    private UserCenterModel mSeenModel;
    private OrderModel mOrderModel;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
        mSeenModel = new UserCenterModel();
        mOrderModel = new OrderModel();
    }

    @Override
    public void userSuperLogin(String phoneNumber, String validateCode) {
        mSeenModel.userSuperLogin(phoneNumber, validateCode, new BaseModelCallBack<UserInfoBean>() {
            @Override
            public void onResponse(UserInfoBean userInfoBean) {
                //用户超级登录成功，验证码登录需要将isAnony字段设置为false
                userInfoBean.setIsAnony(false);
                // The user is saved before authentication, so the record stays stored as
                // non-anonymous even if a later step in the chain fails.
                UserService.getInstance().insertOrReplace(userInfoBean);
                //埋点
                String cont = "result=0&state=&content=userSuperLogin";
                StatisticsModel.getInstance().logUp("603", "AppLogin", cont);
                //登录成功调用鉴权接口
                mOrderModel.vipAuthentic(userInfoBean.getUid(), new BaseModelCallBack<UserInfoBean>() {
                    @Override
                    public void onResponse(UserInfoBean response) {
                        //鉴权成功后获取Xmpp信息
                        MsConnectManager.getInstance().getJidXmpp(new BaseModelCallBack<BaseBean>() {
                            @Override
                            public void onResponse(BaseBean response) {
                                //获取成功则启动xmpp登录
                                if (response.getCode() == 0) {
                                    XmppManager.getInstance().startXmpp(true);
                                    mView.onLoginSuccess();
                                } else {
                                    mView.onLoginFail(response.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                mView.onLoginFail(error);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        mView.onLoginFail(error);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                mView.onLoginFail(error);
            }
        });
    }

    @Override
    public void getValidateCode(String mobilePhone) {
        mSeenModel.getValidateCode(mobilePhone, new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean baseBean) {
                // Only code 0 counts as sent. A non-zero code and a request failure both call
                // onCodeFail, which carries no message, so the view never learns the reason.
                if (baseBean.getCode() == 0) {
                    mView.onCodeSuccess();
                } else {
                    mView.onCodeFail();
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onCodeFail();
            }
        });
    }

    /**
     * Anonymous login reports success through onAnonySuccess but reports failure through
     * onLoginFail, the same callback the phone login uses.
     */
    public void userAnonyLogin(){
        mSeenModel.userAnonyLogin(new BaseModelCallBack<AnonyUserBean>() {
            @Override
            public void onResponse(AnonyUserBean anonyUserBean) {
                //匿名登录成功
                mView.onAnonySuccess();
            }

            @Override
            public void onFailure(String error) {
                mView.onLoginFail(error);
            }
        });
    }
}
