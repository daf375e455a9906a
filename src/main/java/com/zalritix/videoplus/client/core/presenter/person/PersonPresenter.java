/*
 * Backs the personal-center screen using three models and the MsConnectManager singleton. It
 * covers the unread message count, adding a friend, creating a relation, reporting device info,
 * loading a marketing description and refreshing the stored user profile. Each method starts one
 * asynchronous request and maps the result to view callbacks. Device reporting uses the same
 * relation success and failure callbacks as createRelation.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import android.app.Activity;
import android.util.Log;

import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.contract.person.PersonContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.OrderModel;
import com.zalritix.videoplus.client.core.model.SocialModel;
import com.zalritix.videoplus.client.core.model.UserCenterModel;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

import java.util.HashMap;
import java.util.Map;

public class PersonPresenter implements PersonContract.Presenter {

    /**
     * The tag comes from the contract class, so log lines show "PersonContract" rather than this
     * presenter's name.
     */
    private final String TAG = PersonContract.class.getSimpleName();
    private PersonContract.View mView;
    private UserCenterModel mSeenModel;
    private SocialModel socialModel;
    private OrderModel orderModel;

    public PersonPresenter(PersonContract.View view, Activity context) {
        mView = view;
        mSeenModel = new UserCenterModel();
        socialModel = new SocialModel();
        orderModel = new OrderModel();
    }

    @Override
    public void getMsgNumber(String areaCode) {
        MsConnectManager.getInstance().getMsgUnReadCount(new BaseModelCallBack<Integer>() {
            @Override
            public void onResponse(Integer cnt) {
                // Only a positive count is shown, as its decimal string, so 5 becomes "5". Zero or
                // a negative count goes to onFailure with a fixed message, which means the view
                // gets "no unread" through its failure path.
                if (cnt > 0) {
                    mView.onSuccess("" + cnt);
                } else {
                    mView.onFailure("没有最新消息");
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        });
    }

    @Override
    public void addFriend(RecFriendBean data) {
        // The model takes the callback first and the friend data last. A response code of 0 means
        // the friend was added; any other code forwards the server message to addFailure.
        socialModel.addFriend(new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (0 == response.getCode()) {
                    mView.addSuccess(response.getMessage());
                } else {
                    mView.addFailure(response.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                mView.addFailure(error);
            }
        }, data);
    }

    @Override
    public void createRelation(String uid) {
        MsConnectManager.getInstance().createRelation(uid, new BaseModelCallBack<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                if (response) {
                    mView.onCreateRelationSuccess();
                } else {
                    mView.onCreateRelationFailure("create relation failure");
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onCreateRelationFailure(error);
            }
        });
    }

    /**
     * 请求发送初始信息~
     */
    @Override
    public void reportDeviceInfo(String uuid) {
        // The report map holds fixed values for init, operType and reportType. It also holds two
        // entries read from BimsUtils under the same key "BIMS_DOMAIN", so version and area carry
        // identical values.
        Map<String, String> strings = new HashMap<>();
        strings.put("init", "true");
        strings.put("operType", "Ukonwn");
        strings.put("reportType", "SCANCODE");
        strings.put("version", BimsUtils.getInstance().getValue("BIMS_DOMAIN"));
        strings.put("area", BimsUtils.getInstance().getValue("BIMS_DOMAIN"));
        // The uuid is sent beside the map rather than inside it. The Boolean result is mapped onto
        // the relation callbacks, so a true reply calls onCreateRelationSuccess and false calls
        // onCreateRelationFailure.
        MsConnectManager.getInstance().reportDeviceInfo(uuid, strings, new BaseModelCallBack<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                if (response) {
                    mView.onCreateRelationSuccess();
                } else {
                    mView.onCreateRelationFailure("create relation failure");
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onCreateRelationFailure(error);
            }
        });
    }

    @Override
    public void getDesc() {
        orderModel.getMarketingDesc(new BaseModelCallBack<String>() {
            @Override
            public void onResponse(String response) {
                mView.getDescSuccess(response);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    public void updateInfo(String uid) {
        mSeenModel.getUserInfo(uid, uid, new BaseModelCallBack<UserInfoBean>() {
            @Override
            public void onResponse(UserInfoBean userInfoBean) {
                // 更新头像
                UserInfoBean mUser = UserService.getInstance().getUser();
                // Only the face image and nickname are copied onto the stored user, and its other
                // fields keep their local values. insertOrReplace then writes the record back
                // before the view is told.
                mUser.setFaceImg(userInfoBean.getFaceImg());
                mUser.setNickName(userInfoBean.getNickName());
                UserService.getInstance().insertOrReplace(mUser);
                mView.onUpdateSuccess();

            }

            @Override
            public void onFailure(String error) {
                // A failure is only logged under TAG. The view is not notified and keeps showing
                // its current profile.
                Log.d(TAG, " updateInfo failure reason:" + error);
            }
        });
    }

}
