/*
 * Forwards every broadcast this receiver gets to MsConnectManager's networkStateChange with the
 * receiving Context, without reading the Intent.
 */
package com.zalritix.videoplus.client.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalritix.videoplus.client.xmpp.MsConnectManager;

/**
 * 网络变化广播
 */

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        MsConnectManager.getInstance().networkStateChange(context);
    }
}
