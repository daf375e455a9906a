/*
 * Turns incoming XMPP push messages into dialogs and system notifications and reports the user's
 * choice back through MsConnectManager. Each dialog builds its title from the signed-in user and
 * its text from the message's JSON body. In the share, appointment and photo dialogs, pressing
 * either button marks the message id (taken from the message's extensions) as handled, and a
 * successful update posts USER_MSG on EventBus. The watch-now and appoint buttons open
 * PlayDetailActivity with PlayData built from the message, and the photo dialog opens
 * MsgDetailActivity. The movie-notice dialog sends an invite, and success posts CHAT_CREATEROOM
 * with the room id. Callers get the shared instance through getIntance, which also sets the
 * notification manager that showNotification uses.
 */
package com.zalritix.videoplus.client.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.zalritix.msg.xmpp.Message;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.MsgListBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.view.person.ui.MsgDetailActivity;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.utils.ChatUtils;
import com.zalritix.videoplus.client.utils.VideoFrameImageLoader;
import com.zalritix.videoplus.client.widget.CustomDialog;
import com.zalritix.videoplus.client.widget.CustomNotification;
import com.zalritix.videoplus.client.xmpp.MainHandler;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理xmpp消息的工具类
 */

public class XmppMsgHandleUtils {

    private static final String TAG = XmppMsgHandleUtils.class.getSimpleName();
    private static XmppMsgHandleUtils mInstance = null;
    /**
     * Static and assigned only in getIntance, so showNotification works because every instance is
     * handed out by that method.
     */
    private static NotificationManager nm;

    /**
     * Creates the instance on the first call without locking. Every call, first or not, refreshes
     * nm from the application context, so nm is set before any method of the returned instance
     * runs.
     */
    public static XmppMsgHandleUtils getIntance() {
        if (mInstance == null) {
            mInstance = new XmppMsgHandleUtils();
        }
        nm = (NotificationManager) App.singleton.getSystemService(Context.NOTIFICATION_SERVICE);
        return mInstance;
    }


    /**
     * 显示分享dialog
     *
     * @param context
     * @param msg
     */
    public void showShareDialog(final Context context, final Message msg) {
        // Read once up front so both buttons share it; an empty id skips the server update, but
        // the right button still opens playback.
        final String msgId = getXmppMsgId(msg);
        new CustomDialog.Builder(context).setTitle(getXmppMsgTitle()).setTitleVisibility(true).setContent(getXmppMsgSubject(msg))
                .setLeftBtn(true, R.string.xmpp_watchlater, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Watching later marks the message handled, just as watching now does.
                        if (!TextUtils.isEmpty(msgId)) {
                            modifyMsgState(msgId);
                        }
                    }
                }).setRightBtn(true, R.string.xmpp_watchnow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(msgId)) {
                    modifyMsgState(msgId);
                }
                PlayData playData = ChatUtils.getPlayDataByMessage(msg);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PlayData", playData);
                PlayDetailActivity.start(context, bundle, "消息推送", "分享", playData.getProgramName());
            }
        }).create().show();
    }

    /**
     * 显示看单dialog
     *
     * @param context
     * @param msg
     */
    public void showWatchDialog(final Context context, final Message msg) {
        // Unlike the share dialog, no message id is read and neither button changes message state;
        // only the right button acts, building PlayData with getPlayDataByMessageSee.
        new CustomDialog.Builder(context).setTitle(getXmppMsgTitle()).setTitleVisibility(true).setContent(getXmppMsgSubject(msg))
                .setLeftBtn(true, R.string.xmpp_watchlater, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setRightBtn(true, R.string.xmpp_watchnow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PlayData playData = ChatUtils.getPlayDataByMessageSee(msg);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PlayData", playData);
                PlayDetailActivity.start(context, bundle, "消息推送", "看单提醒", playData.getProgramName());
            }
        }).create().show();
    }

    /**
     * 显示电影约片dialog
     *
     * @param context
     * @param msg
     */
    public void showMovieAppointmentDialog(final Context context, final Message msg) {
        final String msgId = getXmppMsgId(msg);
        new CustomDialog.Builder(context).setTitle(getXmppMsgTitle()).setTitleVisibility(true).setContent(getXmppMsgSubject(msg))
                .setLeftBtn(true, R.string.xmpp_reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(msgId)) {
                            modifyMsgState(msgId);
                        }
                    }
                }).setRightBtn(true, R.string.xmpp_appoint, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(msgId)) {
                    modifyMsgState(msgId);
                }
                PlayData playData = ChatUtils.getPlayDataByMessage(msg);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PlayData", playData);
                PlayDetailActivity.start(context, bundle, "消息推送", "约片", playData.getProgramName());
            }
        }).create().show();
    }

    /**
     * 收到电影约片消息
     * dialog自动25s后关闭
     */
    public void showMovieNotiDialog(Context context, final Message msg, final Bundle bundle) {
        // The left button does nothing of its own, and the right one hands the message and bundle
        // to sendInvite, which reads roomId from that bundle.
        final CustomDialog dialog = new CustomDialog.Builder(context).setTitle(getXmppMsgTitle()).setTitleVisibility(true)
                .setContent(getXmppMsgSubject(msg))
                .setLeftBtn(true, R.string.xmpp_reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setRightBtn(true, R.string.chat_btn_invite, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendInvite(msg, bundle);
                    }
                }).create();
        dialog.show();

        // A one-shot Timer dismisses the dialog 25000 ms (25 s) after it is shown, if it is still
        // open; cancel() then ends the timer's thread, which would otherwise stay alive after its
        // only task.
        final Timer timer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The isShowing check covers the case where the user has already closed the dialog
                // within the 25 s.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                timer.cancel();
            }
        };
        timer.schedule(mTimerTask, 25000L);
    }

    /**
     * 显示相册分享dialog
     *
     * @param context
     * @param msg
     */
    public void showPhotoShareDialog(final Context context, final Message msg) {
        // Kept as a Builder rather than a built dialog so the image can be added later, on the
        // main thread, before create().
        final String msgId = getXmppMsgId(msg);
        final CustomDialog.Builder dialog = new CustomDialog.Builder(context)
                .setTitle(context.getString(R.string.share)).setTitleVisibility(true)
                .setContent(getXmppMsgSubject(msg))
                .setLeftBtn(true, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(msgId)) {
                            modifyMsgState(msgId);
                        }
                    }
                }).setRightBtn(true, R.string.xmpp_goto, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(msgId)) {
                            modifyMsgState(msgId);
                        }
                        //进入消息详情
                        Intent intent = new Intent(context, MsgDetailActivity.class);
                        // The detail screen gets only the id and the message type as text; for
                        // example, type 11 becomes "11".
                        MsgListBean bean = new MsgListBean();
                        bean.setMsgId(msgId);
                        bean.setType("" + msg.getType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MsgData", bean);
                        intent.putExtras(bundle);
                        // If a MsgDetailActivity is already in the task, the activities above it
                        // are cleared instead of a second copy being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                });
        // The image may be a video frame read over the network, so it is looked up off the main
        // thread and the dialog shows once it is there. The result is a Bitmap, a String or null.
        // Null leaves the dialog without an image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object obj = getXmppMsgImgPath(msg);
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (obj instanceof Bitmap) {
                            dialog.setImageContent((Bitmap) obj);
                        } else if (obj instanceof String) {
                            dialog.setImageContent((String) obj);
                        }
                        // create() runs only now, after the image is set, so the built dialog
                        // includes it.
                        dialog.create().show();
                    }
                });
            }
        }).start();
    }

    /**
     * 显示系统通知
     *
     * @param context
     * @param msg
     * @param pi
     */
    public void showNotification(final Context context, final Message msg, PendingIntent pi) {
        // The subject has already been rendered from HTML once; it is passed through Html.fromHtml
        // again and flattened to plain text with toString().
        Notification notification = new CustomNotification.Builder(context).setTitle(getXmppMsgTitle())
                .setContent(Html.fromHtml(getXmppMsgSubject(msg)).toString()).setPendingIntent(pi).create();

        // Because the id is always 0, each new notification replaces the previous one instead of
        // adding another.
        nm.notify(0, notification);
    }

    /**
     * Reads the msgId extension; callers treat an empty result as no id and skip the state update.
     */
    private String getXmppMsgId(final Message msg) {
        return msg.getExtensions().get("msgId");
    }

    /**
     * A nickname "Lee" gives "亲爱的Lee:", and an empty nickname falls back to the phone number. With
     * no signed-in user the greeting is dropped and the title is just ":".
     */
    private String getXmppMsgTitle() {
        String title = "亲爱的";
        UserInfoBean user = UserService.getInstance().getUser();
        if (user != null) {
            if (TextUtils.isEmpty(user.getNickName())) {
                title += user.getPhoneNo() + ":";
            } else {
                title += user.getNickName() + ":";
            }
        } else {
            //用户信息为空，只显示冒号
            title = ":";
        }
        return title;

    }

    /**
     * Parses the body as JSON and prefixes its content field with "你的好友"; optString gives "" for a
     * missing field. Html.fromHtml then drops tags, so content "<b>Lee</b> shared" becomes
     * "你的好友Lee shared". A body that is not valid JSON yields an empty string.
     */
    private String getXmppMsgSubject(final Message msg) {
        StringBuilder txtBuild = new StringBuilder();
        try {
            JSONObject jobj = new JSONObject(msg.getBody());
            txtBuild.append(Html.fromHtml("你的好友" + jobj.optString("content")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return txtBuild.toString();
    }

    /**
     * Types 11 and 28 prefer the local filesdpath string and otherwise fetch a Bitmap from path
     * over the network, which is why showPhotoShareDialog calls this off the main thread. Other
     * types return path with a fixed suffix appended, as a String. Any exception, including bad
     * JSON or a failed fetch, yields null.
     */
    private Object getXmppMsgImgPath(final Message msg) {
        Object obj = null;
        try {
            JSONObject jobj = new JSONObject(msg.getBody());
            int msgType = msg.getType();
            String path = jobj.optString("path");//content中是缩略图，需要使用path显示大图
            if (msgType == 11 || msgType == 28) {
                String filesdpath = jobj.optString("filesdpath");
                if (!TextUtils.isEmpty(filesdpath)) {
                    obj = filesdpath;
                } else {
                    obj = VideoFrameImageLoader.getBitmapFormUrl(path);
                }
            } else {
                obj = path + "!/fwfh/50x50";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 点击dialog按钮修改通知状态
     *
     * @param msgId
     */
    private void modifyMsgState(String msgId) {
        // Only a true response posts USER_MSG; false is ignored, and a failure is only logged.
        MsConnectManager.getInstance().modifyMsgState(msgId, new BaseModelCallBack<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                if (response) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.USER_MSG));
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "error : " + error);
            }
        });
    }

    /**
     * 发送电影约片邀请
     *
     * @param msg
     */
    private void sendInvite(final Message msg, final Bundle bundle) {
        // roomId is read before the asynchronous send so the callback can post it; ChatUtils
        // builds the outgoing JSON from the original message and the same bundle.
        final String roomId = bundle.getString("roomId");
        String sendMsg = ChatUtils.getSendJsonForMi(msg, bundle);
        MsConnectManager.getInstance().sendMessage(sendMsg, new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                // Code 0 counts as success, and CHAT_CREATEROOM carries roomId as its content;
                // other codes and failures post nothing.
                if (response.getCode() == 0) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_CREATEROOM, roomId));
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
}
