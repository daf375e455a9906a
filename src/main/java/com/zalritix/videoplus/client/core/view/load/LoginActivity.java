/*
 * Handles phone-number login with an SMS code. The user requests a code, which the presenter
 * fetches, then submits phone and code to log in, or takes the trial or cancel path. The presenter
 * reports back through the View callbacks, which restore buttons and progress bars and choose the
 * next screen. After a code is sent, a background thread posts one message per second to mHandler,
 * which counts mTime down on the main thread and re-enables the code button at zero. The last
 * logged-in phone number is kept in shared preferences and filled in on the next launch.
 */
package com.zalritix.videoplus.client.core.view.load;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseActivity;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.contract.load.LoginContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.load.LoginPresenter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.utils.SystemUtil;
import com.zalritix.videoplus.client.utils.ValidatorUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 登陆页<br>
 */

public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.shishiBtn)
    RelativeLayout shishiBtn;
    @BindView(R.id.tv_login_tip)
    TextView tvLoginTip;
    @BindView(R.id.iv_china_mobile)
    ImageView ivChinaMobile;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_identify)
    EditText etIdentify;
    @BindView(R.id.bt_identify)
    Button btIdentify;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.bt_trial)//试用
            Button btTrial;
    @BindView(R.id.iv_family)
    ImageView ivFamily;
    @BindView(R.id.progressbar_identify)
    ProgressBar progressbarIdentify;
    @BindView(R.id.progressbar_submit)
    ProgressBar progressbarSubmit;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    private LoginPresenter mPresenter;
    /**
     * Seconds left in the code countdown. The handler changes it on the main thread and the timer
     * thread reads it, hence volatile; each code request resets it to 60.
     */
    private volatile int mTime = 60;
    /**
     * True from a successful code request until the countdown ends, so that onLoginFail does not
     * re-enable the code button mid-countdown.
     */
    private boolean mCounting;
    private String mPhoneNum;
    private String mCode;

    private int mType; //0—Main,1—Others
    /**
     * Time of the last back press that showed the exit toast, used for the double-press check in
     * onBackPressed.
     */
    private long currentTimeMillis;
    /**
     * Read from the "types" extra with a default of 1, and consulted only after login when mType
     * is not 0: 0 opens MainActivity, and any other value only posts the event.
     */
    private int types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
        mPresenter = new LoginPresenter(this);
        mType = getIntent().getIntExtra("type", 0);

        types = getIntent().getIntExtra("types", 1);


        // Both operands are fixed strings and the second comparison is always true, so the trial
        // button is always hidden here.
        if ("TPBJ".equals("TPJS") || "TPBJ".equals("TPBJ")) {
            btTrial.setVisibility(View.GONE);
        }else{
            btTrial.setVisibility(View.VISIBLE);
        }

        // The label matches onClick: type 0 runs the anonymous login, and other values just close
        // the screen.
        if (mType == 0) {
            btTrial.setText(R.string.login_try);
        } else {
            btTrial.setText(R.string.cancel);
        }

    }

    private void initView() {

        // These fixed-string tests always take the else branch in the first block and the body in
        // the second, so the tip text shows, both images are hidden and the saved phone number is
        // filled in.
        if ("TPBJ".equals("TPJS")) {
            ivChinaMobile.setVisibility(View.VISIBLE);
            tvLoginTip.setVisibility(View.GONE);
            ivFamily.setVisibility(View.VISIBLE);
        } else {
            ivChinaMobile.setVisibility(View.GONE);
            tvLoginTip.setVisibility(View.VISIBLE);
            ivFamily.setVisibility(View.GONE);
        }

        if ("TPBJ".equals("TPBJ")) {
            String getPhone = phoneNumberManage(false, "");
            if (!TextUtils.isEmpty(getPhone)) {
                etPhone.setText(getPhone);
            }

        }
    }



    /**
     * When isAdd is true, stores phone under "phoneNumber" in the "loginphone" preferences with a
     * synchronous commit and returns "". Otherwise it ignores phone and returns the stored number,
     * or "" if none was saved.
     */
    private String phoneNumberManage(boolean isAdd, String phone) {
        if (isAdd) {
            SharedPreferences sPreferences = getSharedPreferences("loginphone", MODE_PRIVATE | MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sPreferences.edit();
            editor.putString("phoneNumber", phone);
            editor.commit();
            return "";
        } else {
            SharedPreferences sPreferences = getSharedPreferences("loginphone", MODE_PRIVATE | MODE_MULTI_PROCESS);
            return sPreferences.getString("phoneNumber", "");
        }
    }


    @OnClick({R.id.bt_identify, R.id.bt_submit, R.id.bt_trial})
    public void onClick(View view) {
        // Both fields are re-read and trimmed on every click, so each branch sees the current
        // input.
        mPhoneNum = etPhone.getText().toString().trim();
        mCode = etIdentify.getText().toString().trim();
        switch (view.getId()) {
            case R.id.bt_identify:
                // Resetting before the request makes a new countdown start from 60 even when an
                // earlier one left mTime at -1.
                mTime = 60;
                if (!TextUtils.isEmpty(mPhoneNum) && ValidatorUtil.isMobile(mPhoneNum)) {
                    btIdentify.setVisibility(View.GONE);
                    progressbarIdentify.setVisibility(View.VISIBLE);
                    mPresenter.getValidateCode(mPhoneNum);
                } else {
                    showToast(R.string.phone_incorrect);
                }
                break;
            case R.id.bt_submit:
                SystemUtil.hideSoftInput(this);
                if (TextUtils.isEmpty(mPhoneNum) || TextUtils.isEmpty(mCode) || !ValidatorUtil.isMobile(mPhoneNum)) {
                    showToast(R.string.phoneorcode_incorrect);
                } else {
                    // The submit and code buttons are disabled while the login request is pending
                    // so it cannot be sent twice. Both onLoginSuccess and onLoginFail restore
                    // them.
                    btSubmit.setVisibility(View.INVISIBLE);
                    btSubmit.setClickable(false);
                    btIdentify.setClickable(false);
                    progressbarSubmit.setVisibility(View.VISIBLE);
                    mPresenter.userSuperLogin(mPhoneNum, mCode);
                }
                break;
            case R.id.bt_trial:
                if (mType == 0) { //1-其他进入会退出activity
                    mPresenter.userAnonyLogin();//匿名登录
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnonySuccess() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onLoginSuccess() {
        btSubmit.setVisibility(View.VISIBLE);
        btSubmit.setClickable(true);
        btIdentify.setClickable(true);
        progressbarSubmit.setVisibility(View.GONE);
        // For type 0, the first successful login opens the guide once, because IS_GUIDED defaults
        // to true and is then stored as false. Later logins post event 1003 and open MainActivity.
        if (mType == 0) {
            //新手引导页判断
            boolean is = SaveValueToShared.getInstance().getBooleanFromSP(this, "IS_GUIDED", true);
            if (is) {
                startActivity(new Intent(this, GuiderActivity.class));
                SaveValueToShared.getInstance().saveToSP(this, "IS_GUIDED", false);
            } else {
                EventBus.getDefault().post(new MessageEvent(1003));
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            // This fixed-string test is always true, so for other types the types extra decides
            // between opening MainActivity and only posting event 1003.
            if ("TPBJ".equals("TPJS") || "TPBJ".equals("TPBJ")) {
                if (types == 0) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    EventBus.getDefault().post(new MessageEvent(1003));
                }
            } else {
                EventBus.getDefault().post(new MessageEvent(1003));
            }
        }
        // Runs after navigation is started and stores the logged-in user's phone, which initView
        // fills in next time.
        phoneNumberManage(true, UserService.getInstance().getUser().getPhoneNo());
        finish();
    }

    @Override
    public void onCodeSuccess() {
        showToast(R.string.get_identify_code_success);
        btIdentify.setVisibility(View.VISIBLE);
        progressbarIdentify.setVisibility(View.GONE);
        btIdentify.setClickable(false);
        mCounting = true;
        // The timer thread sends an empty message every second while mTime is not negative. The
        // handler does the decrementing, so the loop ends on its next check after the handler
        // takes mTime below zero.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mHandler != null && mTime >= 0) {
                    mHandler.sendMessage(new Message());
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onCodeFail() {
        showToast(R.string.get_identify_code_failed);
        //validate code get failed, restore btIdentify so it can be tapped again

        btIdentify.setVisibility(View.VISIBLE);
        progressbarIdentify.setVisibility(View.GONE);
    }

    @Override
    public void onLoginFail(String fail) {
        btSubmit.setVisibility(View.VISIBLE);
        btSubmit.setClickable(true);
        // Leaves the code button disabled while the countdown is still running.
        btIdentify.setClickable(!mCounting);
        progressbarSubmit.setVisibility(View.GONE);
        // Empty messages and messages containing "Exception" or "exception" are not shown.
        if (!TextUtils.isEmpty(fail) && !fail.contains("Exception") && !fail.contains("exception")) {
            showToast(fail);
        }
    }



    //在主线程更新验证码倒计时
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Post-decrement shows the value before lowering it. Starting from 60, the messages
            // show 60, 59 … 1 with the time tip. The message that reads 0 restores the get-code
            // label, re-enables the button and clears mCounting, leaving mTime at -1.
            int temp = mTime--;
            if (temp > 0) {
                String text = temp + getResources().getString(R.string.time_tip);
                btIdentify.setText(text);
            } else {
                btIdentify.setText(R.string.get_code);
                btIdentify.setClickable(true);
                mCounting = false;
            }
        }
    };



    @Override
    public void onBackPressed() {
        // This condition is always true, so leaving needs two back presses within 1000 ms. A first
        // press, or one after a longer gap, shows a toast and records the time; the second press
        // asks App to finish.
        if ("TPBJ".equals("TPJS")
                || "TPBJ".equals("TPBJ")) {
            if (System.currentTimeMillis() - currentTimeMillis > 1000) {
                currentTimeMillis = System.currentTimeMillis();
                showToast(R.string.toast_exit_app_press_more);
            } else {
                App.getInstance().finishActivity();
            }
        } else {
            super.onBackPressed();
        }
    }
}
