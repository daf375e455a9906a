/*
 * Turns a scanned QR code, delivered as a type 5005 EventBus message, into a device report to the
 * server and passes the result to a relation listener. The code must start with "h" and carry a
 * non-empty userid query parameter. The report is sent only when MsConnectManager.IS_START_MC is
 * true; otherwise a toast explains the failure. The constructor registers on EventBus and installs
 * a default listener that a caller can replace. onDestroy must be called to unregister and drop
 * the listener.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zalritix.videoplus.client.BaseActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.contract.load.ConnectTvContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.ToastUtil;
import com.zalritix.videoplus.client.widget.CustomToast;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

public class MipcaCaptureManager {
	private static final String TAG = MipcaCaptureManager.class.getSimpleName();
	/**
	 * Used for toasts and, in the default listener, to start and finish screens.
	 */
	private BaseActivity mActivity;

	private ConnectTvContract.View mCreateRelationListener;

	public MipcaCaptureManager(BaseActivity activity) {
		EventBus.getDefault().register(this);
		mActivity = activity;

		// The default listener shows an image toast on success. When the host is a RemoteActivity,
		// it waits one second, then starts a new RemoteActivity and finishes the current one.
		mCreateRelationListener = new ConnectTvContract.View() {
			@Override
			public void onCreateRelationSuccess() {
				ToastUtil.showImageToast(mActivity, R.mipmap.relation_sucess);
				// into remote activity directly
				if (mActivity instanceof RemoteActivity) {
					Observable.timer(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
						@Override public void onCompleted() {

						}

						@Override public void onError(Throwable e) {

						}

						@Override public void onNext(Long aLong) {
							mActivity.startActivity(new Intent(mActivity, RemoteActivity.class));
							mActivity.finish();
						}
					});
				}

			}

			@Override public void onCreateRelationFailure(String code) {
				Log.i(TAG, "create relation failure : " + code);
				new CustomToast.Builder(mActivity).setState(false).setText(R.string.scan_failed)
								.setSubText(true, R.string.scan_failed_desc).create();
			}
		};
	}

	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// With the listener null, report results that arrive later are dropped by the null checks
		// in reportDeviceInfo.
		mCreateRelationListener = null;
	}

	public void setCreateRelationListener(ConnectTvContract.View createRelationListener) {
		mCreateRelationListener = createRelationListener;
	}

	/**
	 * Delivered on the main thread, so the toasts and activity calls here run on the UI thread.
	 * Example: content whose query string has userid=42 reports tvUid 42, while empty text or text
	 * not starting with h is rejected before it is parsed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void updataInfo(MessageEvent messageEvent) {
		switch (messageEvent.getType()) {
			case 5005:
				String url = messageEvent.getContent();
				if (TextUtils.isEmpty(url) || !url.startsWith("h")) {
					mActivity.showToast(R.string.guider_qrcode_not_tv);
					return;
				}
				String tvUid = Uri.parse(url).getQueryParameter("userid");
				if (TextUtils.isEmpty(tvUid)) {
					Log.e(TAG, "tvUid is null");
					mActivity.showToast(R.string.guider_qrcode_not_tv);
					return;
				}
				Log.i(TAG, "tvUid = " + tvUid);
				if (MsConnectManager.IS_START_MC) {
					reportDeviceInfo(tvUid);
				} else {
					Log.e(TAG, "mc is not started");
					new CustomToast.Builder(mActivity).setState(false).setText(R.string.scan_failed)
									.setSubText(true, R.string.scan_failed_desc).create();
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Fills a fixed parameter map for a scan report and sends it for the given device uid. A true
	 * response calls onCreateRelationSuccess, and false calls onCreateRelationFailure with a fixed
	 * message. A transport failure passes its code through. Each of these happens only if a
	 * listener is still set.
	 */
	public void reportDeviceInfo(String tvUid) {
		Map<String, String> params = new HashMap<>();
		params.put("init", "true");
		params.put("operType", "Ukonwn");
		params.put("reportType", "SCANCODE");
		params.put("version", BimsUtils.getInstance().getValue("BIMS_DOMAIN"));
		params.put("area", BimsUtils.getInstance().getValue("BIMS_DOMAIN"));

		MsConnectManager.getInstance().reportDeviceInfo(tvUid, params, new BaseModelCallBack<Boolean>() {
			@Override public void onResponse(Boolean response) {
				if (response) {
					if (mCreateRelationListener != null) {
						mCreateRelationListener.onCreateRelationSuccess();
					}
				} else {
					if (mCreateRelationListener != null) {
						mCreateRelationListener.onCreateRelationFailure("create relation failure");
					}
				}
			}

			@Override public void onFailure(String code) {
				if (mCreateRelationListener != null) {
					mCreateRelationListener.onCreateRelationFailure(code);
				}
			}
		});
	}

}
