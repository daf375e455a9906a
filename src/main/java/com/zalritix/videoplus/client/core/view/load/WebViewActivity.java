/*
 * Shows the web page whose address comes in the "actionUrl" intent extra, in an X5WebView under a
 * toolbar. The chrome client copies page titles into the toolbar and passes load progress to the
 * view. The back key walks web history before leaving, and onDestroy stops, detaches and destroys
 * the view.
 */
package com.zalritix.videoplus.client.core.view.load;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.webview.X5WebView;

public class WebViewActivity extends BaseToolbarActivity {

    @BindView(R.id.activity_web_view)
    X5WebView mWebView;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("actionUrl");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles longer than 10 characters are shortened, so a 15-character title becomes
                // its first 10 characters plus "...". A null title is passed to setTitle
                // unchanged.
                if (title != null && title.length() > 10) {
                    title = title.substring(0, 10) + "...";
                }
                setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mWebView.showProgress(newProgress);
            }
        });
        Log.d("mahc", "loadUrl = " + url);
        mWebView.loadUrl(url);
        initToolBar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, back goes to the previous page and consumes the key. Only
        // when no history is left is back handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initToolBar() {
        setRightContent(false, 0, false, 0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.stopLoading();
            // 先从父布局移除WebView，再销毁

            ViewParent parent = mWebView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup mWebViewParent = (ViewGroup) parent;
                mWebViewParent.removeView(mWebView);
            }

            // Once detached, child views are cleared and the view is destroyed. The field is then
            // nulled, which the null check above allows for.
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
