/*
 * Sends analytics events through Umeng's MobclickAgent. Each onEnvent overload is chosen by its
 * argument types: a bare event id, an {id, key} pair with one value, search, share, filter or
 * play. The overloads build a HashMap of string attributes and send it under a fixed or given
 * event id from StatisticsEvent.
 */
package com.zalritix.videoplus.client.umstatistics;

import android.content.Context;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StatisticsUtil {

    private static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void onEnvent(Context context, String evId) {
        MobclickAgent.onEvent(context, evId);
    }

    /**
     * envents must hold at least two entries: element 0 is the event id and element 1 is the
     * attribute key that val is stored under.
     */
    public static void onEnvent(Context context, String[] envents, String val) {
        // Content-show clicks are matched by their event id and skipped, so that pair never
        // reaches the analytics service.
        if (!envents[0].equals(StatisticsEvent.Operator.getConentShow()[0])) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(envents[1], val);
            MobclickAgent.onEvent(context, envents[0], map);
        }

    }

    public static void onEnvent(Context context, String text, String result) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("text", text);
        map.put("result", result);
        MobclickAgent.onEvent(context, StatisticsEvent.Function.U_AppSearch, map);
    }

    public static void onEnvent(Context context, int type, String share_way) {
        String typename;
        // Any type other than VIDEO_NORMAL is labelled as short video; for example, type 7 becomes
        // the short-video label.
        if (type == StatisticsEvent.VIDEO_NORMAL) {
            typename = "常规视频";
        } else {
            typename = "短视频";
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", typename);
        map.put("share_way", share_way);
        MobclickAgent.onEvent(context, StatisticsEvent.Function.U_Share, map);
    }

    public static void onEnvent(Context context, String classify, String period, String region, String type, String sort, String result) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("classify", classify);
        map.put("period", period);
        map.put("type", type);
        map.put("region", region);
        map.put("sort", sort);
        map.put("result", result);
        MobclickAgent.onEvent(context, StatisticsEvent.Function.U_Filter, map);
    }

    /**
     * Calls the general play overload with U_Play as the event id.
     */
    public static void onEnvent(Context context, int type_name, String first_nav, String sec_nav, String program_name) {
        onEnvent(StatisticsEvent.U_Play, context, type_name, first_nav, sec_nav, program_name);
    }

    public static void onEnvent(String eventid, Context context, int type_name, String first_nav, String sec_nav, String program_name) {
        // first_nav is dereferenced, so it must not be null. Only the six main section labels are
        // sent; for example, M_ADV or M_ORDER returns without sending anything.
        if (first_nav.equals(StatisticsEvent.M_HOME)
                || first_nav.equals(StatisticsEvent.M_KANDAN)
                || first_nav.equals(StatisticsEvent.M_YOULIAO)
                || first_nav.equals(StatisticsEvent.M_LIVE)
                || first_nav.equals(StatisticsEvent.M_ME)
                || first_nav.equals(StatisticsEvent.M_VOD)) {
            String typename;
            if (type_name == StatisticsEvent.VIDEO_NORMAL) {
                typename = "常规视频";
            } else {
                typename = "短视频";
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type_name", typename);
            map.put("first_nav", first_nav);
            map.put("sec_nav", sec_nav);
            // program_name is the only value replaced when null, with an empty string; the other
            // attributes go in as given.
            map.put("program_name", program_name == null ? "" : program_name);
            MobclickAgent.onEvent(context, eventid, map);
        }
    }

}
