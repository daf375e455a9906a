/*
 * Lets the user choose a payment method for an order and routes each choice. initData reads a
 * PayBean from the Intent, stores the extras in the static bundle and asks PayPresenter for the
 * order details. onSuccessOrderDetails then shows the price and only the method buttons listed in
 * the order's pay types. onClick builds a request map from the PayBean and the details, then
 * either calls the presenter or opens MiguPayActivity. Presenter callbacks lead on to the finish
 * screen, the phone-pay dialog or screen, or H5PayActivity. An EventBus event of type 1006 closes
 * this screen.
 */
package com.zalritix.videoplus.client.core.view.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.order.OrderDetailsBean;
import com.zalritix.videoplus.client.core.bean.order.OrderSessionBean;
import com.zalritix.videoplus.client.core.bean.pay.PayBean;
import com.zalritix.videoplus.client.core.bean.pay.PhoneCreateResult;
import com.zalritix.videoplus.client.core.contract.pay.PayContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.pay.PayPresenter;
import com.zalritix.videoplus.client.core.view.order.ui.OrderBuyFinishActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.LoadingDailog;
import com.zalritix.videoplus.client.utils.StringUtil;
import com.zalritix.videoplus.client.widget.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择支付方式
 */
public class OrderPayActivity extends BaseToolbarActivity implements PayContract.View {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_h5)
    TextView tvH5;
    @BindView(R.id.tv_migu)
    TextView tvMigu;

    /**
     * The user is read when the activity object is created; its uid and phone number go into
     * phone-pay requests.
     */
    public UserInfoBean user= UserService.getInstance().getUser();
    private LoadingDailog mDialog;
    PayPresenter payPresenter;
    PayBean payBean;
    OrderDetailsBean orderDetails;
    /**
     * Static, so it is shared by every instance. initData replaces it with this activity's extras.
     * Later steps add keys such as miguPayUrl, h5PayUrl, sessionId, orderNo and merchantCode
     * before forwarding it to the next screen.
     */
    public static Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEventMain receives events for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.pay_title));
        mDialog = new LoadingDailog(this);
    }

    private void initData() {
        payBean= (PayBean) getIntent().getSerializableExtra("payBean");
        bundle=getIntent().getExtras();
        payPresenter=new PayPresenter(this,this);
        // The details arrive asynchronously in onSuccessOrderDetails. onClick reads orderDetails,
        // which is set only there.
        payPresenter.findOrderDetails(payBean.getSequenceId());
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }
    @Override
    public void onSuccessOrderDetails(OrderDetailsBean data) {
        if(data!=null){
            orderDetails=data;
            tvMoney.setText(getString(R.string.order_money_tag)+" "+StringUtil.moneyFormat(orderDetails.getPayPrice()));
            // Pay types come as one pipe-separated string; split takes a regex, so the pipe is
            // escaped. For example, "ALIPAY|PHONE" reveals the Alipay and phone buttons. Unknown
            // names are ignored.
            String[] ways=orderDetails.getPayType().split("\\|");
            for (int i=0;i<ways.length;i++){
                switch (ways[i]){
                    case "ALIPAY":
                        tvAlipay.setVisibility(View.VISIBLE);
                        break;
                    case "WEIXIN":
                        tvWechat.setVisibility(View.VISIBLE);
                        break;
                    case "PHONE":
                        tvPhone.setVisibility(View.VISIBLE);
                        break;
                    case "H5PAY":
                        tvH5.setVisibility(View.VISIBLE);
                        break;
                    case "MIGU":
                        tvMigu.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    @Override
    public void onFailure(String msg) {
        // The loading dialog opened in onClick is closed here as well as in the other presenter
        // callbacks.
        showToast(msg);
        mDialog.dismissLoading();
    }
    /**
     *	EventBus 在后台发送消息，在前台主线程中接受。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(MessageEvent event){
        // Type 1006 is posted by PayPhoneActivity after a successful payment, which closes this
        // chooser as well; all other types are ignored.
        switch (event.getType()) {
            case 1006:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessPay() {
        // Forwards the shared static bundle, which still holds the original extras, to the finish
        // screen.
        Intent intent=new Intent(this, OrderBuyFinishActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailurePay() {

    }

    @Override
    public void onSuccessPhoneCreate(PhoneCreateResult phoneCreateResult) {
        // "1" asks for confirmation in a dialog and then pays by link id. "2" opens
        // PayPhoneActivity with the result and the bundle so an SMS code can be entered. Any other
        // value only closes the loading dialog.
        switch (phoneCreateResult.getIsNeedSmsCode()){
            case "1":
                showPayDialog(phoneCreateResult.getLinkId());
                break;
            case "2":
                Intent intent=new Intent(OrderPayActivity.this,PayPhoneActivity.class);
                intent.putExtra("PhoneCreateResult",phoneCreateResult);
                intent.putExtras(bundle);
                startActivity(intent);
            default:
                break;
        }
        mDialog.dismissLoading();
    }

    @Override
    public void onNoNetWork() {
        mDialog.dismissLoading();
        showToast(R.string.mediaplayer_network_unconnect);
    }

    @Override
    public void showTost(String message) {
        showToast(message);
    }

    @Override
    public void dismissLoading() {
        mDialog.dismissLoading();
    }
    @OnClick({R.id.tv_wechat, R.id.tv_alipay, R.id.tv_phone,R.id.tv_h5, R.id.tv_migu})
    public void onClick(View view) {
        // The presenter callbacks close this loading dialog when the request ends.
        mDialog.showLoading();
        Map<String, String> params = new HashMap<>();
        // Null PayBean fields are sent as empty strings. These five entries are shared by every
        // method.
        params.put("sequenceId", payBean.getSequenceId()==null?"":payBean.getSequenceId());
        params.put("payCode", payBean.getPayCode()==null?"":payBean.getPayCode());
        params.put("businessType", payBean.getBusinessType()==null?"":payBean.getBusinessType());
        params.put("productId", orderDetails.getProductId());
        params.put("contentId", orderDetails.getContentId());

        switch (view.getId()) {
            case R.id.tv_wechat:
                // WeChat and Alipay requests differ only in payType.
                params.put("payType", "WEIXIN");
                payPresenter.getPayInfo(params);
                break;
            case R.id.tv_alipay:
                params.put("payType", "ALIPAY");
                payPresenter.getPayInfo(params);
                break;
            case R.id.tv_phone:
                // Phone payment adds order, amount, product and user fields. productId is
                // overwritten with the service id, and several fields are sent empty.
                params.put("orderNo", payBean.getSequenceId()==null?"":payBean.getSequenceId());
                params.put("merchantCode", payBean.getMerchantCode()==null?"":payBean.getMerchantCode());
                params.put("totalAmount", orderDetails.getPayPrice());
                params.put("productId", orderDetails.getServiceId());
                params.put("productName", orderDetails.getProductName());
                params.put("contentName", orderDetails.getContentName());
                params.put("userId", "");
                params.put("custId", orderDetails.getCustId());//订单信息
                params.put("uid", Long.toString(user.getUid()));
                params.put("phoneNum", user.getPhoneNo());
                params.put("deviceSno", "");
                params.put("token", "");
                params.put("spToken", "");
                params.put("source", "PHONE");

                payPresenter.createPhonePayOrder(params);
                break;
            case R.id.tv_h5:
                // H5 payment needs a session first; the flow continues in onGetSessionIdSuccess or
                // onGetSessionIdFailure.
                String orderNoString = payBean.getSequenceId()==null?"":payBean.getSequenceId();
                String merchantCodeString = payBean.getMerchantCode()==null?"":payBean.getMerchantCode();

                payPresenter.getSessionId(orderNoString, merchantCodeString,orderDetails);
                break;
            case R.id.tv_migu:
                Intent intent = new Intent(OrderPayActivity.this, MiguPayActivity.class);
                // The order's pay URL is percent-decoded into the shared bundle, and this screen
                // closes after starting MiguPayActivity.
                bundle.putString("miguPayUrl", Uri.decode(orderDetails.getPayUrl()));
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismissLoading();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. It opens a dialog whose left button finishes
        // the activity and whose right button's listener does nothing.
        showBackDialog();
    }

    private void showBackDialog() {
        new CustomDialog.Builder(this)
                .setTitle(R.string.pay_dialog_title)
                .setTitleVisibility(true)
                .setContent(R.string.pay_dialog_content)
                .setLeftBtn(true, R.string.pay_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setRightBtn(true, R.string.pay_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create().show();
    }

    /**
     * Confirmation for a phone payment that needs no SMS code. Confirm calls phonePay with the
     * link id, and the result arrives through onSuccessPay or onFailurePay. Cancel closes this
     * screen.
     */
    private void showPayDialog(final String linkId) {
        new CustomDialog.Builder(this)
                .setTitle(orderDetails.getProductName())
                .setTitleVisibility(true)
                .setContent("确认开通" + orderDetails.getProductName() + "业务？")
                .setLeftBtn(true, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setRightBtn(true, R.string.xmpp_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        payPresenter.phonePay(linkId);
                    }
                }).create().show();
    }

    /**
     * Adds the redirect URL, session id and order identifiers to the bundle; H5PayActivity reads
     * these same keys in onCreate. This screen then closes.
     */
    @Override public void onGetSessionIdSuccess(OrderSessionBean response) {
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismissLoading();
        }
        Intent intent=new Intent(this,H5PayActivity.class);
        bundle.putString("h5PayUrl",response.getRedirectUrl());
        bundle.putString("sessionId",response.getSessionId());

        bundle.putString("orderNo", payBean.getSequenceId() == null ? "" : payBean.getSequenceId());
        bundle.putString("merchantCode", payBean.getMerchantCode() == null ? "" : payBean.getMerchantCode());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override public void onGetSessionIdFailure(String err) {
        Log.d("OrderPayActivity", "onGetSessionIdFailure() err : " + err);
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismissLoading();
        }
        // The server's error text replaces this fixed message unless it is null or empty.
        String msg = "支付跳转失败！！";
        if(!TextUtils.isEmpty(err)){
            msg = err;
        }
        showToast(msg);
    }
}
