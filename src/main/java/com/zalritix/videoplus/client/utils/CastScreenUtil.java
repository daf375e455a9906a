/*
 * Sends screen-cast commands from the phone to the user's default TV device over XMPP: danmu
 * switches and text, album photo/video casts, playback controls and program play requests. Each
 * public method follows the same path: it reads the current default device, checks the XMPP
 * connection and the device, builds the addressed Message in initMessage, fills a JSON body, sends
 * it through XmppManager and reports a CastResultBean to the callback. Results use code 1 for no
 * connection, 2 for no device and 0 for sent. The device, user, body and last cast timestamp are
 * kept in static fields shared by all calls.
 */
package com.zalritix.videoplus.client.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalritix.msg.xmpp.ComNode;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.screencast.CastPlayBean;
import com.zalritix.videoplus.client.core.bean.screencast.CastResultBean;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.xmpp.XmppManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投屏工具类
 */
public class CastScreenUtil {
    private static final String TAG = CastScreenUtil.class.getSimpleName();
    /**
     * One Gson instance is reused to serialize the play request map in sendScreenCastMessagePlay.
     */
    private static Gson gson = new Gson();
    /**
     * Filled by initMessage with the logged-in user; the album and play methods read the face
     * image from it only after initMessage has run in the same call.
     */
    private static UserInfoBean userInfoBean;
    /**
     * Re-read from App at the start of every send so that initMessage addresses the device that is
     * current at call time.
     */
    private static FamilyDevice defaultDevice;
    /**
     * Shared scratch JSON body, replaced by a new object in each send path before it is filled.
     */
    private static JSONObject body;
    /**
     * Stamp of the last album or play cast, returned as the success message; control messages echo
     * it without changing it, so it stays 0 until one of those casts has been sent.
     */
    public static long curCastscreenTimestamp = 0;

    /**
     * 发送弹幕打开和关闭信息 ，发送到机顶盒的弹幕消息类型
     * 1、开启和关闭弹幕【弹幕开关】
     * 2、弹幕内容【弹幕】
     */
    public static void sendScreenCastMessageDanmuMessage(int type, String action, String from, String message, String msgType, Boolean isMaster, BaseModelCallBack callBack) {
        Message msg = new Message();
        // Must be assigned before initMessage, which reads the recipient from this field.
        defaultDevice = App.getInstance().mDefaultDevice;
        // In this method callBack may be null, and each error branch reports only when it is present.
        if (XmppManager.getInstance().isConnected() == false) {
            if (callBack != null) callBack.onResponse(new CastResultBean(1, " xmpp is not connected"));
            Log.i(TAG, "sendScreenCastMessageDanmuMessage error, xmpp is not connected");
        } else if (TextUtils.isEmpty(defaultDevice.getTvUid())) {
            if (callBack != null) callBack.onResponse(new CastResultBean(2, App.singleton.getString(R.string.castscreen_no_device)));
            Log.i(TAG, "sendScreenCastMessageDanmuMessage error,  no connected device");
        } else {
            msg = initMessage(msg);
            msg.setSubject("send danmu castScreen message");
            // Type 1 sends only the switch state in action; any other type sends a danmu line
            // carrying sender, content, whether it is the user's own message and its message type.
            if (type == 1) {
                try {
                    body = new JSONObject();
                    body.put("playerType", "danmuSwitch");
                    body.put("action", action);
                    msg.setBody(body.toString()); // 消息内容
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    body = new JSONObject();
                    body.put("from", from);
                    body.put("content", message);
                    body.put("isMyself", isMaster);
                    body.put("type", msgType);
                    body.put("playerType", "danmu");
                    msg.setBody(body.toString()); // 消息内容
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            Log.i(TAG, "sendScreenCastMessageDanmuMessage message:" + message);
            XmppManager.getInstance().sendMessage(msg);
            // Success is reported as soon as the message is handed to XmppManager, with no reply
            // from the TV.
            if (callBack != null) {
                callBack.onResponse(new CastResultBean(0, "success"));
            }
        }
    }

    /**
     * 发送相册投屏信息
     */
    public static void sendScreenCastMessageAlbum(final String type, final String action, String url, BaseModelCallBack callBack) {
        Message msg = new Message();
        defaultDevice = App.getInstance().mDefaultDevice;
        if (XmppManager.getInstance().isConnected() == false) {
            callBack.onResponse(new CastResultBean(1, " xmpp is not connected"));
            Log.i(TAG, "sendScreenCastMessageDanmuMessage error, xmpp is not connected");
        } else if (defaultDevice == null || TextUtils.isEmpty(defaultDevice.getState())) {
            callBack.onResponse(new CastResultBean(2, "请确认已经连接电视"));
            Log.i(TAG, "sendScreenCastMessageDanmuMessage error,  no connected device");
        } else {
            msg = initMessage(msg);
            msg.setSubject("send " + type + " " + action + "castScreen message");
            // Source type is "1" when the device is in a TOGETHER_SAME_NET or TOGETHER_DIFF_NET
            // state and "2" otherwise; for example, a device in any other state gets "2".
            String sourceType = "2";
            String stateTemp = defaultDevice.getState();
            if (TextUtils.equals(stateTemp, "TOGETHER_SAME_NET") || TextUtils.equals(stateTemp, "TOGETHER_DIFF_NET")) {
                sourceType = "1";
            }
            // Selects the caption shown on the TV: photo play or rotation strings for photo
            // actions, the video string for any non-photo type; a photo action other than play,
            // rotateR or rotateL leaves the id at 0.
            int strResId = 0;
            if (TextUtils.equals("photo", type)) {
                switch (action) {
                    case "play":
                        strResId = R.string.album_cast_image;
                        break;
                    case "rotateR":
                        strResId = R.string.album_cast_rotate_r;
                        break;
                    case "rotateL":
                        strResId = R.string.album_cast_rotate_l;
                        break;
                }
            } else {
                strResId = R.string.album_cast_video;
            }
            String action_desc = "";
            // If the resource lookup fails, the exception is caught and the caption stays empty,
            // so the cast is still sent.
            try {
                action_desc = App.getInstance().getApplicationContext().getString(strResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                body = new JSONObject();
                // The new stamp is stored both in the body and in the shared field so the caller
                // can match later control messages and results to this cast.
                curCastscreenTimestamp = System.currentTimeMillis();
                body.put("stamp", curCastscreenTimestamp);
                body.put("stype", sourceType);
                // userInfoBean was set by the initMessage call above in this same method.
                body.put("faceImg", userInfoBean.getFaceImg());
                body.put("content", action_desc);
                body.put("playerType", type);
                body.put("action", action);
                body.put("url", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msg.setBody(body.toString());
            Log.d(TAG, "sendScreenCastMessageAlbum msg body = " + body.toString());
            XmppManager.getInstance().sendMessage(msg);
            callBack.onResponse(new CastResultBean(0, "" + curCastscreenTimestamp));
        }
    }

    /**
     * 投屏控制
     *
     * @param programId 媒资唯一标识
     */
    public static void sendScreenCastMessageControl(String playerType
            , String programId, String action, int dataPoint, BaseModelCallBack callBack) {
        Message msg = new Message();
        defaultDevice = App.getInstance().mDefaultDevice;
        if (XmppManager.getInstance().isConnected() == false) {
            callBack.onResponse(new CastResultBean(1, " xmpp is not connected"));
            Log.i(TAG, "sendScreenCastMessageDanmuMessage error, xmpp is not connected");
        } else if (TextUtils.isEmpty(defaultDevice.getTvUid())) {
            callBack.onResponse(new CastResultBean(2, "请确认已经连接电视"));
            Log.i(TAG, "sendScreenCastMessageDanmuMessage error,  no connected device");
        } else {
            msg = initMessage(msg);
            try {
                body = new JSONObject();
                // Maps app player types to the TV's names: vod to onDemand, live and replay to
                // liveReplay, watchtv to watchTV; any other value adds no playerType key.
                switch (playerType) {
                    case "vod":
                        body.put("playerType", "onDemand");
                        break;
                    case "live":
                    case "replay":
                        body.put("playerType", "liveReplay");
                        break;
                    case "watchtv":
                        body.put("playerType", "watchTV");
                        break;
                }
                body.put("action", action);
                body.put("programId", programId);
                // The position is sent only for seek actions, under the key datePoint.
                if (action.equals("seek")) {
                    body.put("datePoint", dataPoint);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msg.setBody(body.toString());  // 消息内容
            Log.d(TAG, "castscreen control msg = " + body.toString());
            XmppManager.getInstance().sendMessage(msg);
            callBack.onResponse(new CastResultBean(0, "" + curCastscreenTimestamp));
        }
    }

    /**
     * 投屏信息
     */
    public static void sendScreenCastMessagePlay(CastPlayBean castPlayBean, BaseModelCallBack callBack) {
        Message msg = new Message();
        msg.setSubject("send program play castscreen message");
        defaultDevice = App.getInstance().mDefaultDevice;
        if (XmppManager.getInstance().isConnected() == false) {
            callBack.onResponse(new CastResultBean(1, " xmpp is not connected"));
            Log.i(TAG, "sendScreenCastMessageDanmuMessage error, xmpp is not connected");
        } else if (TextUtils.isEmpty(defaultDevice.getTvUid())) {
            callBack.onResponse(new CastResultBean(2, App.singleton.getString(R.string.castscreen_no_device)));
            Log.i(TAG, "sendScreenCastMessageDanmuMessage error,  no connected device");
        } else {
            msg = initMessage(msg);
            Map<String, Object> map = new HashMap<>();
            // 设备状态为TOGETHER_SAME_NET或TOGETHER_DIFF_NET时为1，否则为2
            int sourceType = 2;
            String stateTemp = defaultDevice.getState();
            if (TextUtils.equals(stateTemp, "TOGETHER_SAME_NET") || TextUtils.equals(stateTemp, "TOGETHER_DIFF_NET")) {
                sourceType = 1;
            }
            curCastscreenTimestamp = System.currentTimeMillis();
            map.put("stamp", curCastscreenTimestamp);
            map.put("stype", sourceType);
            // An empty face image is sent as "", so the key is always present in the map.
            if (TextUtils.isEmpty(userInfoBean.getFaceImg())) {
                map.put("faceImg", "");
            } else {
                map.put("faceImg", userInfoBean.getFaceImg());
            }
            map.put("content", castPlayBean.getProgramName());
            map.put("action", "play");
            map.put("programId", castPlayBean.getProgramId());
            // haveDanmu is sent as the string "true" or "false", not as a JSON boolean.
            if (castPlayBean.isHaveDanmu()) {
                map.put("haveDanmu", "true");
            } else {
                map.put("haveDanmu", "false");
            }
            map.put("datePoint", castPlayBean.getDatePoint());
            map.put("startTime", castPlayBean.getStartTime());
            // Video on demand adds only the series id; the live types add liveTag (live 1, replay
            // 2, watchtv 3) plus the series id as assortId and the name, uuId, category and end
            // time.
            if (TextUtils.equals("vod", castPlayBean.getPlayerType())) {
                map.put("programSeriesId", castPlayBean.getProgramSeriesId());
                map.put("playerType", "onDemand");
            } else {
                switch (castPlayBean.getPlayerType()) {
                    case "live":
                        map.put("liveTag", 1);
                        map.put("playerType", "liveReplay");
                        break;
                    case "replay":
                        map.put("liveTag", 2);
                        map.put("playerType", "liveReplay");
                        break;
                    case "watchtv":
                        map.put("liveTag", 3);
                        map.put("playerType", "watchTV");
                        break;
                }
                map.put("assortId", castPlayBean.getProgramSeriesId());
                map.put("progName", castPlayBean.getProgramName());
                map.put("uuId", castPlayBean.getUuId());
                map.put("catgId", castPlayBean.getCatgId());
                map.put("endTime", castPlayBean.getEndTime());
            }

            Log.d(TAG, "castscreen msg = " + gson.toJson(map));
            msg.setBody(gson.toJson(map));
            XmppManager.getInstance().sendMessage(msg);
            // A play request fires the callback twice: first code 0 with the new stamp, then code
            // -1 with a text naming the target device.
            callBack.onResponse(new CastResultBean(0, "" + curCastscreenTimestamp));
            // Builds the device label from the two string resources around the owner's nickname.
            String devMsg = App.singleton.getString(R.string.castscreen_ontv) + defaultDevice.getOwnerNickName() + App.singleton.getString(R.string.family);
            // Adds a count when more than one device shares the name: with num 3 and equal owner
            // and raw nicknames, "(3)" is appended.
            if (defaultDevice.getNum() > 1 && TextUtils.equals(defaultDevice.getOwnerNickName(), defaultDevice.getRawNickName())) {
                devMsg = devMsg + "(" + defaultDevice.getNum() + ")";
            }
            callBack.onResponse(new CastResultBean(-1, devMsg));
        }

    }

    /**
     * xmpp消息对象初始化
     */
    private static Message initMessage(Message msg) {
        // Reloads the user on every send, so the sender always matches the current login.
        userInfoBean = UserService.getInstance().getUser();
        // 来自
        ComNode from = new ComNode();
        from.setJid(userInfoBean.getJid());
        from.setNickname(userInfoBean.getNickName());
        from.setUid(userInfoBean.getUid() + "");
        msg.setFrom(from);
        // 去向
        ComNode[] tos = new ComNode[1];
        ComNode to = new ComNode();
        // Addresses a single recipient built from the default device's jid, raw nickname and TV
        // uid; this field must already hold the device chosen by the calling method.
        to.setJid(defaultDevice.getJid());
        to.setNickname(defaultDevice.getRawNickName());
        to.setUid(defaultDevice.getTvUid());
        tos[0] = to;
        msg.setTo(tos);
        msg.setType(9);  // 消息类型

        return msg;
    }

}
