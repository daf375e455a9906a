/*
 * Holds compile-time constants shared across the client: server result codes, payment and order
 * tags, video and content type strings, small numeric message and status codes, and string keys
 * for preferences and page-to-page parameters. Every member is public static final with a constant
 * value, so the compiler copies these values into the classes that use them, and changing one
 * means rebuilding those callers. Several names share one value, so code that compares values
 * cannot tell those constants apart.
 */
package com.zalritix.videoplus.client.utils;

public class Constants {

    /**
     * HTTP_OK is the standard HTTP success status; HTTP_SUCCESS and HTTPSUC are separate success
     * markers of int and String type, so each must be compared with a value of its own type.
     */
    public static final int HTTP_OK = 200;
    public static final int HTTP_SUCCESS = 0;
    public static final String HTTPSUC = "000";
    // 未同屏下线
    public static final String DEVICE_OFFLINE = "UNTOGETHER_OFFLINE";
    // 无网络
    public static final String NO_NETWORK = "UnknownHostException";
    /**
     * Result codes join a three-letter prefix and a three-digit number; by the comments here, the
     * -000 code means success for both the ORD and PAY families.
     */
    public static final String C_ORD_000 = "ORD-000"; //创建订单成功
    public static final String C_ORD_400 = "ORD-400"; //限制连续下单
    public static final String PAY_000 = "PAY-000";  //支付成功
    public static final String PAY_344 = "PAY-344";  //非空白访问设备 重复支付
    public static final String R_IDTYPE_VALUE = "2";
    /**
     * YES and NO are the two values of the H5 pay switch, and they are the same strings as
     * ORDER_ISEXPIRE_YES and ORDER_ISEXPIRE_NO further down.
     */
    public static final String T_ISH5PAY_YES = "YES";
    public static final String T_ISH5PAY_NO = "NO";
    public static final String T_PHONEPAY = "PHONE";
    public static final String T_ALIPAY = "ALIPAY";
    public static final String T_MIGU = "MIGU";
    public static final String T_WECHAT = "WEIXIN";
    /**
     * T_DEVICE holds the same string as T_PHONEPAY, while T_PHONE holds "ANDROID", so match these
     * tags by their values, not their names.
     */
    public static final String T_DEVICE = "PHONE";
    public static final String T_PHONE = "ANDROID";
    public static final String T_H5PAY = "H5PAY";
    public static final String T_ETICKET = "ETICKET";
    public static final String T_APP = "app";
    public static final String T_AD = "ad";

    public static final String ORDER_BUSINESSTYPE_VIDEO = "VIDEO";
    public static final String ORDER_BUSINESSTYPE_GAME = "GAME";
    public static final String ORDER_BUSINESSTYPE_MEMBER = "MEMBER";
    // **********   订单状态 ***************
    public static final String ORDER_STATE_ALL = "ALL";
    public static final String ORDER_STATE_PEND = "PEND";
    public static final String ORDER_STATE_PAID = "PAID";
    public static final String ORDER_STATE_FAILED = "FAILED";
    public static final String ORDER_STATE_REFUND = "REFUND";

    public static final String ORDER_ISEXPIRE_NO = "NO";
    public static final String ORDER_ISEXPIRE_YES = "YES";

    /**
     * Six package units are listed, all in upper case; the half-year value is the single word
     * HALFYEAR with no separator.
     */
    public static final String VIPPKG_UNIT_DAY = "DAY";
    public static final String VIPPKG_UNIT_HOUR = "HOUR";
    public static final String VIPPKG_UNIT_MONTH = "MONTH";
    public static final String VIPPKG_UNIT_YEAR = "YEAR";
    public static final String VIPPKG_UNIT_QUARTER = "QUARTER";
    public static final String VIPPKG_UNIT_HALFYEAR = "HALFYEAR";

    // video type
    public static final String VIDEO_TYPE_LIVE = "live";
    /**
     * The value is "replay", spelled differently from the constant name; video type values are
     * lower case, unlike the order and package tags.
     */
    public static final String VIDEO_TYPE_REPALY = "replay";
    public static final String VIDEO_TYPE_WATCHTV = "watchtv";
    public static final String VIDEO_TYPE_VOD = "vod";
    public static final String VIDEO_TYPE_NONE = "none";

    //智能推荐接口，缓存MD5数据用到的key
    public static final String REC_CACHE_MD5 = "rec_cache_md5";

    //本地图片
    public static final int ALBUM_LOCAL_IMAGE = 1;
    //本地视频
    public static final int ALBUM_LOCAL_VIDEO = 2;
    //网络图片
    public static final int ALBUM_NET_IMAGE = 3;
    //网络视频
    public static final int ALBUM_NET_VIDEO = 4;
    //我的分享->热点视频
    public static final int SHARE_HOT_VIDEO = 5;


    // 缓存30分钟
    public static final int HTTP_CACHE_SECOND = 30 * 60;
    public static final String WATCHLIST = "watchlist";
    public static final String FAVORITE = "favorite";
    public static final String R_FRICACHE = "rFriCache";

    // 文件，视频等的前缀
    public static final String FILE_PRE = "file://";
    /**
     * T_MSG1 to T_MSG5 are the consecutive ints 1 to 5 and overlap the album codes and the S_ and
     * T_ codes, so an int alone does not show which group it came from.
     */
    public static final int T_MSG1 = 1;
    public static final int T_MSG2 = 2;
    public static final int T_MSG3 = 3;
    public static final int T_MSG4 = 4;
    public static final int T_MSG5 = 5;
    /**
     * MEIDA_DATA holds "PlayData", so the key text differs from the constant name; both keys are
     * case-sensitive.
     */
    public static final String MSG_DATA = "MsgData";
    public static final String MEIDA_DATA = "PlayData";

    // 可见范围
    public static final String P_ADVAUTH = "advAuth";
    public static final String P_NEWSAUTH = "newsAuth";
    public static final String P_CONTACTAUTH = "contactAuth";
    public static final String P_NOTIFYAUTH = "notifyAuth";
    public static final String P_MIPUSHAUTH = "mipushAuth";
    public static final String P_USERAUTH = "userAuth";

/**
 * REMOTE_TOUCH equals HTTP_OK numerically, 200, so an int compared against one also matches the
 * other.
 */
public static final int REMOTE_TOUCH = 200;

    public static final String SP_KEY_REPORTUIDS = "reportUids";
    public static final String SP_KEY_FIRSTREMOTE = "firstRemote";

    //发送给手机端放投屏的消息类型
    public static final String CASTSCREEN_CONTROL_ROTATE = "rotate";
    /**
     * CASTSCREEN_CONTROL_ACTION_QUIT carries the text "exit", not "quit", so matching must use
     * that value.
     */
    public static final String CASTSCREEN_CONTROL_ACTION_STOP = "stop";
    public static final String CASTSCREEN_CONTROL_ACTION_INJECT = "inject";
    public static final String CASTSCREEN_CONTROL_ACTION_SEEK = "seek";
    public static final String CASTSCREEN_CONTROL_ACTION_QUIT = "exit";
    public static final String CASTSCREEN_CONTROL_ACTION_PAUSE = "pause";
    public static final String CASTSCREEN_CONTROL_ACTION_RESUME = "resume";
    public static final String CASTSCREEN_CONTROL_ACTION_ACCEPT = "accept";
    //投屏超时时长
    public static final int CASTSCREEN_TIMEOUT = 30 * 1000;
    //******************************   状态  *********************************
    public static final int S_1 = 1;
    /**
     * The S_ and T_ groups reuse the small ints 1 to 3, and S_99 breaks the sequence, so compare
     * against the constants rather than literal numbers.
     */
    public static final int S_2 = 2;
    public static final int S_3 = 3;
    public static final int S_99 = 99;
    //********************************   分页请求参数      ********************************
    public static final int T_1 = 1;
    public static final int T_2 = 2;
    public static final int T_3 = 3;
    public static final int T_4 = 4;
    //看单项目戳
    public static final String T_TYPE_KANDAN = "kandan";
    public static final String T_TYPE_NORMAL = "normal";
    public static final String T_TYPE_COLLECTION = "collection";
    public static final String T_TYPE_WATCHED = "watched";
    //聊天室
    public static final String T_TYPE_CHATROOM = "chatroom";

    //********************************   推送分享参数      ********************************
    public static final String SHARE_WEIBO = "weibo";
    /**
     * SHARE_WEIXIN is lower-case "weixin", while the payment tag T_WECHAT is upper-case "WEIXIN",
     * so the two are not equal as strings.
     */
    public static final String SHARE_WEIXIN = "weixin";
    public static final String SHARE_CIRCLE = "circle";
    public static final String SHARE_CONTACT = "contact";


    public static final String SP_KEY_DLNADEVICE = "dlnaDevice";

    public static final String SP_KEY_IS_GUIDED = "IS_GUIDED";            //是否进入引导页

    /**
     * DateUtil.getCurrentTime reads this key as a long with default 0 and subtracts it from
     * System.currentTimeMillis(), so the stored value must be in milliseconds.
     */
    public static final String SP_KEY_SERVER_TIME = "SERVER_TIME";        //服务器时间

    public static final String DEVICECODE = "000000000000000";
    //*******************************   发布 平台    *********************************
    public static final String APP_CUSTOM_NAME = "TPJS";
    public static final String APP_OTHER = "OTHER";
    /**
     * APP_JS has the same value as APP_CUSTOM_NAME, so comparing the custom name to APP_JS gives
     * true and comparing it to APP_AH or APP_BJ gives false.
     */
    public static final String APP_JS = "TPJS";
    public static final String APP_AH = "TPAH";
    public static final String APP_BJ = "TPBJ";

    //*******************************   页面 跳转 参数 集合    *********************************
    public static final String B_KEY_BUSINESSTYPE = "businessType";
    /**
     * Page parameter keys mix their casing ("thumPath", "programseriesname", "contenttype"), so
     * the sending and reading code should both use these constants.
     */
    public static final String B_KEY_THUMPATH = "thumPath";
    public static final String B_KEY_PROGRAMSERIESNAME = "programseriesname";
    public static final String B_KEY_VIDEOPATH = "videoPath";
    public static final String B_KEY_ACTORS = "actors";
    public static final String B_KEY_DIRECTORS = "directors";
    public static final String B_KEY_CONTENTTYPE = "contenttype";
    public static final String B_KEY_CATGID = "catgId";
    public static final String B_KEY_CATGNAME = "catgName";
    public static final String B_KEY_VIDEOTYPE = "videoType";
    public static final String B_KEY_PROGRAMID = "programId";
    public static final String B_KEY_PROGRAMSERIESID = "programSeriesId";
    public static final String B_KEY_PROGRAMNAME = "programName";
    public static final String B_KEY_DATEPOINT = "datePoint";
    public static final String B_KEY_STARTTIME = "startTime";
    public static final String B_KEY_ENDTIME = "endTime";
    public static final String B_KEY_SHARECONTENT = "sharecontent";
    public static final String B_KEY_CHANNELUUID = "channelUuid";
    public static final String B_KEY_SUBCATGS = "subCatgs";

    //落地页 和 一级界面 传参参数值
    public static final String PROGRAMTYPE_VIDEO = "rec";
    /**
     * The video value above is "rec", not "video", so match on that value.
     */
    public final static String PROGRAMTYPE_PHOTO = "photo";

    public static final String INVITE_TITLE = "InviteTitle";
    public static final String INVITE_TYPE = "InviteType";
    public static final String INVITE_CONTENTOBJECT = "InviteContentObject";

    public static final String J_PROMPTTYPE = "promptType";

    // 定向流参数
    public static final String B_KEY_FIRST_NAV = "first_nav";
    public static final String B_KEY_SEC_NAV = "sec_nav";//二级标签 看单
    public static final String B_KEY_SEQUENCEID = "sequenceId";//看单表自增Id
    /**
     * B_KEY_PID is "pID" with an upper-case ID, and B_KEY_VIDEO_URL uses snake case, unlike most
     * keys here.
     */
    public static final String B_KEY_PID = "pID";
    public static final String B_KEY_VIDEO_URL = "video_url";

    // 支付
    public static final String B_KEY_PAYBEAN = "payBean";
    /**
     * B_KEY_PHONEORDERBEAN stores its value as "PhoneCreateResult", which differs from the
     * constant name.
     */
    public static final String B_KEY_PHONEORDERBEAN = "PhoneCreateResult";
    public static final String B_KEY_MERCHANTCODE = "merchantCode";
    public static final String B_KEY_ROOMID = "roomId";
    public static final String B_KEY_ORDERTIME = "orderTime";
    public static final String B_KEY_EXPIRENUM = "expireNum";
    public static final String B_KEY_SUBCATGID = "subcatgId";
    public static final String B_KEY_SECONDCATGINDEX = "secondCatgIndex";

    /**
     * These two keys use the mixed-case values "PpCycleNum" and "toIndate", unlike the lower-camel
     * keys above.
     */
    public static final String B_KEY_ORDER_PPCYCLENUM = "PpCycleNum";
    public static final String B_KEY_ORDER_INDATE = "toIndate";

    public static final String B_KEY_EPGDETAIL = "epgDetail";
    public static final String B_KEY_CREATE_ORDER_PARAMS = "createOrderParams";//生成订单入参

}
