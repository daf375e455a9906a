/*
 * Carries one event through the app's EventBus as an int type code plus an optional String content
 * or Object payload; XmppMsgHandleUtils posts instances this way, and receivers branch on
 * getType(). The constants are those codes, grouped by number range: 1000s for user, chat, friend
 * and DANMU updates, 2000s for XMPP login and logout, 3000 and 4000 for single codes, 5000s for
 * scan shortcuts, 6000s for XMPP push kinds, 7000s for online casting, and 1112 to 1114 for relay
 * casting. The setters let an instance be changed after it is built.
 */
package com.zalritix.videoplus.client.message;

/**
 * 事件传递对象
 */
public class MessageEvent {

    public static final int USER_NICK = 1000;//修改昵称
    public static final int USER_MSG = 1001;

    public static final int USER_INFO = 1002;

    public static final int USER_INIT = 1003;

    public static final int SHOW_DOTS = 1004;

    public static final int HIDE_DOTS = 1005;

    public static final int PAY_SUC = 1006;

    public static final int CHAT_UPDATEROOM = 1007;

    public static final int MSG_RECEIVE = 1008;
    public static final int MSG_COME = 1009;
    public static final int MSG_LEAVE = 1010;
    public static final int CHAT_CREATEROOM = 1011;
    public static final int CHAT_EXIT = 1012;
    public static final int CHAT_NOTI = 1013;

    public static final int MSG_UPDATA_FRIEND = 1014;//消息推送，通知更新好友列表

    public static final int DANMU_OPEN = 1015;//弹幕打开
    public static final int DANMU_CLOSE = 1016;//弹幕关闭
    public static final int MSG_DELETE_FRIEND = 1017;//删除好友，通知支持弹窗表删除
    public static final int MSG_ADD_FRIEND = 1018;//添加好友，通知直播间弹窗表加好友
    public static final int MSG_UPDATE_NAVIG = 1019;//添加好友，通知导航更新弹窗表

    public static final int MSG_ALBUM_SUCCESS = 4000;

    public static final int WF_SERVICE = 3000;

    public static final int XMPP_LOGINING = 2000;

    /**
     * XMPP_STOP_MC (2001) and MSG_XMPP_STOP_MC (6011) are different values, so a receiver that
     * matches one never sees events posted with the other.
     */
    public static final int XMPP_STOP_MC = 2001;//停止消息中心

    public static final int LOGIN_OUT = 2002;//退出登录

    //发现页模块快捷功能扫描
    public static final int MSG_SCAN_CONNECTTV = 5001;//扫描连接电视
    public static final int MSG_SCAN_FAMILYTV = 5002;
    public static final int MSG_SCAN_ADDFRIEND = 5003;//添加好友
    public static final int MSG_SCAN_PERSONADD = 5004;//个人添加好友

    public static final int MSG_SCAN_REMOTE_CONTROL = 5005;//遥控

    public static final int MSG_XMPP_GUIDES = 6001;
    public static final int MSG_XMPP_SHARE = 6002;
    public static final int MSG_XMPP_INVITE = 6003;
    public static final int MSG_XMPP_FASTPAPER = 6004;
    public static final int MSG_XMPP_MIAO = 6005;
    public static final int MSG_XMPP_MIAOBACK = 6006;
    public static final int MSG_XMPP_EXITCASTSCREEN = 6007;
    public static final int MSG_XMPP_PHOTO = 6008;
    public static final int MSG_XMPP_UPDATETVLIST = 6009;
    public static final int MSG_XMPP_START_MC = 6010;//启动消息中心
    public static final int MSG_XMPP_STOP_MC = 6011;//关闭消息中心
    public static final int MSG_XMPP_FAMILYTV_UPDATE = 6012;

    //与接力投屏有关
    public static final int RS_EXIT_CASTSCREEN = 1112;

    public static final int RS_ACCEPT_CASTSCREEN = 1113;
    public static final int RS_LOCALFILE_ACCEPT_CASTSCREEN = 1113;

    public static final int RS_INJECT_CASTSCREEN = 1114;
    public static final int RS_LOCALFILE_INJECT_CASTSCREEN = 1114;


    //与在线投屏有关
    public static final int MSG_CAST_ALBUM_ACCEPT = 7001;//相册投屏接收
    public static final int MSG_CAST_ALBUM_INJECT = 7002;//相册投屏注入
    public static final int MSG_CAST_PLAYER_ACCEPT = 7003;//点播投屏接收
    public static final int MSG_CAST_PLAYER_INJECT = 7004;//点播投屏注入
    public static final int MSG_CAST_PLAYER_QUIT = 7005;//点播投屏退出电视
    public static final int MSG_CAST_TIMEOUT = 7006;//点播投屏TV端软件检测是否有外部应用播放视频，接力投屏超时未确认
    public static final int MSG_CAST_ROTATE = 7007;//点播投屏 横竖变更

    /**
     * Event code, normally one of the constants above; nothing checks that it is.
     */
    private int type;
    /**
     * Set only by the String constructor or setContent, so it is null when the event came from the
     * Object or type-only constructor.
     */
    private String content;
    /**
     * Untyped payload that receivers must cast to whatever the sender stored; it is null unless
     * set by the Object constructor or setObj.
     */
    private Object obj;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }

    /**
     * Java picks the String overload when the argument's static type is String, so text passed in
     * this way lands in content, not obj.
     */
    public MessageEvent(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        // obj is left out, so two events that differ only in their payload print the same text.
        return "MessageEvent [ type = " + type + " ; content = " + content + " ]";
    }
}
