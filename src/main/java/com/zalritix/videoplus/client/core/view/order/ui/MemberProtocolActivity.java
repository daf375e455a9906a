/*
 * Shows the membership agreement from a local HTML asset in a WebView, under a toolbar titled with
 * the member protocol string.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;

public class MemberProtocolActivity extends BaseToolbarActivity {

    @BindView(R.id.activity_member_protocol_webview)
    WebView mWebView;

    private Resources mResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mResources = getResources();
        setTitle(getString(R.string.member_protocol));
        setRightContent(false, 0, false, 0);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true); //设置WebView是否使用预览模式加载界面
        webSettings.setUseWideViewPort(true);//设置WebView是否使用宽视口
        // Each condition compares two string literals, so the outcome is fixed. The second branch
        // runs and loads bj_member_protocol.html, and the other branches are never reached.
        if ("TPJS".equals("TPBJ")) {
            this.mWebView.loadUrl("file:///android_asset/" + "js_mobile_member_protocol.html");
        } else if ("TPBJ".equals("TPBJ")) {
            this.mWebView.loadUrl("file:///android_asset/" + "bj_member_protocol.html");
        } else if ("TPDMG".equals("TPBJ")) {
            this.mWebView.loadUrl("file:///android_asset/" + "dmg_member_protocol.html");
        } else {
            this.mWebView.loadUrl("file:///android_asset/" + "zalritix_member_protocol.html");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_protocol;
    }
}
