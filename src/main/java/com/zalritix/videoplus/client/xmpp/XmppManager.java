/*
 * Keeps one shared XMPP session for the logged-in user. It reconnects it, and it routes incoming
 * messages to dialogs, notifications and EventBus events. startXmpp starts a background loop that
 * reads the stored user, creates the connection, logs in, starts the message center and publishes
 * the user's vCard. The loop retries until it connects or stopXmpp ends it. stopXmpp ends the loop
 * through the isXmppStop flag and loopGeneration. The connection calls back into onDisconnect,
 * onConflict and onMessageReceived. A disconnect restarts the loop unless a loop is already
 * running, a conflict is pending or the user stopped it. A conflict stops the session and asks the
 * user whether to log in again.
 */
package com.zalritix.videoplus.client.xmpp;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalritix.msg.xmpp.AbstractXmppConnection;
import com.zalritix.msg.xmpp.ConflictHandler;
import com.zalritix.msg.xmpp.DisconnectedHandler;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.msg.xmpp.MucRoom;
import com.zalritix.msg.xmpp.VCardManager;
import com.zalritix.msg.xmpp.XmppConnection;
import com.zalritix.msg.xmpp.XmppMessageReceiver;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.dbservice.DevicesService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.person.ui.MsgActivity;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.message.XmppMsgHandleUtils;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.ChatUtils;
import com.zalritix.videoplus.client.utils.InternetUtil;
import com.zalritix.videoplus.client.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.vcard.VCard;

public class XmppManager implements XmppMessageReceiver, ConflictHandler, DisconnectedHandler {

    /**
     * This fixed port is passed to initConnection on every connection attempt.
     */
    private static final int PORT = 5222;
    private static XmppManager instance;
    private static final String TAG = XmppManager.class.getSimpleName();
    private XmppConnection connection;
    private VCardManager vCardManager;
    /**
     * While this is true, startXmpp returns at once. It is cleared only by the loop that set it,
     * in its finally block, or by stopXmpp.
     */
    private volatile boolean isRunning = false;//是否正在进行xmpp连接
    //控制手动停止Xmpp服务器连接后的自动连接
    private volatile boolean isXmppStop = false;
    /**
     * Identifies the current startXmpp loop. stopXmpp advances it so an older loop ends.
     */
    private volatile int loopGeneration = 0;
    //冲突处理
    private boolean isConflict = false;
    /**
     * Used only to number the startXmpp log lines. It grows on every call, including calls that
     * return early.
     */
    private int count = 1;

    /**
     * 获取Xmpp类的实例
     */
    public static XmppManager getInstance() {
        // The single shared instance is created lazily. Every caller then shares the connection
        // and the flags below.
        if (instance == null) {
            instance = new XmppManager();
        }
        return instance;
    }

    /**
     * 初始化Xmpp连接客户端
     *
     * @param host Xmpp连接地址
     */
    public void initConnection(String host, int port) {
        // The connection is built only once. Later calls keep the existing connection and its host
        // until stopXmpp sets it back to null. Because of that, the three handlers are registered
        // only once for each connection object.
        if (connection == null) {
            connection = AbstractXmppConnection.getConnection(host, port);
            connection.addMessageReceiver(this);
            connection.setConflictHandler(this);
            connection.setDisconnectedHandler(this);
        }
    }

    /**
     * Xmpp登录
     *
     * @param jid      用户身份认证
     * @param password 用户密码(token)
     */
    public boolean login(String jid, String password) {
        if (connection != null) {
            if (connection.isConnected()) {
                // Any live session is dropped before logging in, so each login starts on a fresh
                // socket.
                connection.disconnect();
            }
            //获取身份认证
            String domain = BimsUtils.getInstance().getValue("BIMS_DOMAIN") + "_phone";
            //登录身份认证
            if (connection.login(jid, password, domain)) {
                //获取vCardManager实例
                setvCardManager(connection.getvCardManager());
                // vCardManager is replaced only after a successful login, so it stays null until
                // the first success.
                return true;
            }
        }
        // Returns false when no connection has been created yet as well as when the login fails.
        return false;

    }

    /**
     * 判断XMPP是否处于连接状态
     */
    public boolean isConnected() {
        // A missing connection counts as not connected.
        return connection == null ? false : connection.isConnected();
    }

    /**
     * 判断XMPP连接对象是否为空
     */
    public boolean isNull() {
        return connection == null;
    }


    public void sendMessage(Message message) {
        Log.i(TAG, "sendMessage : message = " + message.toString());
        // The message is dropped after the error log when the session is down. It is not queued
        // for later.
        if (connection != null && connection.isConnected()) {
            connection.send(message);
        } else {
            Log.e(TAG, "sendMessage : error");
        }
    }

    public MucRoom createRoom(String jid) {
        MucRoom mucRoom = null;
        if (connection != null && connection.isConnected()) {
            mucRoom = connection.getMucRoom(jid);
        } else {
            Log.e("chat", "XmppManager createRoom connection == null");
            // Starts the reconnect loop and returns null at once. Callers must handle a null room
            // and retry later.
            startXmpp(false);
        }
        return mucRoom;
    }


    public VCardManager getvCardManager() {
        return vCardManager;
    }

    public void setvCardManager(VCardManager vCardManager) {
        this.vCardManager = vCardManager;
    }

    /**
     * 启动Xmpp连接
     */
    public void startXmpp(final boolean init) {
        Log.d(TAG, "startXmpp()------" + count++);
        // A second caller returns here while a loop is running. This keeps only one login thread
        // active.
        if (isRunning) {
            return;
        }

        if (connection != null && connection.isConnected()) {
            return;
        }

        // These flags are set on the calling thread before the worker starts, so a call that comes
        // right after this one already sees isRunning. isXmppStop is reset so that an earlier
        // stopXmpp does not end the new loop.
        isRunning = true;
        isXmppStop = false;
        // Example: the loop started with loopGeneration 3 gets id 3. stopXmpp raises the
        // generation to 4, so that loop fails its while test on the next pass. A later startXmpp
        // then runs with id 5.
        final int loopId = ++loopGeneration;

        // Event 2000 is posted before the thread starts, once for each loop that actually starts.
        EventBus.getDefault().post(new MessageEvent(2000));
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Keeps trying until connected or stopped: 5 s after a failed login, 10 s while
                    // there is no network.
                    while ((connection == null || !connection.isConnected()) && !isXmppStop
                            && loopId == loopGeneration) {
                        Log.d(TAG, "startXmpp() start");
                        // 检测网络状态:网络连接的情况下处理
                        if (InternetUtil.isNetworkConnected(App.singleton)) {
                            //检测通过，开始连接
                            try {
                                UserInfoBean user = UserService.getInstance().getUser();
                                String jid = user.getJid();
                                String password = user.getXmppCode();
                                String xmppAddress = BimsUtils.getInstance().getValue("BIMS_XMPP_REGION");
                                String faceImg = user.getFaceImg();
                                String nickName = user.getNickName();

                                Log.i(TAG, "jid:" + jid);
                                Log.i(TAG, "nickName:" + nickName);
                                Log.d(TAG, "xmppAddress:" + xmppAddress);
                                // A user without a jid ends the whole loop here without retrying.
                                // The finally block still clears isRunning.
                                if (TextUtils.isEmpty(jid)) {
                                    return;
                                }
                                // This does nothing once a connection exists. A
                                // stopped-then-restarted loop gets a new connection because
                                // stopXmpp set the field to null.
                                initConnection(xmppAddress, PORT);
                                Log.i(TAG, "xmpp login address:" + xmppAddress);
                                if (login(jid, password)) {
                                    Log.i(TAG, "Xmpp Login Success");
                                    //xmpp登录成功则建立消息中心连接
                                    EventBus.getDefault().post(new MessageEvent(1007));
                                    // The message center starts only after the XMPP login, and the
                                    // TV list is then fetched with the "default" tag.
                                    MsConnectManager.getInstance().startMC(init);
                                    MsConnectManager.getInstance().getTvList(1, null, "default");
                                    EventBus.getDefault().post(new MessageEvent(6009));
                                    VCardManager vCardManager = getvCardManager();
                                    VCard vCard = new VCard();
                                    vCard.setPhotoType("URL");
                                    vCard.setPhotoVal(faceImg);
                                    vCard.setNickName(nickName);
                                    try {
                                        // This uses the manager that login just stored. A publish
                                        // failure is only logged and still counts as a successful
                                        // start.
                                        vCardManager.publish(vCard);
                                    } catch (JaxmppException e) {
                                        e.printStackTrace();
                                    }
                                    //关闭检测连接的线程
                                    return;
                                } else {
                                    Log.i(TAG, "Xmpp Login failed");
                                }
                                // Waits 5 s after a failed login before the while condition is
                                // checked again.
                                Thread.sleep(5 * 1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Waits 5 s after an exception too. An interruption during this
                                // wait jumps to the outer catch and ends the loop.
                                Thread.sleep(5 * 1000);
                            }
                        } else {
                            // Waits 10 s with no network before checking the network again.
                            Thread.sleep(10 * 1000);
                        }
                    }// end while
                } catch (Exception e) {
                    Log.i(TAG, "xmpp:xmpp dump out Thread");
                    e.printStackTrace();
                } finally {
                    // Only the loop that owns the current generation clears the flag. An old loop
                    // that ends after a restart leaves the newer loop's isRunning set.
                    if (loopId == loopGeneration) {
                        isRunning = false;
                    }
                }
                Log.d(TAG, "startXmpp() end");
            }
        }).start();
    }

    /**
     * 停止Xmpp连接
     */
    public void stopXmpp() {
        Log.i(TAG, "stopXmpp() start");
        // Set before disconnecting, so an onDisconnect raised by this disconnect returns early
        // instead of reconnecting.
        isXmppStop = true;
        if (connection != null && connection.isConnected()) {
            connection.disconnect();
        }
        //disconnect之后将connection置空
        connection = null;
        // Advancing the generation ends any running loop at its next check and stops it from
        // touching isRunning.
        loopGeneration++;
        isRunning = false;
        Log.i(TAG, "stopXmpp() end");
    }

    /**
     * 错误下线处理
     */
    @Override
    public void onDisconnect() {
        Log.i(TAG, "xmpp:xmpp offLine");
        Log.i(TAG, "xmpp: isRunning:" + isRunning + ",isConflict:" + isConflict + ",isXmppStop:" + isXmppStop);
        // Reconnecting is skipped when a loop is already running, a conflict is pending, or the
        // user stopped the session. This way only an unexpected drop reconnects.
        if (isRunning || isConflict || isXmppStop) {
            return;
        }
        // Before reconnecting, event 6011 is posted, the stored devices are deleted and the
        // default device is reset to an empty FamilyDevice.
        EventBus.getDefault().post(new MessageEvent(6011));
        //清空本地设备数据库
        DevicesService.getInstance().deleteAll();
        //清除设备缓存
        App.getInstance().mDefaultDevice = new FamilyDevice();
        //执行xmpp重连操作
        startXmpp(false);
    }

    /**
     * 冲突处理
     */
    @Override
    public boolean onConflict() {
        // Set before stopXmpp, so the disconnect that follows does not reconnect. Only the
        // dialog's login-again button clears it. Anonymous users get no dialog, so for them it
        // stays set.
        isConflict = true;
        Log.i(TAG, "xmpp onConflict:onConflict");
        UserInfoBean userInfoBean = UserService.getInstance().getUser();
        if (!userInfoBean.getIsAnony()) {
            try {
                // Showing the dialog is posted through MainHandler rather than run on the thread
                // that reported the conflict.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        showExitDialog(App.getInstance().getCurrentActivity());
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        //需要停掉xmpp连接
        stopXmpp();
        return false;
    }

    /**
     * 冲突下线提示框
     */
    private void showExitDialog(Context context) {
        // The title greets the user by nickname, or by phone number when the nickname is empty.
        // For nickname "abc" it reads "亲爱的abc:", and with no stored user it reads "亲爱的:".
        UserInfoBean mUser = UserService.getInstance().getUser();
        String title;
        StringBuilder sb = new StringBuilder();
        sb.append("亲爱的");
        if (mUser != null) {
            if (!TextUtils.isEmpty(mUser.getNickName())) {
                sb.append(mUser.getNickName()).append(":");
            } else {
                sb.append(mUser.getPhoneNo()).append(":");
            }
        } else {
            sb.append(":");
        }
        title = sb.toString();
        new CustomDialog.Builder(context).setTitle(title).setTitleVisibility(true).setContent(R.string
                .xmpp_offline).setLeftBtn(true, R.string.xmpp_exit, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The exit button only posts event 2002.
                EventBus.getDefault().post(new MessageEvent(2002));
            }
        }).setRightBtn(true, R.string.xmpp_login_again, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //触发重连
                UserInfoBean bean = UserService.getInstance().getUser();
                // The button reconnects only for a non-anonymous user when no loop is running.
                // isConflict is cleared afterwards, so automatic reconnects on disconnect work
                // again.
                if (!bean.getIsAnony() && !isRunning) {
                    startXmpp(false);
                    isConflict = false;
                }
            }
        }).create().show();
    }

    @Override
    public void onMessageReceived(Message message) {
        Log.i(TAG, "onMessageReceived: " + message.toString());
        // The current activity serves as the context for foreground checks, dialogs and
        // notification intents.
        final Context context = App.getInstance().getCurrentActivity();
        // Event 1001 is posted for every incoming message, even when its body is null or its type
        // is not handled below.
        EventBus.getDefault().post(new MessageEvent(1001));
        if (message.getBody() == null) {
            Log.e(TAG, "Message body is null");
        } else {
            int msgType = message.getType();
            //根据不同的Message类型，做不同的处理
            if (msgType == 5) {
                if (isRunningForeground(context)) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            XmppMsgHandleUtils.getIntance().showWatchDialog(context, message);
                        }
                    });
                }
            } else if (msgType == 6) {
                if (isRunningForeground(context)) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            XmppMsgHandleUtils.getIntance().showShareDialog(context, message);
                        }
                    });
                } else {
                    // In the background, a notification is shown whose PendingIntent opens
                    // MsgActivity. FLAG_UPDATE_CURRENT with request code 0 makes each such
                    // notification reuse the same PendingIntent.
                    Intent intent = new Intent(context, MsgActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    XmppMsgHandleUtils.getIntance().showNotification(context, message, pendingIntent);
                }
            } else if (msgType == 7) {
                // A type 7 message branches on its stype: "noti" is forwarded as event 1013 with
                // the message, "miao" opens the programme detail screen, and anything else is
                // treated as a movie appointment.
                String stype = ChatUtils.getStypeByMessage(message);
                if (null != stype && stype.equals("noti")) {
                    EventBus.getDefault().post(new MessageEvent(1013, message));
                } else if (null != stype && stype.equals("miao")) {//跳转到节目详情
                    // This branch opens PlayDetailActivity directly, whether the app is in the
                    // foreground or not.
                    PlayData playData = ChatUtils.getPlayDataByMessage(message);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PlayData", playData);
                    PlayDetailActivity.start(context, bundle, "消息推送", "约片一起看", playData.getProgramName());
                } else {
                    if (isRunningForeground(context)) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                XmppMsgHandleUtils.getIntance().showMovieAppointmentDialog(context, message);
                            }
                        });
                    } else {
                        Intent intent = new Intent(context, MsgActivity.class);
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent
                                .FLAG_UPDATE_CURRENT);
                        XmppMsgHandleUtils.getIntance().showNotification(context, message, pendingIntent);
                    }
                }
            } else if (msgType == 10) {
                castScreenFeedback(message);
            } else if (msgType == 21) {
                // Type 21 refreshes the TV list with the "notified" tag, then posts 6009 and 1002.
                MsConnectManager.getInstance().getTvList(1, null, "notified");
                EventBus.getDefault().post(new MessageEvent(6009));
                EventBus.getDefault().post(new MessageEvent(1002));
            } else if (msgType == 22) {
                MsConnectManager.getInstance().getDistrustTvs();
            } else if (msgType == 26 || msgType == 11 || msgType == 28) {
                if (isRunningForeground(context)) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            XmppMsgHandleUtils.getIntance().showPhotoShareDialog(App.getInstance().getCurrentActivity
                                    (), message);
                        }
                    });
                } else {
                    Intent intent = new Intent(context, MsgActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent
                            .FLAG_UPDATE_CURRENT);
                    XmppMsgHandleUtils.getIntance().showNotification(context, message, pendingIntent);
                }
            }
        }
    }

    /**
     * Turns a cast-screen reply into EventBus events. For video or photo players, accept, inject
     * and rotate map to 7001, 7002 and 7007, and the first two carry the stamp as a string. For
     * other players, stop or exit map to 7005, and accept and inject map to 7003 and 7004.
     */
    private void castScreenFeedback(Message msg) {
        try {
            JSONObject obj = new JSONObject(msg.getBody());
            // optString gives an empty string for a missing action, so the equals call below does
            // not fail. A missing stamp or time reads as 0.
            String msgAction = obj.optString("action");
            Long stamp = obj.optLong("stamp");
            String playerType = obj.optString("playerType");
            if (TextUtils.equals("video", playerType) || TextUtils.equals("photo", playerType)) {//节目
                if (TextUtils.equals(msgAction, "accept")) {
                    Log.i(TAG, "castScreenFeedback accept");
                    EventBus.getDefault().post(new MessageEvent(7001, stamp + ""));
                } else if (TextUtils.equals(msgAction, "inject")) {
                    Log.i(TAG, "castScreenFeedback reject");
                    EventBus.getDefault().post(new MessageEvent(7002, stamp + ""));
                } else if (TextUtils.equals(msgAction, "rotate")) {
                    EventBus.getDefault().post(new MessageEvent(7007));
                }
            } else if (TextUtils.equals(msgAction, "stop") || msgAction.equals("exit")) {
                int mediaStartTime = obj.optInt("time");//播放时间
                // The payload joins play time and stamp with "&". For example, time 120 and stamp
                // 42 give "120&42".
                EventBus.getDefault().post(new MessageEvent(7005, mediaStartTime + "&" + stamp));
            } else if (TextUtils.equals(msgAction, "accept")) {
                EventBus.getDefault().post(new MessageEvent(7003));
            } else if (TextUtils.equals(msgAction, "inject")) {
                EventBus.getDefault().post(new MessageEvent(7004));
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    private boolean isRunningForeground(Context context) {
        // Returns true only when this process's own entry is found and marked
        // IMPORTANCE_FOREGROUND. A null process list or a missing entry gives false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks the importance of this app's own process.
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == android.os.Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

}
