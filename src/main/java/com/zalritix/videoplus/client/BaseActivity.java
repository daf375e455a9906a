package com.zalritix.videoplus.client;

import android.support.v7.app.AppCompatActivity;

import com.zalritix.videoplus.client.utils.ToastUtil;

/**
 * Base of the app's screens; toasts go through the application context as in BaseFragment.
 */
public class BaseActivity extends AppCompatActivity {

    public void showToast(String toastStr) {
        ToastUtil.showMessage(App.getInstance().getApplicationContext(), toastStr);
    }

    public void showToast(int toastId) {
        ToastUtil.showMessage(App.getInstance().getApplicationContext(), App.getInstance().getApplicationContext().getString(toastId));
    }
}
