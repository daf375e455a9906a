// Stand-in for the Weibo share SDK's IWeiboHandler (com.sina.weibo.sdk).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
