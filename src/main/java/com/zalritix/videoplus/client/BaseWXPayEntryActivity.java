/*
 * Receives WeChat payment results through the SDK callback and, on success, opens the
 * order-finished screen and posts an event. Each intent that arrives in onCreate or onNewIntent is
 * handed to the IWXAPI held in the api field, which calls onResp; the activity finishes after any
 * response.
 */
package com.zalritix.videoplus.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zalritix.videoplus.client.core.model.pay.WXapiManager;
import com.zalritix.videoplus.client.core.view.order.ui.OrderBuyFinishActivity;
import com.zalritix.videoplus.client.core.view.pay.OrderPayActivity;
import com.zalritix.videoplus.client.message.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Log.i("pay", "WXPayEntryActivity onCreate");
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_wxpayresult);
		
		api = WXapiManager.getWXapi(this);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("pay", "WXPayEntryActivity onNewIntent");
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest result intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("pay", resp.errCode +"--" + resp.errStr);
		// Only error code 0 leads on; any other code just closes the screen with no navigation or
		// event.
		if(resp.errCode == 0){
			api.unregisterApp(); //付款成功以后注销appID
			Intent intent = new Intent(BaseWXPayEntryActivity.this, OrderBuyFinishActivity.class);
			// The extras come from the static bundle held by OrderPayActivity.
			intent.putExtras(OrderPayActivity.bundle);
			startActivity(intent);
			// Subscribers on the default EventBus receive code 1006 after the finish screen has
			// been started.
			EventBus.getDefault().post(new MessageEvent(1006));
		}
		finish();
	}
}
