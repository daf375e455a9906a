/*
 * Bridges the app and the native library "httpSrvjni", which is loaded once when the class
 * initialises. Java calls go out through the instance's native methods: the embedded HTTP server,
 * monitoring, UDP sends, the DLNA service and DLNA playback actions. Native code calls back into
 * the static methods, which hand UDP payloads to MsConnectManager and DLNA events to one shared
 * listener. That listener is a static field set through the singleton, so every callback reaches
 * whichever listener was registered last.
 */
package com.zalritix.videoplus.client.statistics.jni;

import android.content.Context;
import android.util.Log;

import com.zalritix.videoplus.client.xmpp.MsConnectManager;

public class HttpStatisticsNative {

    protected static final String TAG = "HttpStatisticsNative";

    private static HttpStatisticsNative singleInstance = null;
    private static DlnaCastScreenCallback mDlnaCallback;

    static {
        try {
            // A load failure is only printed, so the class still initialises; any native method
            // called afterwards then throws UnsatisfiedLinkError.
            System.loadLibrary("httpSrvjni");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static HttpStatisticsNative getInstance() {
        if (singleInstance == null) {
            singleInstance = new HttpStatisticsNative();
        }
        return singleInstance;
    }

    // 定义类方法，供本地调用，在define的时候需要包扩包名
    public static void callbackFromNative(byte[] messageExt) {
        // The raw byte payload from native code is handed on unchanged; parsing it is left to
        // MsConnectManager.
        MsConnectManager.getInstance().handleTvUdpMsg(messageExt);
    }

    /*
     * native dlna相关*/
    public static void dlnaDevicesCallbackFromNative(String uuid, String deviceName, int isOffline) {
        Log.d(TAG, "dlnaDevicesCallbackFromNative() [uuid = "+uuid+",deviceName = "+deviceName+",isOffline = "+isOffline+"]");
        // Device and result events that arrive before a listener is registered are only logged and
        // then dropped.
        if(mDlnaCallback != null) {
            mDlnaCallback.onDlnaSearch(uuid, deviceName, isOffline);
        }
    }

    // dlna 操作结果反馈 callback
    public static void dlnaResultCallbackFromNative(int status, String reason) {
        Log.d(TAG, "dlnaResultCallbackFromNative() [status = "+status+",reason = "+reason+"]");
        if(mDlnaCallback != null) {
            mDlnaCallback.onDlnaCastScreen(status, reason);
        }
    }

    public static void dlnaResultActionCallbackFromNative(int status, String reason) {
        Log.d(TAG, "dlnaResultActionCallbackFromNative() [status =  "+status+",reason = "+reason+"]");
        if(mDlnaCallback != null) {
            mDlnaCallback.onDlnaCastControl(status, reason);
        }
    }


    public void setDlnaCastScreenCallback(DlnaCastScreenCallback mCallback) {
        // Writes the static field, so a new listener replaces the old one for all callers; passing
        // null stops forwarding while logging goes on.
        this.mDlnaCallback = mCallback;
    }

    public native void broadcast2Tv(String cmd, String msgid, String msg);

    public native void updateSrvInfo(String srvAddr, int port);

    public native void startHttpd(String path);

    public native void stopHttpd();

    public native int getHttpSrvPort();

    public native void startMonitoring(Context context);

    public native void endMonitoring();

    public native int sendUdp(String host, byte[] pPayload, int payloadLen);

    public native void startDlnaService(Context context);

    public native void stopDlnaService();

    public native void doAction(String action, int type, String url);


    public interface DlnaCastScreenCallback {
        // 搜索 dlna 设备 回调
        void onDlnaSearch(String uuid, String deviceName, int isOffline);

        // 执行 dlna 投屏 设备动作 的回调
        void onDlnaCastScreen(int status, String reason);

        // 执行 dlna 播放控制 设备动作 的回调
        void onDlnaCastControl(int status, String reason);
    }

    /**
     * Each constant carries a fixed int code; the codes skip 4, so PositionCheck is 5 and
     * SetVolume is 6.
     */
    public enum ActionType {

        Pause(0),
        Resume(1),
        Stop(2),
        Seek(3),
        PositionCheck(5),
        SetVolume(6);

        private int value;

        ActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
