/*
 * Fetches the current user's friend list from the social API, stores it in the local database and
 * passes it to the caller. Each response goes through two steps in order: a doOnNext stage hands
 * the users to FriendListService when the code is 0, then the subscriber gives the same list to
 * the callback or reports the server message. Both steps check the code separately, so a non-zero
 * code neither stores nor returns data.
 */
package com.zalritix.videoplus.client.core.model.person;

import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.FriendsBean;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FriendListModel {
    private static final String TAG = FriendListModel.class.getSimpleName();

    /**
     * 获取好友列表
     */
    public void getFriendList(final BaseModelCallBack baseModelCallBack) {
        String uid = Long.toString(UserService.getInstance().getUid());

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);

        Observable<FriendsBean> observable = ApiManager.getInstance().apiSocial().getFriendList(params);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<FriendsBean>() {
                    @Override
                    public void call(FriendsBean friendsBean) {
                        if (friendsBean.getCode() == 0) {
                            //插入好友列表到数据库
                            List<FriendBean> friendsBeanList = friendsBean.getUsers();
                            FriendListService.getInstance().insertOrReplaceInTx(friendsBeanList);
                        }
                    }
                })
                .subscribe(new Subscriber<FriendsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(FriendsBean friendsBean) {
                        // Code 0 means success. The callback then receives the List of FriendBean,
                        // not the FriendsBean wrapper. Any other code passes the server's message
                        // text to onFailure.
                        if (friendsBean.getCode() == 0) {
                            List<FriendBean> friendsBeanList = friendsBean.getUsers();
                            baseModelCallBack.onResponse(friendsBeanList);
                        } else {
                            baseModelCallBack.onFailure(friendsBean.getMessage());
                        }
                    }
                });
    }
}
