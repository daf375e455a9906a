/*
 * Lists video tickets in a RecyclerView, with each adapter serving one ticket status given as type
 * 0, 1 or 2. Status styling is applied once per holder when it is created, because type is fixed
 * for the adapter's life. onBindViewHolder fills the per-ticket text: name, price, source label
 * and expiry date. Row taps are forwarded, with the bound position, to an optional
 * OnRecyclerViewItemClickListener.
 */
package com.zalritix.videoplus.client.core.view.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.order.VideoTicketBean;
import com.zalritix.videoplus.client.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.ViewHolder> {

    private List<VideoTicketBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Maps source codes to labels. Only SYSTEM is filled, so any other source shows a null label.
     */
    private Map<String, String> ticketSource = new HashMap<>();
    private int type; // 券的状态：0 未使用，1 已使用，2 已过期

    /**
     * Keeps the given list object itself, which setData later clears and refills in place.
     */
    public TicketAdapter(Context context, ArrayList<VideoTicketBean> list, int type) {
        mList = list;
        mContext = context;
        this.type = type;

        setTicketSource();
    }

    private void setTicketSource() {
        ticketSource.put("SYSTEM", "系统奖励");
    }

    @Override
    public TicketAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_ticket_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketAdapter.ViewHolder holder, final int position) {
        final VideoTicketBean ticketBean = mList.get(position);
        // 设置券名
        holder.tvTicketItemName.setText(ticketBean.getTicketName());
        // 设置券金额
        holder.tvTicketItemPrice.setText(StringUtil.moneyFormat2(ticketBean.getPrice()));
        // 设置券来源
        holder.tvTicketItemSource.setText(ticketSource.get(ticketBean.getSource()));
        // 设置过期时间
        holder.tvTicketItemIndate.setText(mContext.getString(R.string.order_indate) + StringUtil.formatDateTicket(ticketBean.getExpireDate()));


        // Reports the position captured at bind time. With no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_ticket_layout)
        RelativeLayout rlTicketLayout;
        @BindView(R.id.ll_ticket_price_layout)
        LinearLayout llTicketPriceLayout;
        @BindView(R.id.tv_ticket_item_price)
        TextView tvTicketItemPrice;
        @BindView(R.id.tv_ticket_item_source)
        TextView tvTicketItemSource;
        @BindView(R.id.tv_ticket_item_name)
        TextView tvTicketItemName;
        @BindView(R.id.tv_ticket_item_indate)
        TextView tvTicketItemIndate;
        @BindView(R.id.iv_ticket_item_state)
        ImageView ivTicketItemState;

        /**
         * The styling depends only on the adapter's type, so it runs once here rather than on each
         * bind. Any type other than 0, 1 or 2 leaves the layout's defaults.
         */
        ViewHolder(View view) {
            super(view);
            // This call must come first, because the switch below uses the bound fields.
            ButterKnife.bind(this, view);

            // Example: type 1 gives a gray background, dark gray expiry text and the used stamp
            // shown; type 0 hides the stamp entirely.
            switch (type) {
                case 0:
                    // 未使用
                    rlTicketLayout.setBackgroundResource(R.drawable.img_ticket_bg_orange);
                    tvTicketItemIndate.setTextColor(mContext.getResources().getColor(R.color.orange_choice_color));
                    ivTicketItemState.setVisibility(View.GONE);
                    break;
                case 1:
                    // 已使用
                    rlTicketLayout.setBackgroundResource(R.drawable.img_ticket_bg_gray);
                    tvTicketItemIndate.setTextColor(mContext.getResources().getColor(R.color.gray_dark));

                    ivTicketItemState.setVisibility(View.VISIBLE);
                    ivTicketItemState.setImageResource(R.drawable.img_ticket_used);
                    break;
                case 2:
                    // 已过期
                    rlTicketLayout.setBackgroundResource(R.drawable.img_ticket_bg_gray);
                    tvTicketItemIndate.setTextColor(mContext.getResources().getColor(R.color.gray_dark));

                    ivTicketItemState.setVisibility(View.VISIBLE);
                    ivTicketItemState.setImageResource(R.drawable.img_ticket_outofdate);
                    break;
                default:
                    break;
            }
        }
    }

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    //列表项点击事件监听
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Replaces any earlier listener. Passing null turns tap reporting off.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<VideoTicketBean> list) {
        // Clears and refills the list held since the constructor, so the list first passed in
        // changes as well.
        mList.clear();
        mList.addAll(list);

        notifyDataSetChanged();
    }
}
