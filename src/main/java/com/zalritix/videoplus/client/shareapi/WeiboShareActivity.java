/*
 * Receives the share result that the Weibo client sends back and shows a toast for success, cancel
 * or failure. It records a statistics event for successful video shares and then closes itself.
 * The API object created in onCreate is kept in a field and reused by onNewIntent, so a result
 * arriving while the activity already exists goes through the same object.
 */
package com.zalritix.videoplus.client.shareapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.ToastUtil;

public class WeiboShareActivity extends Activity implements IWeiboHandler.Response{
    public IWeiboShareAPI mWeiboShareAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpayresult);
        mWeiboShareAPI = WeiboapiManager.getWeiboapi(this);
        // Hands the launching intent to the SDK, which reports the parsed result back through
        // onResponse on this activity.
        mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }
    /**
     * 接收微博客户端返回的分享结果。
     *
     * @param baseResponse 微博返回数据对象
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
            case 0: // 成功
                ToastUtil.showToastMsg(this, R.drawable.album_record_ok, R.string.album_share_success);

                // Only transactions starting with "video" are counted. The second
                // underscore-separated part decides the event type: "short" gives 1 and anything
                // else gives 0. For example, "video_short_12" yields 1 and "video_long_3" yields
                // 0.
                if(baseResponse.transaction.startsWith("video")) {
                    String [] strs =  baseResponse.transaction.split("_");
                    int s = 0;
                    if(strs[1].equals("short")) {
                        s = 1;
                    }
                    StatisticsUtil.onEnvent(WeiboShareActivity.this,s,"微博");
                }
                break;
            case 1: // 取消
                ToastUtil.showToastMsg(this, R.drawable.album_record_cancel, R.string.album_share_cancel);
                break;
            case 2: // 失败
                ToastUtil.showToastMsg(this, R.drawable.album_record_cancel, R.string.share_failure);
                break;
            default:
                break;
        }
        // Runs after every error code, including unknown ones, so the activity does not stay open
        // after handling a response.
        finish();
    }
}
