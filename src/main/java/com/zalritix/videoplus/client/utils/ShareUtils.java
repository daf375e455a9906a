/*
 * Shares a page link with a title to one of four targets picked by the type string, matched
 * ignoring case. "weixin" sends a webpage message to a WeChat chat and "circle" sends it to the
 * WeChat timeline, each with a 110x110 PNG thumbnail. "weibo" sends a text post through the Weibo
 * API, and "contact" opens the SMS composer. When the needed app is missing, a ToastUtil message
 * is shown instead. Request ids come from buildTransaction, and the remaining helpers are small
 * standalone conversions.
 */
package com.zalritix.videoplus.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.model.pay.WXapiManager;
import com.zalritix.videoplus.client.shareapi.WeiboapiManager;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareUtils {

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value 100 has no effect; the
     * array grows with the pixel count, which is why Share scales the thumbnail first.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }


    public static String buildTransaction(final String type) {
        // A prefix such as "video_normal_weixin_" gets the current time appended; a null prefix
        // leaves just the time, as text.
        return (type == null) ? String.valueOf(DateUtil.getCurrentTime()) : type + DateUtil.getCurrentTime();
    }

    /**
     * 获得文件大小  filePath:文件路径
     */
    public static long getFileSize(String filePath) {
        // Zero comes back for a null path and for a path that does not exist, so callers cannot
        // tell those cases apart from an empty file.
        long size = 0;
        if(filePath!=null) {
            File file = new File(filePath);
            if(file!=null && file.exists()) {
                size= file.length();
            }
        }
        return size;
    }

    /**
     * 3、4返回false，其他返回true
     */
    public static Boolean getSharepath(int state) {
        // Starts as true, so only 3 and 4 turn it false; 0, negatives and any other value stay
        // true.
        Boolean ispath=true;
        if (state == 1 || state==2) {
            ispath = true;
        } else if (state == 3 || state==4) {
            ispath = false;
        }
        return ispath;
    }

    public static void Share(Context context, String url, String filepath, String title, String account, String type) {
        // Both SDK handles are fetched and checked for an installed app on every call, even for
        // "contact" or an unknown type, which then does nothing.
        IWXAPI wxApi = WXapiManager.getWXapi(context);
        boolean mIsWXAppInstalled = wxApi.isWXAppInstalled();
        IWeiboShareAPI mWeiboShareAPI = WeiboapiManager.getWeiboapi(context);
        boolean mIsSinaWeiboInstalled = mWeiboShareAPI.isWeiboAppInstalled();
        if (type.equalsIgnoreCase("weixin") || type.equalsIgnoreCase("circle")) {
            if (!mIsWXAppInstalled) {
                ToastUtil.showMessage(context, context.getResources().getString(R.string.pay_wechat_install));
            } else {
                String url2 = url;
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url2;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                if (type.equalsIgnoreCase("weixin")) {
                    // Only a chat share uses the account name plus the share_interesting text; a
                    // timeline share repeats the title.
                    msg.description = account + context.getResources().getString(R.string.share_interesting);
                } else if (type.equalsIgnoreCase("circle")) {
                    msg.description = title;
                }
                Bitmap thumb = null;
                try {
                    // A missing or undecodable file gives null, which the next check replaces with
                    // the bundled share_shijia image.
                    thumb = BitmapFactory.decodeFile(filepath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (thumb == null) {
                    thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_shijia);
                }
                // Scales to a fixed 110x110 whatever the source aspect ratio. The source is
                // recycled next unless it was returned as is, so only thumbBmp may be used after this.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 110, 110, true);
                if (thumbBmp != thumb) {
                    thumb.recycle();
                }
                msg.thumbData = bitmap2Bytes(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // Chooses where the message lands: "weixin" goes to a single chat and "circle" to
                // the timeline.
                if (type.equalsIgnoreCase("weixin"))
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                else if (type.equalsIgnoreCase("circle"))
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                String txt = "video_normal_" + type + "_";
                req.transaction = buildTransaction(txt);
                wxApi.sendReq(req);
            }
        } else if (type.equalsIgnoreCase("weibo")) {
            if (!mIsSinaWeiboInstalled) {
                ToastUtil.showMessage(context, context.getResources().getString(R.string.share_weibo_install));
            } else {
                // 1. 初始化微博的分享消息
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                TextObject textObject = new TextObject();
                // The post text is the share_title1 string, then the title, two spaces and the
                // URL, and the URL is also set as the link target.
                textObject.text = context.getResources().getString(R.string.share_title1) + title + "  " + url;
                textObject.actionUrl = url;
                weiboMessage.textObject = textObject;
                // 2. 初始化从第三方到微博的消息请求
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // 用transaction唯一标识一个请求
                String smtxt = "video_normal_";
                request.transaction = buildTransaction(smtxt);
                request.multiMessage = weiboMessage;

                // 3. 发送请求消息到微博，唤起微博分享界面，context必须是Activity
                mWeiboShareAPI.sendRequest((Activity) context, request);
            }
        } else if (type.equalsIgnoreCase("contact")) {
            // "smsto:" has no recipient, so the user picks one in the SMS app, and the body is
            // prefilled with the title and URL.
            Uri smsToUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", title + "  " + url);
            context.startActivity(sendIntent);
            // Only this branch records a statistics event, and it does so after the composer has
            // been started.
            StatisticsUtil.onEnvent(context, 0, "通讯录");
        }

    }
}
