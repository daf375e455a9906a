/*
 * Wraps the social endpoints of the ApiManager social API: friend list, recommended contacts,
 * contact upload, add, invite, delete, remark, visibility and the user's jid. Each method sends
 * one request on the io scheduler and delivers it on the Android main thread through a
 * BaseSubscriber tagged with an ISocialApi.US constant. The caller gets the outcome through its
 * BaseModelCallBack, via onResponse or onFailure. Friend and recommended-contact lists are kept in
 * local tables through FriendListService and RecFriListService. The lists handed back are read
 * from those tables, not taken straight from the response.
 */
package com.zalritix.videoplus.client.core.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.FriendJsonBase;
import com.zalritix.videoplus.client.core.bean.person.FriendsBean;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.core.dbservice.RecFriListService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.ISocialApi;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.utils.LogCat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SocialModel {
    /**
     * Log tag, used only by updateUserJid; the other methods log through LogCat.
     */
    private static final String TAG = SocialModel.class.getSimpleName();

    /**
     * 更新JID
     *
     * @param ui
     */
    public void updateUserJid(UserInfoBean ui, final BaseModelCallBack<BaseBean> callBack) {
        // Both values come from the passed bean rather than from UserService, so the uid sent is
        // whatever ui carries, turned into text by string concatenation.
        Map<String, String> params = new HashMap<>();
        params.put("jid", ui.getJid());
        params.put("uid", ui.getUid() + "");
        ApiManager.getInstance().apiSocial().updateJid(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(ISocialApi.US.updateJid) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The caller receives the throwable's toString text, not the exception
                        // itself, so it cannot inspect the error type.
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        Log.i(TAG, "updateUserJid onsuccess");
                        callBack.onResponse(baseBean);
                    }
                });
    }
    /**
     * Reads the uid from UserService on each call instead of caching it, so every request uses the
     * uid held at the moment it is built.
     */
    private String getUid() {
       return String.valueOf(UserService.getInstance().getUid());
    }
    /**
     * 获取好友链表
     *
     * @param baseModelCallBack
     */
    public void getFriendList(final BaseModelCallBack baseModelCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("uid",getUid());
        // Nothing is sent until subscribe. subscribeOn puts the request on the io pool and
        // observeOn moves onNext and onError to the main thread, so the table writes and reads
        // below run on the UI thread.
        Observable<FriendsBean> friendJsonBase=ApiManager.getInstance().apiSocial().getFriendList(params);
        friendJsonBase.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FriendsBean>(ISocialApi.US.getFriendList) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(FriendsBean friendList) {
                        super.onNext(friendList);
                        // A code of 0 is success; any other code reports a fixed failure message
                        // and leaves the stored table as it was.
                        if (friendList.getCode() == 0) {
                            List<FriendBean> friends = friendList.getUsers();
                            // An empty list still clears the stored friends so the table matches
                            // the server. The caller then gets "NoData" through onFailure, not an
                            // empty list through onResponse.
                            if(friends.isEmpty()|| friends.size()<=0){
                                FriendListService.getInstance().deleteAll();
                                baseModelCallBack.onFailure("NoData");
                            }else{
                                // The table is emptied first, so stored friends missing from the
                                // answer are dropped. The callback then receives the rows read
                                // back from the table, not the raw server list.
                                FriendListService.getInstance().deleteAll();
                                FriendListService.getInstance().insertOrReplaceInTx(friends);
                                baseModelCallBack.onResponse(FriendListService.getInstance().getFriendList());
                            }
                        } else {
                            baseModelCallBack.onFailure("获取好友失败");
                        }
                    }
                });
    }

    /**
     * 获取小纸条推荐的好友数据列表
     * @param baseModelCallBack
     */
    public void getRecMenu(final BaseModelCallBack baseModelCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("uid",getUid());
        ApiManager.getInstance().apiSocial().getRecMenu(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FriendJsonBase<List<RecFriendBean>>>(ISocialApi.US.getRecMenu) {
                    @Override
                    public void onNext(FriendJsonBase<List<RecFriendBean>> data) {
                        super.onNext(data);
                        LogCat.d("getUserContacts response = " + data.getMessage());
                        // The success code is compared as the text "0" here.
                        if ("0".equals(data.getCode())) {
                            // The list returned is the stored recommended contacts in name order.
                            // The server result only updates entries already stored, matched by
                            // phone number, and never adds rows.
                            List<RecFriendBean> resultData = RecFriListService.getInstance().getRecFriendListOrderName();
                            // With a null or empty server result, the stored list is returned as
                            // it is.
                            if (data.getResult() == null || data.getResult().size() <= 0) {
                                baseModelCallBack.onResponse(resultData);
                                return;
                            }
                            for (RecFriendBean bean : data.getResult()) {
                                // Any server type other than 1 is stored as customizetype 2; for
                                // example, a type of 0 or 3 becomes 2.
                                int type = (bean.getType() == 1) ? 1 : 2; //1代表 app注册用户
                                                                        // 2代表未注册用户
                                for (RecFriendBean resultBean : resultData) {
                                    // Matching uses the exact phone number text. The first stored
                                    // match wins because of the break, and server entries with no
                                    // stored match are skipped.
                                    if (resultBean.getPhoneNo().equals(bean.getPhoneNo())) {
                                        // The database is written only when the type changed. The
                                        // userId is written along with it, so a changed userId
                                        // alone is not persisted.
                                        if (resultBean.getCustomizetype() != type) { //如果存储的type和请求的type不一致，则更新数据库
                                            RecFriListService.getInstance().updateRecFriend(bean.getPhoneNo(), bean.getUserId(), type);
                                        }
                                        // These setters change only the in-memory copy, which is
                                        // thrown away when the list is read again below.
                                        resultBean.setType(bean.getType());
                                        resultBean.setCustomizetype(type);
                                        resultBean.setUserId(bean.getUserId());
                                        break;
                                    }
                                }
                            }
                            // The list is read again from the table so the callback sees exactly
                            // what was persisted, in name order.
                            resultData = RecFriListService.getInstance().getRecFriendListOrderName();
                            baseModelCallBack.onResponse(resultData);
                        } else {
                            baseModelCallBack.onFailure(data.getMessage());
                        }
                    }
                });
    }
    /**
     * 删除好友
     * @param baseModelCallBack
     * @param friUid
     */
    public void deleteFriend(final BaseModelCallBack baseModelCallBack, String friUid) {
        // The server answer is passed on whatever its code, so the caller has to check the code
        // itself.
        Map<String, String> params = new HashMap<>();
        params.put("uid",getUid());
        params.put("friendUid",  friUid);

        ApiManager.getInstance().apiSocial().deleteFrind(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(ISocialApi.US.deleteFrind) {
                    @Override
                    public void onNext(BaseBean data) {
                        super.onNext(data);
                        baseModelCallBack.onResponse(data);
                    }
                });
    }
    /**
     * 设置好友隐身权限
     * @param baseModelCallBack
     * @param friUid
     * @param userAuthFlag
     */
    public void setAuthorType(final BaseModelCallBack baseModelCallBack, String friUid,Boolean userAuthFlag) {
        // The map holds Objects because authorType is sent as an int, not as text.
        Map<String, Object> params = new HashMap<>();
        params.put("uid",getUid());
        params.put("friendUid", friUid );
        int authType ;
        // A true flag sends authorType 0 and false sends 1. Unboxing the Boolean means a null flag
        // throws NullPointerException before any request is built.
        if(userAuthFlag){
            authType = 0;
        }else{
            authType = 1;
        }
        params.put("authorType", authType);

        ApiManager.getInstance().apiSocial().setAuthorType(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(ISocialApi.US.setAuthorType) {
                    @Override
                    public void onNext(BaseBean data) {
                        super.onNext(data);
                        // Only code 0 reaches onResponse; otherwise the server's message goes to
                        // onFailure.
                        if (data.getCode() == 0) {
                            baseModelCallBack.onResponse(data);
                        } else {
                            baseModelCallBack.onFailure(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 上传手机通录
     * @param baseModelCallBack
     * @param mContactList
     */
    public void updataUserContacts(final BaseModelCallBack<List<RecFriendBean>> baseModelCallBack, List<RecFriendBean> mContactList) {
        // Only fields marked with Gson's @Expose are serialized, so the upload carries a chosen
        // subset of each RecFriendBean, sent as one JSON string with the uid.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(mContactList);
        // Two requests run in sequence: the upload, then a fresh getRecMenu fetch through flatMap.
        // The upload's own answer is only logged, so the second request is made whatever code the
        // upload returned.
        ApiManager.getInstance().apiSocial().updataUserContacts(getUid(), json)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseBean, Observable<FriendJsonBase<List<RecFriendBean>>>>() {
                    @Override
                    public Observable<FriendJsonBase<List<RecFriendBean>>> call(BaseBean baseBean) {
                        LogCat.d("updataUserContacts response = " + baseBean.getMessage());
                        Map<String, String> params = new HashMap<>();
                        params.put("uid",getUid());
                        // The uid is read again at this point, after the upload has answered.
                        return ApiManager.getInstance().apiSocial().getRecMenu(params);
                    }
                }).compose(new Observable.Transformer<FriendJsonBase<List<RecFriendBean>>,
                        FriendJsonBase<List<RecFriendBean>>>() {
                    @Override
                    public Observable<FriendJsonBase<List<RecFriendBean>>> call(Observable<FriendJsonBase<List<RecFriendBean>>> dataObservable) {
                        // The threading is applied after flatMap, so the final onNext runs on the
                        // main thread together with the table read below.
                        return dataObservable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                }).subscribe(new BaseSubscriber<FriendJsonBase<List<RecFriendBean>>>(ISocialApi.US.updataUserContacts) {
            @Override
            public void onNext(FriendJsonBase<List<RecFriendBean>> data) {
                super.onNext(data);
                LogCat.d("getUserContacts response = " + data.getMessage());
                // Unlike getRecMenu, the server result is not merged into the table here. The
                // caller gets the stored list read fresh, in name order.
                if ("0".equals(data.getCode())) {
                  List<RecFriendBean>  resultData = RecFriListService.getInstance().getRecFriendListOrderName();
                    baseModelCallBack.onResponse(resultData);
                } else {
                    baseModelCallBack.onFailure(data.getMessage());
                }
            }
        });
    }
    /**
     * 修改好友备注
     * @param baseModelCallBack
     * @param friUid
     * @param remarkName
     */
    public void setFriRemark(final BaseModelCallBack baseModelCallBack, String friUid,String remarkName) {

        // The remark goes under the key nickName. The server answer is passed on without checking
        // its code, while errors reach onFailure as text.
        Map<String, String> params = new HashMap<>();
        params.put("uid",getUid());
        params.put("friendUid", friUid);
        params.put("nickName", remarkName);
        ApiManager.getInstance().apiSocial().setFriRemark(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(ISocialApi.US.setFriRemark) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean data) {
                        super.onNext(data);
                        baseModelCallBack.onResponse(data);
                    }
                });
    }

    /**加好友
     * @param baseModelCallBack
     * @param conUser
     */
    public void addFriend(final BaseModelCallBack baseModelCallBack, RecFriendBean conUser) {
        // friendUid is the contact's userId as text. nickName is added only when the contact has a
        // non-empty name.
        Map<String, Object> params = new HashMap<>();
        params.put("uid",getUid());
        params.put("friendUid", String.valueOf(conUser.getUserId()));
        if (conUser.getName() != null && !conUser.getName().isEmpty()) {
            params.put("nickName", conUser.getName());
        }

        ApiManager.getInstance().apiSocial().addFriend(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(ISocialApi.US.addFriend) {
                    @Override
                    public void onNext(BaseBean data) {
                        super.onNext(data);
                        if (data.getCode() == 0) {
                            // The statistics content prefers the phone number and falls back to
                            // the userId. It becomes "friendphone=" plus the phone when one is
                            // set, otherwise plus the uid.
                            String content = "friendphone=";
                            if (conUser.getPhoneNo() != null && !conUser.getPhoneNo().isEmpty()) {
                                content += conUser.getPhoneNo();
                            } else {
                                content += conUser.getUserId();
                            }
                            // The statistics event is logged only on success, before the caller is
                            // told.
                            StatisticsModel.getInstance().logUp("605", "AddFriend", content);
                            baseModelCallBack.onResponse(data);
                        } else {
                            baseModelCallBack.onFailure(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 邀请好友
     * @param baseModelCallBack
     * @param conData
     */
    public void inviteFriend(final BaseModelCallBack baseModelCallBack, RecFriendBean conData) {
        // The invite is addressed by the contact's phone number, so no userId is needed. Only code
        // 0 counts as success.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("phoneNo", conData.getPhoneNo());

        ApiManager.getInstance().apiSocial().inviteFriend(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(ISocialApi.US.inviteFriend) {
                    @Override
                    public void onNext(BaseBean data) {
                        super.onNext(data);
                        if (data.getCode() == 0) {
                            baseModelCallBack.onResponse(data);
                        } else {
                            baseModelCallBack.onFailure(data.getMessage());
                        }
                    }
                });
    }

}
