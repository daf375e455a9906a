/*
 * Shows the order summary for a product passed in the starting intent, then either pays with a
 * coupon when the displayed total is zero or asks the presenter to create an order. The data
 * arrives once through the createOrderParams extra, which initView reads and keeps for the click
 * handler and getBundle. Presenter callbacks drive navigation: a created order opens
 * OrderPayActivity and a completed coupon payment opens OrderBuyFinishActivity. Both pass the same
 * extras from getBundle and then close this screen. Pressing Back asks for confirmation first.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.order.CreateOrderParams;
import com.zalritix.videoplus.client.core.bean.pay.PayBean;
import com.zalritix.videoplus.client.core.contract.order.CreateOrderContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.order.CreateOrderPresenter;
import com.zalritix.videoplus.client.core.view.pay.OrderPayActivity;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.utils.StringUtil;
import com.zalritix.videoplus.client.widget.CustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 创建订单
 */
public class CreateOrderActivity extends BaseToolbarActivity implements CreateOrderContract.View {

    private static final String TAG = OpenVipActivity.class.getSimpleName();

    @BindView(R.id.activity_create_order_headicon)
    CircleImageView mHeadIcon;
    @BindView(R.id.activity_create_order_nickname)
    TextView mNickname;
    @BindView(R.id.activity_create_order_phone)
    TextView mPhone;

    @BindView(R.id.activity_create_order_productIcon)
    ImageView mProductIcon;
    @BindView(R.id.activity_create_order_productName)
    TextView mProductName;
    @BindView(R.id.activity_create_order_buy_indate)
    TextView mBuyIndate;
    @BindView(R.id.activity_create_order_indate)
    TextView mIndate;
    @BindView(R.id.activity_create_order_price)
    TextView mPrice;

    @BindView(R.id.activity_create_order_ticket)
    TextView mTicket;
    @BindView(R.id.activity_create_order_ticket_null)
    TextView mTicketNull;
    @BindView(R.id.activity_create_order_actualPrice)
    TextView mActualPrice;

    @BindView(R.id.activity_create_order_btn)
    Button mCreateOrderBtn;

    private CreateOrderPresenter mPresenter;
    private CreateOrderParams createOrderParams;
    /**
     * Holds the end-date text computed in initView and forwarded by getBundle; it stays empty when
     * the cycle number is "0".
     */
    private String toIndate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The presenter reports back through the CreateOrderContract.View methods implemented
        // below.
        mPresenter = new CreateOrderPresenter(this);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_order;
    }

    private void initView() {
        Log.i(TAG, "initView() start");
        setTitle(getString(R.string.order_buy_info));
        UserInfoBean user = UserService.getInstance().getUser();

        ImageLoader.getInstance().showHeadImage(this, user.getFaceImg(), mHeadIcon);
        mNickname.setText(user.getNickName());

        mPhone.setText(user.getPhoneNo());


        // The starting intent must carry a CreateOrderParams under this key; it is used here and
        // later in onClick without a null check.
        createOrderParams = (CreateOrderParams) getIntent().getSerializableExtra("createOrderParams");
        ImageLoader.getInstance().showImage(this, createOrderParams.getProductIcon(), mProductIcon);

        mProductName.setText(createOrderParams.getProductName());

        mPrice.setText(getString(R.string.order_money_tag) + " " + StringUtil.moneyFormat(createOrderParams.getProductPrice()));//原价
        mBuyIndate.setText(getString(R.string.order_buy_remain_indate) + createOrderParams.getExpireDateDesc());
        // A cycle number of "0" hides the validity line. Otherwise the end date is derived from
        // the cycle unit and number, counted from a base date.
        if (createOrderParams.getPpCycleNum().equals("0")) {
            mIndate.setVisibility(View.INVISIBLE);
        } else {
            mIndate.setVisibility(View.VISIBLE);
            if (createOrderParams.getBusinessType().equals("MEMBER")) {

                // A current VIP buying membership extends from their existing expiry date, while
                // non-VIPs and non-member products count from the product start time.
                if (user.getIsVip()) {
                    toIndate = StringUtil.formatOrderDateVip(createOrderParams.getPpCycleUnit(), createOrderParams.getPpCycleNum(), user.getVipExpireDate());
                } else {
                    toIndate = StringUtil.formatOrderDateVip(createOrderParams.getPpCycleUnit(), createOrderParams.getPpCycleNum(), createOrderParams.getStartTime());
                }
            } else {
                toIndate = StringUtil.formatOrderDateVip(createOrderParams.getPpCycleUnit(), createOrderParams.getPpCycleNum(), createOrderParams.getStartTime());

            }
        }
        mIndate.setText(getString(R.string.order_indate).toString() + toIndate);

        // The total shown by either branch is read back in onClick to choose the payment path.
        if (createOrderParams.getTicket() == null) { //无 可用优惠卷
            mTicket.setVisibility(View.GONE);
            mTicketNull.setVisibility(View.VISIBLE);
            mActualPrice.setText(getString(R.string.order_money_tag) + " " + StringUtil.moneyFormat(createOrderParams.getProductPrice()));
        } else {//有可用优惠卷
            mTicket.setVisibility(View.VISIBLE);
            mTicket.setText("已使用优惠券：¥" + StringUtil.moneyFormat(createOrderParams.getTicket().getTicketPrice()));
            mTicketNull.setVisibility(View.GONE);

            // With a coupon the total is always shown as zero, whatever the coupon's value is
            // compared to the price.
            mActualPrice.setText(getString(R.string.order_money_tag) + " 0.00");
        }


        Log.i(TAG, "initView() end");
    }

    private void initData() {
        Log.i(TAG, "initData() start");
        Log.i(TAG, "initData() end");
    }


    @OnClick(R.id.activity_create_order_btn)
    public void onClick() {
        // The free path is taken only when the total text equals this exact string, so it depends
        // on order_money_tag producing the same prefix. This path reads the ticket number, so it
        // needs a ticket to be present.
        if (mActualPrice.getText().toString().equals("¥ 0.00")) {//免费
            Map<String, String> map = new HashMap<>();
            map.put("sequenceId", "");
            map.put("payCode", createOrderParams.getTicket().getTicketNo());
            map.put("businessType", createOrderParams.getBusinessType());
            map.put("productId", createOrderParams.getProductId());
            map.put("contentId", "");
            map.put("payType", "ETICKET");
            // Pays directly with the coupon; the result arrives in onPaySuccess or onPayFailure.
            mPresenter.pay(map);
        } else {
            Map<String, String> args = new HashMap<>();
            args.put("productId", createOrderParams.getProductId());
            args.put("contentId", createOrderParams.getContentId());
            args.put("businessType", createOrderParams.getBusinessType());

            // Paid path: the server creates the order, and onCreateOrderSuccess receives its
            // sequence id and merchant code.
            mPresenter.createOrder(args);
        }
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back only closes the screen through the left button; the right
        // button keeps the user on this screen.
        new CustomDialog.Builder(this).setTitle(R.string.order_buy).setTitleVisibility(true).setContent(R.string.order_buy_tip)
                .setLeftBtn(true, R.string.order_goway, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setRightBtn(true, R.string.order_goon_buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onCreateOrderSuccess(String sequenceId, String merchantCode) {
        Intent intent = new Intent(this, OrderPayActivity.class);
        // The payment screen receives the PayBean plus the same extras the free path sends to the
        // finish screen.
        PayBean payBean = new PayBean(sequenceId, createOrderParams.getBusinessType(), merchantCode);
        intent.putExtra("payBean", payBean);
        Bundle bundle = getBundle();
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreateOrderFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onPaySuccess(String sequenceId) {
        Intent intent = new Intent(this, OrderBuyFinishActivity.class);
        Bundle bundle = getBundle();
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPayFailure(String msg) {
        Log.e(TAG, "onPayFailure() error : " + msg);
        // The server message is only logged; the user sees a fixed string resource instead.
        showToast(R.string.order_create_order_error2);
    }


    /**
     * Collects the extras shared by both follow-up screens: business type, remaining-term text,
     * computed end date, cycle number and play data.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();

        bundle.putString("businessType", createOrderParams.getBusinessType());
        bundle.putString("expireNum", createOrderParams.getExpireDateDesc());
        bundle.putString("toIndate", toIndate);
        bundle.putString("PpCycleNum", createOrderParams.getPpCycleNum());
        bundle.putSerializable("PlayData", createOrderParams.getPlayData());

        return bundle;
    }
}
