/*
 * Shows one order fetched by its sequence id and lets the user watch, pay for or rebuy its
 * content. onCreate reads the order keys from the launching intent and asks the presenter for
 * details. The presenter answers through the contract callbacks, and onFindOrderDetails fills the
 * views and sets each button's visibility, text and style from the business type and order state.
 * A later click on the buy button reads its own text to choose between paying this order, opening
 * the membership screen, or running an authentication request. That request's callback opens order
 * creation. contentId and contentName are set only after a non-member details response.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.zalritix.videoplus.client.core.bean.order.OrderDetailsBean;
import com.zalritix.videoplus.client.core.bean.pay.PayBean;
import com.zalritix.videoplus.client.core.bean.play.AuthenticBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.contract.order.OrderDetailsContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.order.OrderDetailsPresenter;
import com.zalritix.videoplus.client.core.view.pay.OrderPayActivity;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.utils.StringUtil;
import com.zalritix.videoplus.client.utils.ToastUtil;
import com.zalritix.videoplus.client.widget.LoadResultView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseToolbarActivity implements OrderDetailsContract.View {
    @BindView(R.id.activity_order_details_type)
    TextView mOrderType;
    @BindView(R.id.activity_order_details_state)
    TextView mOrderState;
    @BindView(R.id.activity_order_details_poster)
    ImageView mOrderPoster;
    @BindView(R.id.activity_order_details_name)
    TextView mOrderName;
    @BindView(R.id.activity_order_details_remain_indate)
    TextView mOrderRemainIndate;
    @BindView(R.id.activity_order_details_indate)
    TextView mOrderIndate;
    @BindView(R.id.activity_order_details_price)
    TextView mOrderPrice;
    @BindView(R.id.activity_order_details_paytype)
    TextView mOrderPayType;
    @BindView(R.id.activity_order_details_ordernum)
    TextView mOrderNum;
    @BindView(R.id.activity_order_details_creattime)
    TextView mOrderCreatTime;

    @BindView(R.id.activity_order_details_watch)
    Button mWatchBtn;
    @BindView(R.id.activity_order_details_buy)
    Button mBuyBtn;
    @BindView(R.id.activity_order_details_loadview)
    LoadResultView mLoadview;

    /**
     * Static, so every instance of this activity shares one map. Each onCreate puts the same four
     * keys again, which overwrites the entries rather than adding more.
     */
    public static Map<String, String> orderPayType = new HashMap<>();

    private OrderDetailsPresenter mPresenter;
    /**
     * Maps the server's order state code to the label shown. It is filled in setOrderState before
     * the request starts, and a code with no key gives null from get.
     */
    private Map<String, String> orderState = new HashMap<>();
    private Resources mResources;

    /**
     * The first five are copied from intent extras in initData. contentId and contentName stay
     * null until onFindOrderDetails sees a non-member order, so a watch or rebuy click before then
     * passes null.
     */
    private String sequenceId, businessType, orderTime, expireNum, merchantCode, contentId, contentName;
    /**
     * The user is fetched once in onCreate, and the buy click checks only this reference.
     */
    private UserInfoBean mUser;

    public void setOrderState() {
        orderState.put("PEND", "待支付");
        orderState.put("PAID", "已订购");
        orderState.put("REFUND", "已退订");
        orderState.put("FAILED", "交易关闭");
    }

    public void setOrderPayType() {
        orderPayType.put("WEIXIN", "微信支付");
        orderPayType.put("ALIPAY", "支付宝");
        orderPayType.put("NONE", "");
        orderPayType.put("ETICKET", "优惠券支付");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResources = getResources();
        mUser = UserService.getInstance().getUser();
        mPresenter = new OrderDetailsPresenter(this);
        ButterKnife.bind(this);
        setOrderState();
        setOrderPayType();
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    /**
     * One handler serves three views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.activity_order_details_watch, R.id.activity_order_details_buy, R.id.activity_order_details_loadview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_order_details_loadview:
                // Retry: tapping the load view sets state 0, as initData does, and requests the
                // details again with the same sequenceId.
                mLoadview.setState(0);
                mPresenter.findOrderDetails(sequenceId);
                break;
            case R.id.activity_order_details_watch:
                // Opens the playback detail screen for the order's content. The PlayData passed
                // has only its program set id set, taken from contentId.
                Bundle bundle = new Bundle();
                PlayData toPlay = new PlayData();
                toPlay.setProgramSetId(contentId);
                bundle.putSerializable("PlayData", toPlay);
                PlayDetailActivity.start(this, bundle, "订单", "订单详情试看", contentName);
                break;
            case R.id.activity_order_details_buy:
                // Users flagged as not allowed to subscribe are stopped here with a toast, before
                // either pay or rebuy.
                if (mUser != null && (mUser.getNotAllowSub())) {
                    ToastUtil.showMessage(this, "您已经是会员了，请勿重复订购！");
                    return;
                }
                // The button's current text acts as the mode flag, and onFindOrderDetails sets it
                // to order_pay only for PEND orders. For example, a PEND VIDEO order goes to
                // OrderPayActivity with a PayBean built from sequenceId, businessType and
                // merchantCode. A FAILED or REFUND order falls through to rebuy instead.
                if (mBuyBtn.getText().toString().equals(mResources.getString(R.string.order_pay).toString())) {
                    Intent payIntent = new Intent(this, OrderPayActivity.class);
                    payIntent.putExtra("payBean", new PayBean(sequenceId, businessType, merchantCode));
                    startActivity(payIntent);
                } else {
                    // Rebuy: member orders open the membership screen. Any other type asks the
                    // presenter to authenticate contentId with two empty arguments, and the flow
                    // continues in onMovieAuthentic or onMovieAuthenticFailure.
                    if (businessType.equals("MEMBER")) {
                        Intent openVipIntent = new Intent(this, OpenVipActivity.class);
                        startActivity(openVipIntent);
                    } else {
                        mPresenter.movieAuthentic(contentId, "", "");
                    }
                }
                break;

            default:
                break;
        }
    }

    private void initView() {
        setTitle(getString(R.string.order_details));
    }

    private void initData() {
        // Precondition: the launching intent carries these extras. businessType is later compared
        // with equals, so it must be present.
        Bundle bundle = getIntent().getExtras();
        sequenceId = bundle.getString("sequenceId");
        businessType = bundle.getString("businessType");
        orderTime = bundle.getString("orderTime");
        expireNum = bundle.getString("expireNum");
        merchantCode = bundle.getString("merchantCode");
        // Sets load state 0 and starts the fetch. The result arrives in onFindOrderDetails,
        // onFindOrderDetailsFailure or onNoNetWork.
        mLoadview.setState(0);
        mPresenter.findOrderDetails(sequenceId);
    }

    @Override
    public void onFindOrderDetails(OrderDetailsBean orderDetailsBean) {
        // Switches the load view to state 4 before filling the fields.
        mLoadview.setState(4);
        // GAME orders hide both buttons. The state branches below handle only MEMBER and VIDEO, so
        // nothing shows the buttons again.
        if (businessType.equals("GAME")) {
            mBuyBtn.setVisibility(View.GONE);
            mWatchBtn.setVisibility(View.GONE);
        }
        // Member orders show a fixed type label and the product name. Other types show the product
        // name as the type and the content name as the name, and keep contentId and contentName
        // for the watch and rebuy actions.
        if (businessType.equals("MEMBER")) {
            mOrderType.setText(getString(R.string.order_buy_type_member));
            mOrderName.setText(orderDetailsBean.getProductName());
        } else {
            mOrderType.setText(orderDetailsBean.getProductName());
            mOrderName.setText(orderDetailsBean.getContentName());
            contentId = orderDetailsBean.getContentId();
            contentName = orderDetailsBean.getContentName();
        }
        // The server's creation time replaces the one passed in the intent only when it is
        // non-empty.
        if (!TextUtils.isEmpty(orderDetailsBean.getOrderTime())) {
            orderTime = orderDetailsBean.getOrderTime();
        }
        mOrderState.setText(orderState.get(orderDetailsBean.getState()));
        mOrderPrice.setText(StringUtil.moneyFormat(this, orderDetailsBean.getPrice()));
        // Remaining validity comes from the intent's expireNum, while the end date on the next
        // line comes from the response.
        mOrderRemainIndate.setText(getString(R.string.order_remain_indate) + StringUtil.formatDate(expireNum));
        mOrderIndate.setText(getString(R.string.order_indate) + StringUtil.formatDate(orderDetailsBean.getEndTime()));

        // The end date line is visible only for PAID orders.
        if (orderDetailsBean.getState().equals("PAID")) {
            mOrderIndate.setVisibility(View.VISIBLE);
        } else {
            mOrderIndate.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetailsBean.getOrderTime())) {
            orderTime = orderDetailsBean.getOrderTime();
        }
        // A pay type code the map lacks gives null. NONE maps to an empty label.
        mOrderPayType.setText(orderPayType.get(orderDetailsBean.getOrderPayType()));
        mOrderNum.setText(getString(R.string.order_num) + sequenceId);
        mOrderCreatTime.setText(getString(R.string.order_buy_time) + StringUtil.formatDateHms(orderTime));
        ImageLoader.getInstance().showImage(this, orderDetailsBean.getImgAddr(), mOrderPoster);
        // For MEMBER the watch button is always hidden. FAILED or REFUND shows a buy-again button,
        // PEND shows a pay button, and PAID shows a buy-now-again button. Any other state leaves
        // both buttons as the layout defined them.
        if (businessType.equals("MEMBER")) {
            if (orderDetailsBean.getState().equals("FAILED") || orderDetailsBean.getState().equals("REFUND")) {
                mWatchBtn.setVisibility(View.GONE);
                mBuyBtn.setVisibility(View.VISIBLE);
                mBuyBtn.setText(mResources.getText(R.string.order_buy2).toString());
                mBuyBtn.setTextColor(mResources.getColor(R.color.colorPrimary));
                mBuyBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_border_transparent);
            } else if (orderDetailsBean.getState().equals("PEND")) {
                mWatchBtn.setVisibility(View.GONE);
                mBuyBtn.setVisibility(View.VISIBLE);
                mBuyBtn.setText(mResources.getText(R.string.order_pay).toString());
                mBuyBtn.setTextColor(mResources.getColor(R.color.white));
                mBuyBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_deepgray);
            } else if (orderDetailsBean.getState().equals("PAID")) {
                mWatchBtn.setVisibility(View.GONE);
                mBuyBtn.setVisibility(View.VISIBLE);
                mBuyBtn.setText(mResources.getText(R.string.order_rebuy_now).toString());
                mBuyBtn.setTextColor(mResources.getColor(R.color.colorPrimary));
                mBuyBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_border_transparent);
            }
        } else if (businessType.equals("VIDEO")) {
            if (orderDetailsBean.getState().equals("FAILED") || orderDetailsBean.getState().equals("REFUND")) {
                mWatchBtn.setVisibility(View.GONE);
                mBuyBtn.setVisibility(View.VISIBLE);
                mBuyBtn.setText(mResources.getText(R.string.order_buy2).toString());
                mBuyBtn.setTextColor(mResources.getColor(R.color.colorPrimary));
                mBuyBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_border_transparent);
            } else if (orderDetailsBean.getState().equals("PEND")) {
                mWatchBtn.setVisibility(View.VISIBLE);
                mWatchBtn.setText(mResources.getText(R.string.order_try_to_watch).toString());
                mWatchBtn.setTextColor(mResources.getColor(R.color.font_color_gray));
                mWatchBtn.setBackgroundResource(R.drawable.selector_btn_bg_gray_border);
                mBuyBtn.setVisibility(View.VISIBLE);
                mBuyBtn.setText(mResources.getText(R.string.order_pay).toString());
                mBuyBtn.setTextColor(mResources.getColor(R.color.white));
                mBuyBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_deepgray);
            } else if (orderDetailsBean.getState().equals("PAID")) {
                //是否在有效期内
                if (orderDetailsBean.getIsExpire().equals("FAILED")) {
                    // An isExpire of FAILED counts as out of validity, so only buy-again is
                    // offered. Any other value shows the watch button and hides buy.
                    mWatchBtn.setVisibility(View.GONE);
                    mBuyBtn.setVisibility(View.VISIBLE);
                    mBuyBtn.setText(mResources.getText(R.string.order_buy2).toString());
                    mBuyBtn.setTextColor(mResources.getColor(R.color.colorPrimary));
                    mBuyBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_border_transparent);
                } else {
                    mWatchBtn.setVisibility(View.VISIBLE);
                    mWatchBtn.setText(mResources.getText(R.string.order_watch).toString());
                    mWatchBtn.setTextColor(mResources.getColor(R.color.colorPrimary));
                    mWatchBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_border_transparent);
                    mBuyBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFindOrderDetailsFailure(String msg) {
        // Load view goes to state 2, and tapping it retries through onClick.
        mLoadview.setState(2);
    }

    @Override
    public void onMovieAuthentic(boolean result, AuthenticBean authenticBean) {
        // A true result means the content needs no purchase, so only a toast is shown.
        if (result) {
            showToast("该片无需购买！");
        } else {
            Intent intent = new Intent(this, CreateOrderActivity.class);
            // Otherwise the first product in the returned list becomes the CreateOrderParams for
            // CreateOrderActivity. This expects the list to have at least one entry.
            AuthenticBean.ProductlistEntity product = authenticBean.getProductlist().get(0);
            CreateOrderParams params = new CreateOrderParams();
            params.setProductId(product.getProductId());
            params.setContentId(product.getContentId());
            params.setProductName(product.getName());
            String imgAddr = product.getImgAddr();
            String tvProductImg = "";
            try {
                // imgAddr is parsed as a JSON object and only its tvProductImg entry is used. If
                // parsing fails or the key is absent, the icon stays the empty string.
                JSONObject jsonObject = new JSONObject(imgAddr);
                tvProductImg = jsonObject.getString("tvProductImg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.setProductIcon(tvProductImg);
            params.setProductPrice(product.getPayPrice());
            params.setExpireDateDesc(product.getExpireDateDesc());
            params.setPpCycleNum(product.getPpCycleNum());
            params.setPpCycleUnit(product.getPpCycleUnit());
            // The type is fixed to VIDEO, because this path runs only for orders whose type is not
            // MEMBER.
            params.setBusinessType("VIDEO");
            params.setStartTime(product.getStartTime());
            params.setEndTime(product.getEndTime());

            CreateOrderParams.Ticket ticket = new CreateOrderParams.Ticket();
            String ticketStr = product.getEticket();
            try {
                // The e-ticket JSON must yield both ticketNo and price. setTicket runs only after
                // both are read, so a parse failure leaves params without a ticket.
                JSONObject jsonObject = new JSONObject(ticketStr);
                ticket.setTicketNo(jsonObject.getString("ticketNo"));
                ticket.setTicketPrice(jsonObject.getString("price"));
                params.setTicket(ticket);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // No play data is passed on to order creation.
            params.setPlayData(null);
            intent.putExtra("createOrderParams", params);

            startActivity(intent);
        }
    }

    @Override
    public void onMovieAuthenticFailure(String msg) {
        // Logs the presenter's message and shows a fixed authentication-failed toast.
        Log.d("OrderDetailsActivity", "onMovieAuthenticFailure" + msg);
        showToast("鉴权失败！");
    }

    @Override
    public void onNoNetWork() {
        // No network gives load state 3, which tapping the load view retries.
        mLoadview.setState(3);
    }
}
