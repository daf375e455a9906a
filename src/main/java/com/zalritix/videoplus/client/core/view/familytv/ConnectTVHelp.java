/*
 * Guides the user through linking the phone to a TV by scanning the TV's QR code. The scan button
 * sends anonymous users to login and everyone else to the scanner, with fromActivity set to this
 * screen's name. onMessageEvent takes the userid query parameter from the scanned link and, while
 * MsConnectManager.IS_START_MC is set, asks ConnectTvPresenter to create the relation; on success
 * the user moves on to CheckFavoriteActivity. The toolbar's skip button instead asks a
 * GuiderPresenter whether a personal result exists, and onSuccess or onFailure then picks the next
 * screen and closes this one.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.contract.load.ConnectTvContract;
import com.zalritix.videoplus.client.core.contract.load.GuiderContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.load.ConnectTvPresenter;
import com.zalritix.videoplus.client.core.presenter.load.GuiderPresenter;
import com.zalritix.videoplus.client.core.view.load.LoginActivity;
import com.zalritix.videoplus.client.core.view.watchlist.ui.CheckFavoriteActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.widget.CustomToast;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConnectTVHelp extends BaseToolbarActivity implements ConnectTvContract.View, GuiderContract.View {

    private static final String TAG = ConnectTVHelp.class.getSimpleName();
    private ConnectTvPresenter mConnectTvPresenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.activity_scan_btn)
    Button mScanBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mConnectTvPresenter = new ConnectTvPresenter(this);
        setTitle(getString(R.string.album_help));
        setRightContent(false, 0, true, R.string.guider_skip_);
        setRightClickListener(new BaseToolbarActivity.RightClickListener() {
            @Override
            public void onRightClick(View view) {
                // A new presenter is built on each tap; the isHavePersonalResult log in onFailure
                // ties the reply handlers below to this request.
                GuiderPresenter mGuiderPresenter = new GuiderPresenter(ConnectTVHelp.this);
                mGuiderPresenter.isHavePersonalResult();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_tv_help;
    }

    @OnClick(R.id.activity_scan_btn)
    public void onClick() {
        // Anonymous users cannot link a TV, so they are sent to login instead of the scanner.
        if (UserService.getInstance().getUser().getIsAnony()) {
            showToast(R.string.tips_unlogin);
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent(this, MipcaCaptureActivity.class);
            // The extra tells the scanner which screen started it.
            intent.putExtra("fromActivity", "ConnectTVHelp");
            startActivity(intent);
        }
    }

    /**
     * Uses the default posting mode, so this runs on whichever thread posted the event. Only the
     * scanner's result for this screen is handled; other screens' events pass by.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() != MessageEvent.MSG_SCAN_CONNECTTV) {
            return;
        }

        // 扫描完成后将扫描结果返回
        Log.i(TAG, "onMessageEvtent result :" + event.toString());

        String url = event.getContent();

        // Only scanned text that starts with h is parsed as a link; anything else shows the
        // not-a-TV-code toast.
        if (url.startsWith("h")) {
            Map<String, String> params = parseActionUrl(url);
			String tvUid = "";
            // A missing userid leaves tvUid null, and TextUtils.isEmpty below treats null and
            // empty alike, so both end in the error log.
            if (params.size() > 0) {
                tvUid = params.get("userid");
            }

            if(!TextUtils.isEmpty(tvUid)) {
                Log.i(TAG, "tvUid = " + tvUid);

                // The relation is requested only while IS_START_MC is set; otherwise the user sees
                // the scan-failed toast and no request is made.
                if (MsConnectManager.IS_START_MC) {
                    mConnectTvPresenter.createRelation(tvUid);
                } else {
                    Log.e(TAG, "mc is not started");
                    new CustomToast.Builder(ConnectTVHelp.this).setState(false).setText(R.string.scan_failed)
                        .setSubText(true, R.string.scan_failed_desc).create();
                }
            }else{
                Log.e(TAG, "tvUid is null");
            }
        } else {
            showToast(R.string.guider_qrcode_not_tv);
        }
    }

    private Map<String, String> parseActionUrl(String actionUrl) {
        Map<String, String> params = new HashMap<String, String>();
        String paramStr = actionUrl.substring(actionUrl.indexOf("?") + 1);
        if (!TextUtils.isEmpty(paramStr)) {
            String[] paramlist = paramStr.split("&");
            for (String str : paramlist) {
                String[] paramcontent = str.split("=");
                // A segment with no value, such as flag or a=, keeps its key with an empty value,
                // while an empty segment from && is skipped.
                if (paramcontent.length > 1) {
                    params.put(paramcontent[0], paramcontent[1]);
                } else if (!TextUtils.isEmpty(paramcontent[0])) {
                    params.put(paramcontent[0], "");
                }
            }
        }
        return params;
    }

    @Override
    public void onCreateRelationSuccess() {

        Log.i(TAG, "create relation success.");

        // After a successful link the user continues to CheckFavoriteActivity, and finish removes
        // this screen from the back stack.
        new CustomToast.Builder(ConnectTVHelp.this).setState(true).setText(R.string.scan_success)
            .setSubText(true, R.string.scan_success_desc).create();
        Intent intent = new Intent(ConnectTVHelp.this, CheckFavoriteActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void onCreateRelationFailure(String error) {
        Log.i(TAG, "create relation failure : " + error);

        // On failure the screen stays open, so the user can scan again.
        new CustomToast.Builder(ConnectTVHelp.this).setState(false).setText(R.string.scan_failed)
            .setSubText(true, R.string.scan_failed_desc).create();

    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // screen once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSuccess(boolean isHave) {
        // With a personal result the user goes to the main screen, otherwise to
        // CheckFavoriteActivity; in both cases this screen then closes.
        if (isHave){
            startActivity(new Intent(ConnectTVHelp.this, MainActivity.class));
        }else {
            Intent intent = new Intent(ConnectTVHelp.this, CheckFavoriteActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onFailure(String error) {
        Log.i(TAG, "isHavePersonalResult onFailure() : " + error);
        // A failed check falls back to the main screen rather than leaving the user here.
        startActivity(new Intent(ConnectTVHelp.this, MainActivity.class));
        finish();
    }
}
