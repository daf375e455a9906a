/*
 * Concatenates the first candidate word of each ws entry; a parse error stops the loop and returns
 * what was joined so far, so malformed input yields a partial or empty string.
 */
package com.zalritix.videoplus.client.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果的JSON：ws[].cw[0].w 依次拼接
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
