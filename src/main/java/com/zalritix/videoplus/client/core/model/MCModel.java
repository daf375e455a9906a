/*
 * Builds request parameters from the stored user and from area settings, sends each request
 * through an RxJava observable from ApiManager's apiMC(), and reports the outcome to a
 * BaseModelCallBack. Every method subscribes on the io scheduler and observes on the Android main
 * thread, so it returns at once and the callback runs later on the UI thread. The calls fetch the
 * chat jid, report devices and TV networks, bind a phone to a TV, create a QR code, update the
 * profile, manage the message inbox, look up chat rooms and list distrusted TVs. Two pieces of
 * state are shared: the current user held by UserService, and the "reportUids" preference, which
 * confirmTvNet reads and then rewrites.
 */
package com.zalritix.videoplus.client.core.model;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.JidBean;
import com.zalritix.videoplus.client.core.bean.chat.OnlineNumBean;
import com.zalritix.videoplus.client.core.bean.chat.RoomIdBean;
import com.zalritix.videoplus.client.core.bean.familytv.Devices;
import com.zalritix.videoplus.client.core.bean.familytv.DistrustTvs;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.MsgBean;
import com.zalritix.videoplus.client.core.bean.person.MsgDetailBean;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.IMCApi;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MCModel {

    /**
     * Log tag set to the simple class name, so every line logged here appears under "MCModel".
     */
    private static final String TAG = MCModel.class.getSimpleName();

    /**
     * Requests a jid and xmppCode for the current user, saves them on the local user record, then
     * calls SocialModel.updateUserJid with callBack, so a successful result reaches the caller
     * only through that second call. A code other than "0", or a transport error, ends the chain
     * with onFailure. UserService must already hold a user, because getUser() is dereferenced at
     * once.
     */
    public void getJidXmpp(BaseModelCallBack<BaseBean> callBack) {
        Log.i(TAG, "getJidXmpp() start");
        final UserInfoBean userInfoBean = UserService.getInstance().getUser();
        // The uid is captured before the request, so onNext looks up the record by the uid that
        // was current when the request was made.
        final long uid = userInfoBean.getUid();
        boolean isAnony = userInfoBean.getIsAnony();
        // Non-anonymous users are sent as type "1" and anonymous ones as "2"; no other value is
        // produced.
        String userType = "1";
        if (isAnony) {
            userType = "2";
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + uid);
        map.put("userType", userType);
        // The area comes from the BIMS_DOMAIN setting, and several requests below repeat the same
        // lookup.
        map.put("area", BimsUtils.getInstance().getValue("BIMS_DOMAIN"));

        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // delivers onNext and onError on the UI thread. The IMCApi constant is handed to the
        // BaseSubscriber constructor.
        ApiManager.getInstance().apiMC().getJid(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<JidBean>(IMCApi.MC.getJid) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure text is the exception's toString(), sent after the
                        // superclass handler has run.
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(JidBean jidBean) {
                        super.onNext(jidBean);
                        // JidBean's code is compared with the string "0", not with the integer
                        // used for BaseBean responses below. Because equals is called on the
                        // literal, a null code counts as failure instead of throwing.
                        if ("0".equals(jidBean.getCode())) {
                            Log.i(TAG, "获取jid和xmppCode成功");
                            // The record is read again by uid, given the new jid and xmppCode, and
                            // written back. SocialModel then receives userInfoBean, the object
                            // read at the start of the method.
                            UserInfoBean userInfo = UserService.getInstance().findUserByUid(uid);
                            userInfo.setJid(jidBean.getJid());
                            userInfo.setXmppCode(jidBean.getXmppCode());
                            UserService.getInstance().insertOrReplace(userInfo);
                            SocialModel socialModel = new SocialModel();
                            socialModel.updateUserJid(userInfoBean, callBack);
                        } else {
                            callBack.onFailure(jidBean.getMessage());
                        }
                    }
                });

        // This is logged as soon as the request is scheduled, before any response arrives; the
        // same holds for every "end" log in this class.
        Log.i(TAG, "getJidXmpp() end");
    }

    /**
     * 上报设备信息
     *
     * @param params
     * @param callBack
     */
    public void reportDeviceInfo(Map<String, String> params, final BaseModelCallBack<BaseBean> callBack) {
        // Reports device state using four values copied from params, plus the area and a fixed
        // version string. The BaseBean goes to onResponse whatever its code, so the caller must
        // check getCode() itself; only transport errors reach onFailure.
        Log.i(TAG, "reportDeviceInfo() start");
        // 设置请求实体
        Map<String, String> args = new HashMap<>();
        // A key missing from params is put as a null value, because HashMap.get returns null for
        // an absent key.
        args.put("states", params.get("states"));
        args.put("init", params.get("init"));
        args.put("reportType", params.get("reportType"));
        args.put("operType", params.get("operType"));
        args.put("area", BimsUtils.getInstance().getValue("BIMS_DOMAIN"));
        // The version field is a constant string, and the binding and profile requests below send
        // the same one.
        args.put("version", "taipan6.5");
        ApiManager.getInstance().apiMC().reportDeviceInfo(args).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IMCApi.MC.reportDeviceInfo) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        callBack.onResponse(baseBean);
                    }
                });
        Log.i(TAG, "reportDeviceInfo() end");
    }

    /**
     * Fetches the TV devices linked to the current phone uid, sending getType unchanged as "type".
     * The Devices object is delivered as-is, with no code check.
     */
    public void getTvList(final BaseModelCallBack<Devices> callBack, String getType) {
        Log.i(TAG, "getTvList() start");
        // 设置请求实体
        Map<String, String> args = new HashMap<>();
        args.put("phoneId", "" + UserService.getInstance().getUid());
        args.put("type", getType);
        args.put("area", BimsUtils.getInstance().getValue("BIMS_DOMAIN"));
        args.put("version", "taipan6.5");
        ApiManager.getInstance().apiMC().getTvList(args).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Devices>(IMCApi.MC.getTvList) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(Devices devices) {
                        super.onNext(devices);
                        callBack.onResponse(devices);
                    }
                });
        Log.i(TAG, "getTvList() end");
    }


    /**
     * 建立手机和电视的绑定关系
     *
     * @param tvAnonymousUid 电视uid
     * @param callBack
     */
    public void createRelation(String tvAnonymousUid, final BaseModelCallBack<Boolean> callBack) {
        // Binds a TV to this phone. On success the callback receives true; a non-zero code sends
        // the server's message to onFailure instead of calling onResponse(false).
        Log.i(TAG, "createRelation() start");
        Map<String, String> args = new HashMap<>();
        args.put("tvAnonymousUid", tvAnonymousUid);
        args.put("phoneUid", "" + UserService.getInstance().getUid());
        // relationType and reportType are fixed, so every relation made here is a FAMILY link
        // reported as SCANCODE.
        args.put("relationType", "FAMILY");
        args.put("reportType", "SCANCODE");
        args.put("type", "default");
        args.put("area", BimsUtils.getInstance().getValue("BIMS_DOMAIN"));
        args.put("version", "taipan6.5");
        ApiManager.getInstance().apiMC().createRelation(args).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IMCApi.MC.createRelation) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.getCode() == 0) {
                            callBack.onResponse(true);
                        } else {
                            callBack.onFailure(baseBean.getMessage());
                        }
                    }
                });
        Log.i(TAG, "createRelation() end");
    }

    /**
     * 删除手机和电视的绑定关系
     *
     * @param tvAnonymousUid 电视uid
     * @param callBack
     */
    public void removeRelation(String tvAnonymousUid, final BaseModelCallBack<Boolean> callBack) {
        // Deletes the binding for the same TV and phone uid pair used by createRelation, without
        // the relation and report type fields. Success and failure follow the same code-0 rule.
        Log.i(TAG, "removeRelation() start");
        Map<String, String> args = new HashMap<>();
        args.put("tvAnonymousUid", tvAnonymousUid);
        args.put("phoneUid", "" + UserService.getInstance().getUid());
        args.put("area", BimsUtils.getInstance().getValue("BIMS_DOMAIN"));
        args.put("version", "taipan6.5");
        ApiManager.getInstance().apiMC().removeRelation(args).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IMCApi.MC.removeRelation) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.getCode() == 0) {
                            callBack.onResponse(true);
                        } else {
                            callBack.onFailure(baseBean.getMessage());
                        }
                    }
                });
        Log.i(TAG, "removeRelation() end");
    }


    /**
     * 绑定手机端二维码连接
     *
     * @param callBack
     */
    public void makeQRCode(final BaseModelCallBack<String> callBack) {
        // Asks the server for a square QR code sized to the screen, carrying the user id, a
        // timestamp and the avatar. On code 0 it returns the server's message string; any other
        // code gives a fixed failure text rather than the server's message.
        Log.i(TAG, "makeQRCode() start");

        // Fallback size, used only when no DisplayMetrics are available.
        String qrSize = "1024";
        DisplayMetrics dm = App.singleton.getResources().getDisplayMetrics();
        if (dm != null) {
            // The side is 80% of the screen width, truncated by the int cast: a 1080 px screen
            // gives 864, and a 1081 px screen gives 864.8, cut to 864. Width and height both use
            // this value, so the code is square.
            qrSize = String.valueOf((int) (dm.widthPixels * 0.8));
        }
        // The embedded url is the BIMS_MULTISCREEN setting with "ms_make_qr_code" appended
        // directly; no separator is added between them.
        String url = BimsUtils.getInstance().getValue("BIMS_MULTISCREEN") + "ms_make_qr_code";
        Map<String, String> args = new HashMap<>();
        args.put("userid", "" + UserService.getInstance().getUid());
        args.put("width", qrSize);
        args.put("height", qrSize);
        args.put("url", url);
        // The current time from DateUtil is sent as datapoint, so calls made at different times
        // differ in this field.
        args.put("datapoint", String.valueOf(DateUtil.getCurrentTime()));
        args.put("logo", "true");
        args.put("type", "PHONE");
        // A null or empty avatar is sent as "", because TextUtils.isEmpty treats both cases the
        // same.
        String faceImg = "";
        if (!TextUtils.isEmpty(UserService.getInstance().getUser().getFaceImg())) {
            faceImg = UserService.getInstance().getUser().getFaceImg();
        }
        args.put("faceImg", faceImg);
        ApiManager.getInstance().apiMC().makeQRCode(args).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IMCApi.MC.makeQRCode) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.getCode() == 0) {
                            // On success the server's message field carries the result string
                            // passed to the caller.
                            callBack.onResponse(baseBean.getMessage());
                        } else {
                            callBack.onFailure("获取二维码失败");
                        }
                    }
                });
        Log.i(TAG, "makeQRCode() end");
    }


    /**
     * Sends the stored user's avatar and nickname to the server under userType "APP". Null or
     * empty values go out as empty strings. The callback gets true for code 0 and the server's
     * message otherwise.
     */
    public void updateUserInfo(final BaseModelCallBack<Boolean> callBack) {
        Log.i(TAG, "updateUserInfo() start");
        UserInfoBean userInfoBean = UserService.getInstance().getUser();
        String faceImg = "";
        if (!TextUtils.isEmpty(userInfoBean.getFaceImg())) {
            faceImg = userInfoBean.getFaceImg();
        }
        String nickName = "";
        if (!TextUtils.isEmpty(userInfoBean.getNickName())) {
            nickName = userInfoBean.getNickName();
        }
        Map<String, String> args = new HashMap<>();
        args.put("uid", "" + UserService.getInstance().getUid());
        args.put("faceImg", faceImg);
        args.put("nickName", nickName);
        args.put("userType", "APP");
        args.put("area", BimsUtils.getInstance().getValue("BIMS_DOMAIN"));
        args.put("version", "taipan6.5");
        ApiManager.getInstance().apiMC().updateUserInfo(args).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IMCApi.MC.updateUserInfo) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.getCode() == 0) {
                            callBack.onResponse(true);

                        } else {
                            callBack.onFailure(baseBean.getMessage());
                        }
                    }
                });
        Log.i(TAG, "updateUserInfo() end");
    }

    /**
     * 获取消息列表
     *
     * @param start        获取消息的起始位置
     * @param modelHandler
     */
    public void getMsgList(int start, final BaseModelCallBack<MsgBean> modelHandler) {
        // Loads one page of messages for the PHONE device type. num is fixed at 10, so only start
        // changes between calls. The MsgBean is delivered without a code check.
        Log.i(TAG, "getMsgList() start");
        String uid = Long.toString(UserService.getInstance().getUid());
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("num", "10");
        // start is sent as decimal text; for example, 20 becomes "20".
        map.put("start", start + "");
        map.put("deviceType", "PHONE");
        Observable<MsgBean> observable = ApiManager.getInstance().apiMC().getMsgList(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MsgBean>(IMCApi.MC.getMsgList) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        modelHandler.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(MsgBean obj) {
                        super.onNext(obj);
                        modelHandler.onResponse(obj);
                    }
                });
        Log.i(TAG, "getMsgList() end");
    }

    /**
     * 获取消息详情
     *
     * @param msgId
     * @param modelHandler
     */
    public void getMsgDetails(String msgId, final BaseModelCallBack<MsgDetailBean> modelHandler) {
        // Fetches the detail of one message by msgId for the current uid and passes the
        // MsgDetailBean on without checking it.
        Log.i(TAG, "getMsgDetails() start");
        String uid = Long.toString(UserService.getInstance().getUid());
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("msgId", msgId);
        Observable<MsgDetailBean> observable = ApiManager.getInstance().apiMC().getMsgDetail(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MsgDetailBean>(IMCApi.MC.getMsgDetail) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        modelHandler.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(MsgDetailBean object) {
                        super.onNext(object);
                        modelHandler.onResponse(object);
                    }
                });
        Log.i(TAG, "getMsgDetails() end");
    }

    /**
     * 删除消息
     *
     * @param msgId
     * @param modelHandler
     */
    public void deleteMsg(String msgId, final BaseModelCallBack<Boolean> modelHandler) {
        // Deletes a message by msgId. Code 0 maps to onResponse(true); any other code goes to
        // onFailure with the server's message.
        Log.i(TAG, "deleteMsg() start");
        String uid = Long.toString(UserService.getInstance().getUid());
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("msgId", msgId);
        Observable<BaseBean> observable = ApiManager.getInstance().apiMC().deleteMsg(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IMCApi.MC.deleteMsg) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        modelHandler.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.getCode() == 0) {
                            modelHandler.onResponse(true);
                        } else {
                            modelHandler.onFailure(baseBean.getMessage());
                        }
                    }
                });
        Log.i(TAG, "deleteMsg() end");
    }

    /**
     * Counts unread messages: the reply is a plain string map, and its "cnt" entry is parsed into
     * an Integer.
     */
    public void getMsgUnReadCount(final BaseModelCallBack<Integer> baseModelCallBack) {
        Log.i(TAG, "getMsgUnReadCount() start");
        // 设置请求实体
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + UserService.getInstance().getUid());
        // readed "0" asks for unread messages; modifyMsgState sends "1" for the same field.
        map.put("readed", "0");
        ApiManager.getInstance().apiMC().getNewMsg(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<Map<String, String>>(IMCApi.MC.getNewMsg) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(Map<String, String> response) {
                        super.onNext(response);
                        try {
                            // "3" yields 3. A missing entry, or text such as "abc", makes
                            // Integer.valueOf throw NumberFormatException, which is turned into
                            // onFailure, so the caller never receives a null count.
                            Integer cnt = Integer.valueOf(response.get("cnt"));
                            baseModelCallBack.onResponse(cnt);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            baseModelCallBack.onFailure(e.toString());
                        }
                    }
                });
    }

    /**
     * 获取频道的roomId
     *
     * @param channelId
     * @param callBack
     */
    public void getRoomId(String channelId, final BaseModelCallBack callBack) {
        // Looks up the chat room id for channelId. callBack is a raw BaseModelCallBack, so the
        // RoomIdBean arrives untyped and the caller must cast it.
        Log.i(TAG, "getChannelRoomId() start");
        String uid = Long.toString(UserService.getInstance().getUid());
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("channelId", channelId);
        Observable<RoomIdBean> observable = ApiManager.getInstance().apiMC().getRoomId(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RoomIdBean>(IMCApi.MC.getRoomId) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(RoomIdBean roomIdBean) {
                        super.onNext(roomIdBean);
                        callBack.onResponse(roomIdBean);
                    }
                });
        Log.i(TAG, "getChannelRoomId() end");
    }

    /**
     * Requests the online count for roomId and passes the OnlineNumBean through the raw callback,
     * again without a code check.
     */
    public void getOnlineNum(String roomId, final BaseModelCallBack callBack) {
        Log.i(TAG, "getOnlineNum() start");
        String uid = Long.toString(UserService.getInstance().getUid());
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("roomId", roomId);
        Observable<OnlineNumBean> observable = ApiManager.getInstance().apiMC().getOnlineNum(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OnlineNumBean>(IMCApi.MC.getOnlineNum) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(OnlineNumBean onlineNumBean) {
                        super.onNext(onlineNumBean);
                        callBack.onResponse(onlineNumBean);
                    }
                });
        Log.i(TAG, "getOnlineNum() end");

    }

    /**
     * Posts jsonBody unchanged as the request body, with a JSON UTF-8 media type. Nothing here
     * validates it, so the caller must supply well-formed JSON. The BaseBean is handed back
     * without a code check.
     */
    public void sendMessage(String jsonBody, final BaseModelCallBack callBack) {
        Log.i(TAG, "sendMessage start");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        Observable<BaseBean> observable = ApiManager.getInstance().apiMC().sendMessage(body);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IMCApi.MC.sendMessage) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        callBack.onResponse(baseBean);
                    }
                });
        Log.i(TAG, "sendMessage() end");
    }

    /**
     * 获取异常电视列表
     *
     * @param callBack
     */
    public void getDistrustTvs(final BaseModelCallBack<DistrustTvs> callBack) {
        // The uid goes to the API as a plain string argument instead of a parameter map. The
        // DistrustTvs response reaches the caller without a code check.
        Log.i(TAG, "getDistrustTvs() start");
        ApiManager.getInstance().apiMC().getDistrustTvs(UserService.getInstance().getUid() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DistrustTvs>(IMCApi.MC.getDistrustTvs) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(DistrustTvs response) {
                        super.onNext(response);
                        callBack.onResponse(response);
                    }
                });
        Log.i(TAG, "getDistrustTvs() end");
    }


    /**
     * 更新消息状态
     *
     * @param msgId    消息id
     * @param callBack
     */
    public void modifyMsgState(String msgId, final BaseModelCallBack<Boolean> callBack) {
        // Marks a message as read by sending readed "1" for the current uid.
        Log.i(TAG, "modifyMsgState() start");
        // 设置请求实体
        Map<String, String> args = new HashMap<>();
        args.put("uid", "" + UserService.getInstance().getUid());
        args.put("msgId", msgId);
        args.put("readed", "1");
        ApiManager.getInstance().apiMC().modifyMsgState(args).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IMCApi.MC.modifyMsgState) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        // A rejected update is reported as onResponse(false), not onFailure, so
                        // callers must test the boolean; onFailure here means only a transport
                        // error.
                        if (baseBean.getCode() == 0) {
                            callBack.onResponse(true);
                        } else {
                            callBack.onResponse(false);
                        }

                    }
                });
        Log.i(TAG, "modifyMsgState() end");
    }

    /**
     * 网络电视异常上报手机
     */
    public void confirmTvNet(final String tvUids, String identityNet, final BaseModelCallBack callBack) {
        // Sends the TV uids and network identity for this phone, together with the uids stored
        // after the previous report.
        Log.i(TAG, "confirmTvNet() start");
        Map<String, String> args = new HashMap<>();
        args.put("phoneUid", "" + UserService.getInstance().getUid());
        args.put("tvUids", tvUids);
        args.put("identityNet", identityNet);
        // Reads the value saved by the last response; before any response has been saved, the
        // default "" is sent.
        args.put("reportUids", SaveValueToShared.getInstance().getStringFromSP(App.singleton, "reportUids", ""));
        ApiManager.getInstance().apiMC().confirmTvNet(args).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IMCApi.MC.confirmTvNet) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The stored value is overwritten, not appended, and is written whatever
                        // code the server returns. For example, calling with X and then Y sends
                        // reportUids "" and then X, and leaves Y stored.
                        super.onNext(baseBean);
                        // 记录本次已上报的电视uid，下次请求时一并带上
                        SaveValueToShared.getInstance().saveToSP(App.singleton, "reportUids", tvUids);
                    }
                });
        Log.i(TAG, "confirmTvNet() end");
    }

}
