/*
 * Holds the string names used when events are sent to the analytics service. The M_ values are
 * Chinese labels for app sections, and StatisticsUtil matches them against a play event's
 * first_nav. Operator returns two-element arrays of {event id, attribute key}. Click and Function
 * hold plain event ids. VIDEO_NORMAL and VIDEO_SHORT choose the video-type label.
 */
package com.zalritix.videoplus.client.umstatistics;

public class StatisticsEvent {

    /**
     * Only M_HOME through M_VOD pass the first_nav filter in StatisticsUtil, so play events tagged
     * with any later label here are never sent.
     */
    public static final String M_HOME = "首页";
    public static final String M_KANDAN = "看单";
    public static final String M_YOULIAO = "有料";
    public static final String M_LIVE = "电视";
    public static final String M_ME = "我的";
    public static final String M_VOD = "点播";
    public static final String M_ADV = "开机广告";
    public static final String M_TICK = "优惠券";
    public static final String M_FEILEI = "分类管理";
    public static final String M_MSG = "消息推送";
    public static final String M_TOPIC = "专题";
    public static final String M_ORDER = "订单";

    /*播放 页*/
    public static final String U_Play = "U_Play";

    public static final String U_ShortToLong = "U_ShortToLong";

    /*看单 页 ——规则：看单/其他看单的内容，进 我的/其他订阅的内容*/
    public static class Operator {
        /**
         * tabType is ignored, so every tab returns the same event id and key.
         */
        public static String[] getClickCo(int tabType){//跳转内容页
            return new String[]{"U_ClickCo","co_name"};
        }

        public static String[] getAddPo(){
            return new String[]{"U_ClickAddPo","addpo_name"};
        }

        /**
         * StatisticsUtil compares against element 0 of this pair and drops any event that has this
         * id.
         */
        public static String[] getConentShow(){//点击节目、专题
            return new String[]{"U_ClickConentShow","content_name"};
        }

        public static String[] getBanner(){//点击banner
            return new String[]{"U_ClickBanner","banner_name"};
        }
    }

    /**
     * 点击 页
     */
    public static class Click {
        public static final String U_PassAdv = "U_PassAdv";/*跳过开机广告*/
        public static final String U_ClickAdv = "U_ClickAdv";/*点击开机广告*/
        public static final String U_Live = "U_Live";/*电视里的频道*/
        public static final String U_Today = "U_Today";/*电视里今日节目里面的专题*/
        public static final String U_ProgramListClick = "U_ProgramListClick"; /*进VOD的内容*/

        /*页的隐藏入口*/
        public static final String U_Guess = "U_Guess"; /*点播频道猜你喜欢真心话大冒险*/
        public static final String U_Around = "U_Around"; /*点播频道附近的广播*/
        public static final String U_PerCenter = "U_PerCenter"; /*个人中心*/
        public static final String U_HomePage = "U_HomePage"; /*主页面*/
        public static final String U_YouLiao = "U_YouLiao"; /* 有料 */

    }

    /**
     * 功能使用
     */
    public static class Function {
        /**
         * The search overload in StatisticsUtil sends under this id, with the search text and
         * result as attributes.
         */
        public static final String U_AppSearch = "U_AppSearch";/*搜索*/
        public static final String U_AppControl = "U_AppControl";/*遥控*/
        public static final String U_AppFavorite = "U_AppFavorite";/*收藏*/
        public static final String U_AddFriend = "U_AddFriend";/*新建朋友操作*/
        public static final String U_Chat = "U_Chat";/*聊天操作*/
        public static final String U_Square = "U_Square"; /*广场操作*/
        public static final String U_Appoint = "U_Appoint"; /*预约*/
        public static final String U_ScanCode = "U_ScanCode"; /*扫一扫*/
        /**
         * The filter overload sends under this id, with one attribute for each filter criterion.
         */
        public static final String U_Filter = "U_Filter"; /*筛选*/
        public static final String U_Push = "U_Push"; /*消息推送*/
        public static final String U_ScreenMapping = "U_ScreenMapping"; /*双屏映射*/
        /**
         * The share overload sends under this id, with the video type label and the share channel.
         */
        public static final String U_Share = "U_Share"; /*分享*/
    }

    /**
     * StatisticsUtil tests only for VIDEO_NORMAL, so any other int, not just VIDEO_SHORT, is
     * labelled as short video.
     */
    public static final int VIDEO_NORMAL = 0;
    public static final int VIDEO_SHORT = 1;
}
