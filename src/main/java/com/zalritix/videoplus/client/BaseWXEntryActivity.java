/*
 * Receives share results that the WeChat SDK sends back to the app, shows a success, cancel or
 * failure toast, records statistics, then closes. onCreate and onNewIntent both pass the incoming
 * intent to the IWXAPI held in the api field, which calls back onResp; onReq does nothing.
 * Share-award transactions are logged through sendPushLog, and video shares are counted by type
 * and by a channel parsed from the transaction string.
 */
package com.zalritix.videoplus.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zalritix.videoplus.client.core.model.pay.WXapiManager;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.ToastUtil;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler{
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_wxpayresult);
		
		// The handle must be set here, before handleIntent, because onNewIntent reuses it on this
		// same instance.
		api = WXapiManager.getWXapi(this);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		
	}

	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				ToastUtil.showToastMsg(this, 
						R.drawable.album_record_ok, R.string.album_share_success);
				// Tags are matched by substring, so a tag containing "shareAward" takes this
				// branch even if it also starts with "video".
				if(baseResp.transaction.contains("shareAward")) {
					sendPushLog(baseResp, 0);
					StatisticsUtil.onEnvent(this, "U_Push");
				} else if(baseResp.transaction.startsWith("video")) {
					// For a tag such as "video_short_circle", index 1 gives the type (short gives
					// 1, anything else 0) and index 2 picks one of two channel labels.
					String[] strs = baseResp.transaction.split("_");
					int type = 0;
					if(strs[1].equals("short")){
						type = 1; //short video
					}
					String channelType = "微信";
					if(strs[2].equalsIgnoreCase("circle")) {
						channelType = "朋友圈";
					}
					StatisticsUtil.onEnvent(this, type, channelType);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtil.showToastMsg(this, 
						R.drawable.album_record_cancel, R.string.album_share_cancel);
				// Cancel and failure report result -1 and success reports 0; sendPushLog ignores
				// transactions that are not share awards.
				sendPushLog(baseResp, -1);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			default:
				ToastUtil.showToastMsg(this, 
						R.drawable.album_record_cancel, R.string.share_failure);
				sendPushLog(baseResp, -1);
				break;
		}

		// The activity closes after every response, whatever the outcome.
		finish();
	}

	/**
	 * 分享微信结果日志上传
	 * 只对分享广告位(transaction 含 shareAward)上报, adtype=605, code=="Push", text=“pushtype=分享类型&result=结果”
	 */
	private void sendPushLog(BaseResp resp, int result) {
		String text = null;
		// A tag containing "weixin" is labelled with share_weixin; any other share-award tag is
		// labelled with share_circle.
		if(resp.transaction.contains("shareAward")) {
			if(resp.transaction.contains("weixin")) {
				text = "pushtype=" + getString(R.string.share_weixin) + "&result=" + result;
			} else {
				text = "pushtype=" + getString(R.string.share_circle) + "&result=" + result;
			}
		} else {
			return;
		}
		StatisticsModel.getInstance().logUp("605", "Push", text);
	}
}
