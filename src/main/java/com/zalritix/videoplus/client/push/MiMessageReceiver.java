/*
 * Receives callbacks from the Xiaomi push SDK and writes each message to the log under one tag.
 * Only the registration result is inspected further. None of the handlers returns data or changes
 * shared state, so each callback's work ends with its log lines.
 */
package com.zalritix.videoplus.client.push;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiMessageReceiver extends PushMessageReceiver{
    @Override
    public void onReceivePassThroughMessage(Context context,MiPushMessage message) {
        Log.i("ystenmipush","onReceivePassThroughMessage message:\n"+message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context,MiPushMessage message){
        Log.i("ystenmipush","onNotificationMessageArrived message:\n"+message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context,MiPushMessage message){
        Log.i("ystenmipush","onNotificationMessageClicked message:\n"+message.toString());
    }

    @Override
    public void onCommandResult(Context context,MiPushCommandMessage message){
        Log.i("ystenmipush","onCommandResult message:\n"+message.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context,MiPushCommandMessage message){
        Log.i("ystenmipush","onReceiveRegisterResult message:\n"+message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Takes the first command argument, or null when the list is null or empty, so the lookup
        // never indexes an empty list.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String mRegId = "";
        if("register".equals(command)){
            // A result code of 0 counts as success, and the first argument is then taken as the
            // registration id; e.g. arguments ["abc"] give mRegId "abc". Any other code only logs
            // a failure.
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                Log.i("ystenmipush","onReceiveRegisterResult message register_suc mRegId:"+mRegId);
            } else {
                Log.e("ystenmipush","onReceiveRegisterResult message register_fail");
            }
        }
    }

}
