/*
 * Network helpers built on ConnectivityManager, WifiManager, the interface list and the kernel ARP
 * table. activeInfo feeds the connectivity checks, and getNetworkType's numeric result is what
 * getLocalIP expects. getWifiGateWay's dotted address can be passed to getGateWayMac. Missing
 * services and lookups that find nothing give -1, false or an empty string.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.zalritix.videoplus.client.App;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络状态工具
 */
public class InternetUtil {

    /**
     * 错误信息是否表示无网络
     */
    public static boolean isNoNetwork(String errorMessage) {
        // A substring match, so any message containing Constants.NO_NETWORK counts; null gives
        // false.
        return errorMessage != null && errorMessage.contains(Constants.NO_NETWORK);
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either the service or the active network may be absent; both cases yield null here.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * ConnectivityManager.TYPE_WIFI / TYPE_MOBILE，无网络为-1
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that is present but not connected, such as one still connecting, also gives
        // -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * "WIFI"、"4G"、"3G"、"2G"，无网络或未知为""
     */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        // Any mobile subtype not listed, including unknown or newer ones, is reported as 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            default:
                return "3G";
        }
    }

    /**
     * 本机内网IP：WIFI取WifiManager的地址，否则取第一个非回环IPv4地址
     */
    public static String getLocalIP(int networkType) {
        // For WIFI the WifiManager address is used unless it is 0, which counts as no address;
        // then the interface scan runs instead.
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            WifiInfo info = wifiInfo(App.singleton);
            if (info != null && info.getIpAddress() != 0) {
                return intToIp(info.getIpAddress());
            }
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // Loopback and IPv6 addresses are skipped; the first match in interface order
                    // wins, so with several active interfaces the result depends on that order.
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static WifiInfo wifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /**
     * 当前WIFI名称（去掉引号），非WIFI为""
     */
    public static String getSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        if (getNetworkType(context) != ConnectivityManager.TYPE_WIFI || info == null || info.getSSID() == null) {
            return "";
        }
        // A UTF-8 SSID comes wrapped in double quotes, e.g. "Home" becomes Home.
        return info.getSSID().replace("\"", "");
    }

    public static String getWifiGateWay(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A gateway of 0 means DHCP reported none, and the result is an empty string.
        if (wm == null || wm.getDhcpInfo() == null || wm.getDhcpInfo().gateway == 0) {
            return "";
        }
        return intToIp(wm.getDhcpInfo().gateway);
    }

    /**
     * 从ARP表查网关的MAC地址，查不到为""
     */
    public static String getGateWayMac(String gatewayIp) {
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Lines of /proc/net/arp hold IP address, HW type, flags, HW address, mask and
                // device, so column 3 is the MAC; the header line never equals an IP and is passed
                // over.
                String[] cols = line.trim().split("\\s+");
                if (cols.length >= 4 && cols[0].equals(gatewayIp)) {
                    return cols[3];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
