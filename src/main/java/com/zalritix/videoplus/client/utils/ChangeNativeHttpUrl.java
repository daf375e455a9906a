/*
 * Maps a local file path to an http URL on this device's current local IP and the port of the
 * native HTTP server, so other devices can fetch it.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;
import android.net.Uri;

import com.zalritix.videoplus.client.statistics.jni.HttpStatisticsNative;

/**
 * 本地文件转成本机httpd（HttpStatisticsNative）上的地址，供电视拉取
 */
public class ChangeNativeHttpUrl {

    public static String getNativeUrl(Context context, String path) {
        String ip = InternetUtil.getLocalIP(InternetUtil.getNetworkType(context));
        int port = HttpStatisticsNative.getInstance().getHttpSrvPort();
        // Uri.encode leaves "/" intact but percent-encodes spaces and the like, so "/sdcard/a
        // b.mp4" becomes "/sdcard/a%20b.mp4"; path must start with "/" to follow the port.
        return "http://" + ip + ":" + port + Uri.encode(path, "/");
    }
}
