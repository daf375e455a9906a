/*
 * Shows a payment web page and turns its redirects into order-status checks. onCreate reads the
 * page URL, session id, order number and merchant code from the launching Intent. It posts the
 * session id to that URL and keeps the loading view up until page progress reaches 100. The
 * WebViewClient inspects each URL the page tries to open: a success page triggers an
 * OrderH5PayPresenter status query, other http links stay in this WebView, and other schemes go to
 * an external app. The presenter answers through onOrderStatusSuccess or onOrderStatusFailed.
 */
package com.zalritix.videoplus.client.core.view.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.contract.order.OrderH5PayContract;
import com.zalritix.videoplus.client.core.presenter.order.OrderH5PayPresenter;
import com.zalritix.videoplus.client.core.view.order.ui.OrderBuyFinishActivity;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.webview.X5WebView;

public class H5PayActivity extends BaseToolbarActivity implements OrderH5PayContract.View{

    @BindView(R.id.activity_order_h5pay_webview)
    X5WebView mWebView;
    @BindView(R.id.activity_order_h5pay_loading)
    LoadResultView mLoading;


    /**
     * The empty defaults are overwritten in onCreate with the Intent extras, and become null for
     * any extra that is absent.
     */
    private String h5PayUrl = "";
    private String sessionId = "";
    private String orderNo = "";
    private String merchantCode = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setTitle(getString(R.string.order_pay_desk));

        h5PayUrl = getIntent().getStringExtra("h5PayUrl");
        sessionId = getIntent().getStringExtra("sessionId");
        orderNo = getIntent().getStringExtra("orderNo");
        merchantCode = getIntent().getStringExtra("merchantCode");

        // The session id travels in the POST body as a form field, so session id "abc" gives the
        // body "sessionid=abc".
        String params = "sessionid=" + sessionId;

        mWebView.postUrl(h5PayUrl,params.getBytes());
        // State 0 is set while the page loads; the chrome client below switches to state 4 once
        // progress hits 100.
        mLoading.setState(0);

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if(i==100){
                    mLoading.setState(4);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true tells the WebView this URL was handled here, so it does not load
                // it itself.
                boolean result = true;
                Log.d("H5PayActivity","回调地址url = "+url);
                // Only URLs containing the success page path lead to an order-status query.
                if(url.contains("yst-pms-api/success.jsp")){
                    if(url.contains("?")){
                        Uri uri = Uri.parse(url);
                        // With a query string, the status is queried only when orderstatus is
                        // exactly SUCCESS. A missing or different value falls back to the default
                        // WebViewClient handling.
                        if(!TextUtils.isEmpty(uri.getQueryParameter("orderstatus")) && uri.getQueryParameter("orderstatus").equals("SUCCESS")){
                            OrderH5PayPresenter payPresenter = new OrderH5PayPresenter(H5PayActivity.this);
                            payPresenter.getOrderStatus(orderNo,merchantCode);
                        } else {
                            result = super.shouldOverrideUrlLoading(webView, url);
                        }
                    } else {
                        // A success URL without any query string queries the status
                        // unconditionally.
                        OrderH5PayPresenter payPresenter = new OrderH5PayPresenter(H5PayActivity.this);
                        payPresenter.getOrderStatus(orderNo,merchantCode);
                    }
                } else{
                    try {
                        // http and https links are loaded into the same WebView, and false is
                        // returned for them.
                        if (url.startsWith("http")) {
                            webView.loadUrl(url);
                            result = false;
                        } else {
                            // Other schemes are handed to whichever app handles them. If starting
                            // the Intent throws, a toast asks the user to install the client app.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        showToast("请安装客户端完成支付。");
                        e.printStackTrace();
                    }
                }

                return result;
            }
        });
    }

    @Override public int getLayoutId() {
        return R.layout.activity_order_h5pay;
    }

    /**
     * After the base teardown, the child views are removed and the WebView is destroyed. The field
     * is then nulled so the view is no longer referenced.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }


    /**
     * All extras this activity was started with are passed on to the finish screen. This screen
     * then closes, so Back does not return to the payment page.
     */
    @Override public void onOrderStatusSuccess() {
        Intent intent = new Intent(H5PayActivity.this, OrderBuyFinishActivity.class);
        Bundle bundle=getIntent().getExtras();
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override public void onOrderStatusFailed(String msg) {
        showToast(msg);
    }
}
