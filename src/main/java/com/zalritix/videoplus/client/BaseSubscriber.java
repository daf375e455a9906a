/*
 * Base RxJava subscriber that turns request failures into toasts, logs and error reports, and
 * shows the server's message whenever a JsonBaseResult's code does not mark success.
 */
package com.zalritix.videoplus.client;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.zalritix.videoplus.client.core.bean.JsonBaseResult;
import com.zalritix.videoplus.client.core.retrofit.PlatformFuncCode;
import com.zalritix.videoplus.client.utils.LogCat;
import com.zalritix.videoplus.client.utils.ToastUtil;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

//use rxjava  onerror func
public class BaseSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "BaseSubscriber";
    PlatformFuncCode pfc = null;

    /**
     * pfc must not be null, since onError reads its code and message for the log line.
     */
    public BaseSubscriber(PlatformFuncCode pfc) {
        this.pfc = pfc;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        LogCat.e(TAG, "platform.code = " + pfc.getCode() + ",platform.message = " + pfc.getMessage() + ",errorMessage:" + e.getMessage());
        Context mContext = App.getInstance().getApplicationContext();
        // UnknownHostException, ConnectException and EOFException are all IOException subclasses,
        // so they are tested first. The first two show the no-network toast, EOFException is
        // ignored, and only other IOExceptions are reported to the analytics agent.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            ToastUtil.showMessage(mContext, mContext.getString(R.string.toast_no_network));
        } else if (e instanceof HttpException) {
            ToastUtil.showMessage(mContext, "网络异常");
        } else if (e instanceof EOFException) {

        } else if (e instanceof IOException) {
            Log.i(TAG, "IOException e=" + e.toString());
            MobclickAgent.reportError(mContext, e);
        }
    }

    @Override
    public void onNext(T t) {

        if(t instanceof JsonBaseResult){
            // Success is any code containing "000": "1000" passes and shows nothing, while "2001"
            // shows the message with its code in brackets and reports it.
            if(!((JsonBaseResult) t).getCode().contains("000")){
                ToastUtil.showMessage(App.getInstance().getApplicationContext(), ((JsonBaseResult) t).getMessage() + "(" + ((JsonBaseResult) t).getCode() + ")");
                MobclickAgent.reportError(App.getInstance().getApplicationContext(), ((JsonBaseResult) t).getMessage() + "(" + ((JsonBaseResult) t).getCode() + ")");
            }
        }

    }
}
