/*
 * Completes a phone-bill payment that needs an SMS code. It receives the PhoneCreateResult from
 * OrderPayActivity and shows the user's phone number read-only. On entry it starts a 90-second
 * countdown on the code button. The code button restarts the countdown and asks the presenter for
 * a code for the result's link id; the pay button sends the link id with the entered code. Success
 * opens the finish screen and posts event 1006 so OrderPayActivity closes. Result PAY-344 shows an
 * inline tip, and other payment failures show a dialog.
 */
package com.zalritix.videoplus.client.core.view.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.pay.PhoneCreateResult;
import com.zalritix.videoplus.client.core.bean.pay.PhonePayResult;
import com.zalritix.videoplus.client.core.contract.pay.PayPhoneContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.pay.PayPhonePresenter;
import com.zalritix.videoplus.client.core.view.order.ui.OrderBuyFinishActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.LoadingDailog;
import com.zalritix.videoplus.client.widget.CustomDialog;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 手机支付界面
 */
public class PayPhoneActivity extends BaseToolbarActivity implements PayPhoneContract.View {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_code)
    Button btCode;
    @BindView(R.id.tv_codetip)
    TextView tvCodetip;
    PayPhonePresenter mPresenter;
    LoadingDailog mDialog;

    PhoneCreateResult phoneCreateResult = null;
    /**
     * Holds the running countdown so onDestroy can stop it; each countDown call reassigns it.
     */
    Subscription mCountDownSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mDialog = new LoadingDailog(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.pay_phone_title));
        // The phone number comes from the stored user and is shown only, not edited.
        etPhone.setEnabled(false);
    }

    private void initData() {
        phoneCreateResult = (PhoneCreateResult) getIntent().getSerializableExtra("PhoneCreateResult");
        mPresenter = new PayPhonePresenter(this, this);
        UserInfoBean user = UserService.getInstance().getUser();
        etPhone.setText(user.getPhoneNo());
        // The countdown starts on entry, keeping the code button disabled for 90 seconds.
        countDown();
    }

    @OnTextChanged(R.id.et_code)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit to the code hides the tip that onFailurePay may have shown.
        tvCodetip.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_phone;
    }


    @OnClick({R.id.bt_code, R.id.bt_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_code:
                getSmsCode();
                break;
            case R.id.bt_pay:
                pay();
                break;
            default:
                break;
        }
    }

    private void pay() {
        // An empty code only shows a hint toast; without a PhoneCreateResult nothing is sent.
        if (TextUtils.isEmpty(etCode.getText())) {
            showToast(getString(R.string.pay_sms_hint_code));
        } else {
            if (phoneCreateResult != null) {
                mDialog.showLoading();
                String linkId = phoneCreateResult.getLinkId();
                mPresenter.phonePay(linkId, etCode.getText().toString());
            }
        }
    }

    private void getSmsCode() {
        // The countdown restarts before the request, even when there is no link id.
        countDown();
        if (phoneCreateResult != null) {
            String linkId = phoneCreateResult.getLinkId();
            mPresenter.getCode(linkId);
        }
    }

    @Override
    public void onSuccessPay() {

        mDialog.dismissLoading();
        Intent intent = new Intent(this, OrderBuyFinishActivity.class);
        // These extras include the bundle OrderPayActivity forwarded, so the finish screen gets
        // the same order data.
        Bundle bundle = getIntent().getExtras();
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        // Event 1006 makes OrderPayActivity finish in its onEventMain.
        EventBus.getDefault().post(new MessageEvent(1006));
    }

    @Override
    public void onFailurePay(PhonePayResult obj) {
        mDialog.dismissLoading();
        // getResult is read only for a non-null result. PAY-344 shows the inline tip; anything
        // else, including null, opens the failure dialog.
        if (obj != null && obj.getResult().equals("PAY-344")) {
            tvCodetip.setVisibility(View.VISIBLE);
        } else {
            showDialog();
        }

    }

    @Override
    public void onFailure(String msg) {
        mDialog.dismissLoading();
    }

    @Override public void onNoNetWork() {
        showToast(R.string.mediaplayer_network_unconnect);
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown here keeps its observer from updating the button after the
        // activity is destroyed.
        if (mCountDownSubscription != null && !mCountDownSubscription.isUnsubscribed()) {
            mCountDownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 倒计时显示
     */
    private void countDown() {
        // interval emits 0, 1, 2 and so on each second, starting at once. take(91) keeps 0 to 90,
        // and the map turns these into 90 down to 0. After five seconds the button shows 85.
        // onCompleted fires after the 0 tick.
        mCountDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(91)//包含初始时的一次
                .map(new Func1<Long, Long>() {
                    @Override public Long call(Long aLong) {
                        return 90 - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Runs when subscribed, so the button is disabled before the first tick
                    // arrives.
                    @Override public void call() {
                        btCode.setEnabled(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override public void onCompleted() {
                        // When the count ends, the original label comes back and the button can
                        // request a new code.
                        btCode.setText(R.string.pay_sms_getcode);
                        btCode.setEnabled(true);
                    }

                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override public void onNext(Long aLong) {
                        btCode.setText(aLong + getString(R.string.pay_sms_codemsg));
                    }
                });
    }

    private void showDialog() {
        // The left button is hidden, and the right button's listener does nothing.
        new CustomDialog.Builder(this)
                .setTitle(R.string.pay_phone_tip)
                .setTitleVisibility(true)
                .setContent(R.string.pay_phone_payfail)
                .setLeftBtn(false, R.string.cancel, null)
                .setRightBtn(true, R.string.pay_phone_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create().show();
    }
}
