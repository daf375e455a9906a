package com.zalritix.videoplus.client.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalritix.videoplus.client.core.view.load.WebViewActivity;

/**
 * The app's browser view on Tencent X5: JavaScript on, links open inside the view, a thin
 * progress bar on top, and the page's `Android.openPage(pageId, url)` opens url in a new web
 * screen.
 */
public class X5WebView extends WebView implements WebViewJavaScriptFunction {
    private final ProgressBar mProgress;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(this, "Android");
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        mProgress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
        addView(mProgress);
    }

    /** Shows the loading progress in percent; the bar hides at 100. */
    public void showProgress(int percent) {
        mProgress.setProgress(percent);
        mProgress.setVisibility(percent >= 100 ? View.GONE : View.VISIBLE);
    }

    @JavascriptInterface
    @Override
    public void openPage(String pageId, String data) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("actionUrl", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
