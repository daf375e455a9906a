package com.zalritix.videoplus.client.widget.webview;

/**
 * WebView JS接口类
 */
public interface WebViewJavaScriptFunction {
    /**
     * 调用原生的方法
     */
    void openPage(String pageId, String data);
}
