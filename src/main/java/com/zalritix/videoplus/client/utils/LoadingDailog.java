/*
 * Loading dialog built on CustomLoadingDialog with empty starting text. showLoading sets the text
 * view from a string resource and shows the dialog only if it is hidden, so repeated calls just
 * update the text. dismissLoading does nothing when the dialog is not showing.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.CustomLoadingDialog;

/**
 * 加载中对话框：CustomLoadingDialog加上按文字资源显示、关闭
 */
public class LoadingDailog extends CustomLoadingDialog {

    public LoadingDailog(Context context) {
        super(context, "");
    }

    public void showLoading() {
        showLoading(R.string.loading);
    }

    public void showLoading(int textRes) {
        TextView text = (TextView) findViewById(R.id.loadingTextView);
        if (text != null) {
            text.setText(textRes);
        }
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
