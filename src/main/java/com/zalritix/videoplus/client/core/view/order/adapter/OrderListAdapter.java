/*
 * Shows a user's orders in a RecyclerView, one row per OrderBean, and makes each row an entry
 * point to order detail, payment, playback, the VIP screen or content authentication. The
 * constructor captures the current user and a map from order state codes to display labels.
 * onBindViewHolder then fills a recycled OrderViewHolder from the bean at that position, choosing
 * button labels, colours and visibility from the business type and state. The buy button's click
 * handler later reads its own label back to pick an action, so the labels set during binding also
 * steer behaviour. Checkbox ticks are mirrored into each bean's ischecked flag and into the public
 * deleteOrderList of sequence IDs.
 */
package com.zalritix.videoplus.client.core.view.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.order.OrderListBean;
import com.zalritix.videoplus.client.core.bean.pay.PayBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.order.ui.OpenVipActivity;
import com.zalritix.videoplus.client.core.view.order.ui.OrderDetailsActivity;
import com.zalritix.videoplus.client.core.view.order.ui.OrderListFragment;
import com.zalritix.videoplus.client.core.view.pay.OrderPayActivity;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.utils.StringUtil;
import com.zalritix.videoplus.client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    /**
     * Row holder. Its fields are package-private so the binding class in this package can assign
     * them directly.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_order_item_type)
        TextView mOrderType;
        @BindView(R.id.layout_order_item_state)
        TextView mOrderState;
        @BindView(R.id.layout_order_item_checked)
        CheckBox mOrderChecked;
        @BindView(R.id.layout_order_item_poster)
        ImageView mOrderPoster;
        @BindView(R.id.layout_order_item_name)
        TextView mOrderName;
        @BindView(R.id.layout_order_item_remainindate)
        TextView mOrderRemainIndate;
        @BindView(R.id.layout_order_item_indate)
        TextView mOrderIndate;
        @BindView(R.id.layout_order_item_price)
        TextView mOrderPrice;
        @BindView(R.id.layout_order_item_watch)
        Button mWatchBtn;
        @BindView(R.id.layout_order_item_buy)
        Button mBuyBtn;
        @BindView(R.id.layout_order_item_ll)
        LinearLayout mOrderItem;

        public OrderViewHolder(View itemView) {
            super(itemView);

            // Fills every @BindView field from itemView. A missing or mistyped view fails here,
            // when the holder is created, rather than at bind time.
            ButterKnife.bind(this, itemView);
        }
    }

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Read once in the constructor. The buy handler refuses a new purchase when this user reports
     * getNotAllowSub().
     */
    private UserInfoBean mUser;// 判断用户是不是VIP

    /**
     * Replaced, not copied, by the constructor and setData, so the adapter shows the caller's list
     * object itself.
     */
    private List<OrderListBean.OrderBean> orderBeanList = new ArrayList<>();
    private Resources mResources;

    /**
     * Maps state codes to display labels. The constructor fills it with PEND, PAID, REFUND and
     * FAILED, and any other code maps to null.
     */
    private Map<String,String> orderState = new HashMap<>();
    /**
     * When true, every bound row shows its checkbox so orders can be picked for deletion.
     */
    private boolean showCheckBox = false;

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        // A full refresh is needed because the flag affects every visible row, not just one item.
        notifyDataSetChanged();
    }

    /**
     * Sequence IDs of the ticked rows. The checkbox listener keeps it free of duplicates, and it
     * is public so the owner can read the selection.
     */
    public List<String> deleteOrderList = new ArrayList<>(); // 需要删除的订单ID列表

    public OrderListAdapter(Context context, List<OrderListBean.OrderBean> orderList) {
        mContext = context;
        mResources = context.getResources();
        this.orderBeanList = orderList;
        mInflater = LayoutInflater.from(mContext);

        // The user may be null here, and the buy handler allows for that.
        mUser = UserService.getInstance().getUser();
        // 为orderState赋值
        orderState.put("PEND", "待支付");
        orderState.put("PAID", "已订购");
        orderState.put("REFUND", "已退订");
        orderState.put("FAILED", "交易关闭");
    }

    public void setData(List<OrderListBean.OrderBean> orderBeanList) {
        // Keeps the given list by reference and redraws all rows.
        this.orderBeanList = orderBeanList;

        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("OrderListAdapter", "onCreateViewHolder() start");
        View view = mInflater.inflate(R.layout.layout_order_item, parent, false);

        OrderViewHolder viewHolder = new OrderViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return orderBeanList.size();
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        Log.i("OrderListAdapter", "onBindViewHolder() start");

        // defined this variable to generate anonymous class
        final OrderListBean.OrderBean orderBean = orderBeanList.get(position);

        // 如果订单业务类型是GAME，进行如下处理
        if (orderBean.getBusinessType().equals("GAME")) {
            // 隐藏购买按钮和观看按钮
            holder.mBuyBtn.setVisibility(View.GONE);
            // GAME orders get neither button. The MEMBER and VIDEO branches below never match
            // GAME, so both buttons stay hidden for these rows.
            holder.mWatchBtn.setVisibility(View.GONE);
        }
        // 显示订单类型
        if (orderBean.getBusinessType().equals("MEMBER")) {
            // Membership orders show a fixed type label with the product name as the title. Every
            // other type shows the product name as the type and the content name as the title.
            holder.mOrderType.setText(mContext.getString(R.string.order_buy_type_member));
            holder.mOrderName.setText(orderBean.getProductName());
        } else {
            holder.mOrderType.setText(orderBean.getProductName());
            holder.mOrderName.setText(orderBean.getContentName());
        }
        // An unknown state code looks up null here rather than a label.
        holder.mOrderState.setText(orderState.get(orderBean.getState()));

        ImageLoader.getInstance().showImage(mContext, orderBean.getImgAddr(), holder.mOrderPoster);

        // 设置剩余时间，将数字和字符分别赋值
        holder.mOrderRemainIndate.setText(mResources.getString(R.string.order_remain_indate).toString() + orderBean.getExpireNum());
        // 设置订单日期
        holder.mOrderIndate.setText(mResources.getString(R.string.order_indate).toString() + StringUtil.formatDate(orderBean.getEndTime()));
        // 如果订单状态是待支付或交易关闭，则隐藏订单过期时间
        if (orderBean.getState().equals("PEND") || orderBean.getState().equals("FAILED")) {
            holder.mOrderIndate.setVisibility(View.GONE);
        } else {
            // This reset is needed because a recycled holder may still carry GONE from an earlier
            // pending or closed order.
            holder.mOrderIndate.setVisibility(View.VISIBLE);
        }
        // 设置订单价格
        holder.mOrderPrice.setText(StringUtil.moneyFormat(mContext, orderBean.getPrice()));
        // 设置订单是否显示选择框
        if (showCheckBox) {
            // Visibility is set on every bind, in both directions, so recycled rows follow the
            // current showCheckBox value.
            holder.mOrderChecked.setVisibility(View.VISIBLE);
        } else {
            holder.mOrderChecked.setVisibility(View.GONE);
        }
        // 如果订单的类型是vip，则显示开通按钮，点击可以跳转
        //如果是已退订则是显示 重新开通
        //待支付的话 显示立即开通
        if (orderBean.getBusinessType().equals("MEMBER")) {
            // MEMBER orders only ever show the buy button. FAILED or REFUND gets order_buy2 in
            // outline style, PEND gets order_pay in filled style, and PAID gets order_rebuy_now in
            // outline style.
            if (orderBean.getState().equals("FAILED") || orderBean.getState().equals("REFUND")) {
                holder.mWatchBtn.setVisibility(View.GONE);
                holder.mBuyBtn.setVisibility(View.VISIBLE);
                holder.mBuyBtn.setText(mResources.getText(R.string.order_buy2).toString());
                holder.mBuyBtn.setTextColor(mResources.getColor(R.color.colorPrimary));
                holder.mBuyBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_border_transparent);
            } else if (orderBean.getState().equals("PEND")) {
                holder.mWatchBtn.setVisibility(View.GONE);
                holder.mBuyBtn.setVisibility(View.VISIBLE);
                // This order_pay text is what the buy click handler compares against to choose the
                // payment path.
                holder.mBuyBtn.setText(mResources.getText(R.string.order_pay).toString());
                holder.mBuyBtn.setTextColor(mResources.getColor(R.color.white));
                holder.mBuyBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_deepgray);
            }else  if (orderBean.getState().equals("PAID")) {
                holder.mWatchBtn.setVisibility(View.GONE);
                holder.mBuyBtn.setVisibility(View.VISIBLE);
                holder.mBuyBtn.setText(mResources.getText(R.string.order_rebuy_now).toString());
                holder.mBuyBtn.setTextColor(mResources.getColor(R.color.colorPrimary));
                holder.mBuyBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_border_transparent);
            }
        } else if (orderBean.getBusinessType().equals("VIDEO")) {
            if (orderBean.getState().equals("FAILED") || orderBean.getState().equals("REFUND")) {//若点播退订 显示
                holder.mWatchBtn.setVisibility(View.GONE);
                holder.mBuyBtn.setVisibility(View.VISIBLE);
                holder.mBuyBtn.setText(mResources.getText(R.string.order_buy2).toString());
                holder.mBuyBtn.setTextColor(mResources.getColor(R.color.colorPrimary));
                holder.mBuyBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_border_transparent);
            }else if (orderBean.getState().equals("PEND")) {
                // A pending video order offers two actions: a grey try-to-watch button and a
                // filled pay button.
                holder.mWatchBtn.setVisibility(View.VISIBLE);
                holder.mWatchBtn.setText(mResources.getText(R.string.order_try_to_watch).toString());
                holder.mWatchBtn.setTextColor(mResources.getColor(R.color.font_color_gray));
                holder.mWatchBtn.setBackgroundResource(R.drawable.selector_btn_bg_gray_border);

                holder.mBuyBtn.setVisibility(View.VISIBLE);
                holder.mBuyBtn.setText(mResources.getText(R.string.order_pay).toString());
                holder.mBuyBtn.setTextColor(mResources.getColor(R.color.white));
                holder.mBuyBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_deepgray);
            } else if (orderBean.getState().equals("PAID")) {
                // 如果已过期，则隐藏观看按钮，显示重新购买，并可点击

                if (orderBean.getIsExpire().equals("YES")) {
                    // For an expired paid video, playback is withdrawn and only the outline
                    // buy-again button remains.
                    holder.mWatchBtn.setVisibility(View.GONE);
                    holder.mBuyBtn.setVisibility(View.VISIBLE);
                    holder.mBuyBtn.setText(mResources.getText(R.string.order_buy2).toString());
                    holder.mBuyBtn.setTextColor(mResources.getColor(R.color.colorPrimary));
                    holder.mBuyBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_border_transparent);
                } else {
                    // For an unexpired paid video, watching is the only action, so the buy button
                    // is hidden.
                    holder.mWatchBtn.setVisibility(View.VISIBLE);
                    holder.mWatchBtn.setText(mResources.getText(R.string.order_watch).toString());
                    holder.mWatchBtn.setTextColor(mResources.getColor(R.color.colorPrimary));
                    holder.mWatchBtn.setBackgroundResource(R.drawable.selector_btn_bg_blue_border_transparent);
                    holder.mBuyBtn.setVisibility(View.GONE);
                }
            }
        }

        // 设置列表项的点击事件，点击可查看详情页
        holder.mOrderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到详情页面
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives five order fields as string extras under these keys;
                // the bean itself is not passed.
                bundle.putString("sequenceId", orderBean.getSequenceId());
                bundle.putString("businessType", orderBean.getBusinessType());
                bundle.putString("orderTime", orderBean.getOrderTime());
                bundle.putString("expireNum", orderBean.getExpireNum());
                bundle.putString("merchantCode", orderBean.getMerchantCode());
                intent.putExtras(bundle);

                mContext.startActivity(intent);
            }
        });

        // 为checkbox绑定事件
        holder.mOrderChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The flag is stored on the bean, so a tick survives row recycling and is restored
                // on the next bind.
                orderBean.ischecked = isChecked;
                if(isChecked) {
                    // Ticking adds the sequence ID only if it is absent, and unticking removes it
                    // only if present. Repeated events therefore leave the list consistent.
                    if (!deleteOrderList.contains(orderBean.getSequenceId())) {
                        deleteOrderList.add(orderBean.getSequenceId());
                    }
                }
                else {
                    if (deleteOrderList.contains(orderBean.getSequenceId())) {
                        deleteOrderList.remove(orderBean.getSequenceId());
                    }
                }
            }
        });
        // The listener must be attached before this call, so the restored state runs through this
        // bean's listener and not one left on the recycled holder by another row. Example: a
        // holder reused from a ticked row is bound to an unticked bean. setChecked(false) fires
        // the new listener, which finds this ID absent and leaves deleteOrderList unchanged.
        holder.mOrderChecked.setChecked(orderBean.ischecked);

        // 设置观看按钮点击事件
        holder.mWatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                PlayData playData = new PlayData();
                // Playback always opens as on-demand video keyed by the order's content ID. It
                // passes two fixed strings and the content name to start.
                playData.setVideoType("vod");
                playData.setProgramSetId(orderBean.getContentId());

                bundle.putSerializable("PlayData", playData);
                PlayDetailActivity.start(mContext,bundle, "我的", "订单列表", orderBean.getContentName());
            }
        });


        // 设置购买按钮点击事件
        holder.mBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every purchase path is blocked for a user flagged by getNotAllowSub(). A null
                // user skips this check.
                if(mUser != null && mUser.getNotAllowSub()){
                    ToastUtil.showMessage(mContext , "您已经是会员了，请勿重复订购！");
                    return;
                }
                // The action is chosen from the button's visible text. Only the order_pay label,
                // which is set for PEND orders, leads to payment with the order's sequence ID,
                // business type and merchant code.
                if (holder.mBuyBtn.getText().toString().equals(mResources.getString(R.string.order_pay).toString())) {
                    //  如果是待支付状态，则跳转到支付界面
                    Intent intent = new Intent(mContext, OrderPayActivity.class);
                    PayBean payBean = new PayBean(orderBean.getSequenceId(), orderBean.getBusinessType(), orderBean.getMerchantCode());
                    intent.putExtra("payBean", payBean);
                    mContext.startActivity(intent);
                }
                else {
                    // Any other label (buy again, re-buy) leads to the VIP screen for MEMBER
                    // orders, and otherwise to content authentication.
                    if (orderBean.getBusinessType().equals("MEMBER")) {
                        // 跳转到开通VIP界面
                        Intent intent = new Intent(mContext, OpenVipActivity.class);
                        mContext.startActivity(intent);

                    } else {
                        // 判断是否已经订购过
                        OrderListFragment orderListFragment = new OrderListFragment();
                        // A fresh fragment instance is created only to run movieAuthentic with
                        // this order's content ID.
                        orderListFragment.movieAuthentic(orderBean.getContentId());

                    }
                }
            }
        });
    }
}
