/*
 * Acts as the launch screen that decides where the user goes after startup. onCreate builds
 * LoadWindowPresenter with this activity as its view and calls register, which either registers
 * the device or fetches BIMS data. The outcome comes back through onSuccess with an AdBean, or
 * through onFailure. onSuccess checks the stored users, the isFirstIn flag and whether the user is
 * anonymous. It then calls jumpToLoginActivity, or starts a VIP check whose onVipSuccess calls
 * jumpToMainActivity. A failure shows a dialog whose only button ends the process.
 */
package com.zalritix.videoplus.client.core.view.load;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseActivity;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.home.AdBean;
import com.zalritix.videoplus.client.core.contract.load.LoadWindowContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.LiveModel;
import com.zalritix.videoplus.client.core.presenter.load.LoadWindowPresenter;
import com.zalritix.videoplus.client.utils.InternetUtil;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

public class LoadWindowActivity extends BaseActivity implements LoadWindowContract.View {
    private LoadWindowPresenter mPesenter;
    private final String TAG = LoadWindowActivity.class.getSimpleName();
    private AdBean mAdBean = null;
    /**
     * type and types start at 1 and are sent to LoginActivity as extras. onSuccess sets type to 0
     * on a first launch and types to 0 for an anonymous user.
     */
    private int type = 1;
    private int types = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_window);

        mPesenter = new LoadWindowPresenter(this);
        register();
        if (InternetUtil.isNetworkConnected(this)) {
        }

    }

    private void register() {
        // No stored zalritixId means the device has not registered yet; otherwise only the BIMS data
        // is fetched. Both paths end in onSuccess or onFailure.
        String zalritixID = SaveValueToShared.getInstance().getStringFromSP(this, "zalritixId", "");
        if (TextUtils.isEmpty(zalritixID)) {
            mPesenter.registerMobile(this);
        } else {
            mPesenter.getBIMS(this);
        }
    }

    @Override
    public void onSuccess(AdBean data) {
        LiveModel.getTimeData();

        mAdBean = data;
        // With no stored user, the user goes straight to jumpToLoginActivity.
        if (UserService.getInstance().count() > 0) {
            // Defaults to true, so a fresh install counts as a first launch; jumpToLoginActivity
            // later stores false.
            boolean isFirstIn = SaveValueToShared.getInstance().getBooleanFromSP(this, "isFirstIn", true);
            if (isFirstIn) {
                type = 0;
                jumpToLoginActivity();
            } else {
                // Anonymous users are tagged in analytics by their anonymous uid. Other users are
                // tagged by phone number and must pass vipAuthentic before moving on.
                if (UserService.getInstance().getUser().getIsAnony()) {

                    Log.i("loadflow","是匿名用户 jumpToMainActivity");
                    if ("TPBJ".equals("TPJS") || "TPBJ".equals("TPBJ")) {
                        types = 0;
                        jumpToLoginActivity();
                    } else {
                        jumpToMainActivity();
                    }

                    MobclickAgent.onProfileSignIn("aUid:" + UserService.getInstance().getUser().getAnonyUid());

                } else {
                    Log.i("loadflow","是正常用户，重新鉴权");
                    long uid = UserService.getInstance().getUid();
                    MobclickAgent.onProfileSignIn("phone:" + UserService.getInstance().getUser().getPhoneNo());
                    mPesenter.vipAuthentic(uid);
                }
            }
        } else {

            jumpToLoginActivity();

        }
    }

    private void jumpToLoginActivity() {
        boolean isFirstIn = SaveValueToShared.getInstance().getBooleanFromSP(this, "isFirstIn", true);
        boolean isAdCache = SaveValueToShared.getInstance().getBooleanFromSP(App.singleton, "isAdCache", false);
        if ("TPBJ".equals("TPJS") || "TPBJ".equals("TPBJ")) {
            Intent intent = new Intent(LoadWindowActivity.this, LoginActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("types", types);
            startActivity(intent);
        } else {
            if (isFirstIn || !isAdCache) {
                Intent intent = new Intent(LoadWindowActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(LoadWindowActivity.this, AdActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("adbean", mAdBean);
                startActivity(intent);
            }
        }
        // Written after the next activity has been started, so the reads above still see the old
        // value; every later launch reads false.
        SaveValueToShared.getInstance().saveToSP(this, "isFirstIn", false);
        finish();
    }

    private void jumpToMainActivity() {
        // Resets the stored watchlist value to 0 every time this path is taken.
        SaveValueToShared.getInstance().saveToSP(this, "watchlist", 0);

        if ("TPBJ".equals("TPJS") || "TPBJ".equals("TPBJ")) {
            Intent intent = new Intent(LoadWindowActivity.this, AdActivity.class);
            // type 0 makes AdActivity end at MainActivity. AdActivity reads its ad record from the
            // database, not from this intent.
            intent.putExtra("type", 0);
            startActivity(intent);
        } else {
            if (mAdBean != null) {
                Intent intent = new Intent(LoadWindowActivity.this, AdActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("adbean", mAdBean);
                startActivity(intent);
            } else {
                Intent intent = new Intent(LoadWindowActivity.this, MainActivity.class);
                startActivity(intent);
            }
        }

        finish();
    }

    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertdialog_xmpp_msg);
        builder.setMessage(R.string.toast_exit_app);
        // Not cancelable, so the only way out is the button, which kills the process.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        AlertDialog dialog = builder.create();
        // A finishing activity cannot host a new dialog window, so the dialog is skipped in that
        // case.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onFailure(String fail) {
        Log.i(TAG, "LoadWindowActivity onFailure = " + fail);
        // Any registration or lookup failure ends here; there is no retry.
        showExitDialog();
    }

    @Override
    public void onVipSuccess() {
        jumpToMainActivity();
    }
}
