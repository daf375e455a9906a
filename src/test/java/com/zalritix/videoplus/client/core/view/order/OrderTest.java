/*
 * Tests payment, order history and coupons against a stub server, reading server state back
 * through FriendTest.post and the Orders stub. The payment test opens the VIP pay screen through
 * VipTest and tries each payment option in turn. After each one it checks that nothing confirmed
 * the payment and that the server still marks the order PEND. row builds a list row by calling the
 * adapter directly, so a row can be read without depending on the list's layout.
 */
package com.zalritix.videoplus.client.core.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.view.familytv.Tvs;
import com.zalritix.videoplus.client.core.view.order.ui.OrderDetailsActivity;
import com.zalritix.videoplus.client.core.view.pay.H5PayActivity;
import com.zalritix.videoplus.client.core.view.pay.MiguPayActivity;
import com.zalritix.videoplus.client.core.view.vod.ui.VodProgramActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import stubs.server.Orders;

import static com.zalritix.videoplus.client.core.view.home.HomeJobsTest.swipe;
import static com.zalritix.videoplus.client.core.view.person.FriendTest.post;
import static com.zalritix.videoplus.client.core.view.person.FriendTest.uid;

/** Orders and payment (billing answers unpaid), order history, coupons. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private Run run;

    @Before
    public void setUp() throws Exception {
        run = Run.start();
    }

    @Test
    public void everyPaymentChannelLeavesTheOrderUnpaid() throws Exception {
        String phone = "13670000111";
        Activity pay = VipTest.pay(run, VipTest.open(run, run.main(phone), R.id.ic_vip), 0);   // 包月会员 15.00
        // With no app installed for this option, the screen only shows a toast.
        pay.findViewById(R.id.tv_wechat).performClick();
        run.waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));

        pay.findViewById(R.id.tv_phone).performClick();               // 15.00 needs the carrier's SMS code
        Activity sms = run.follow(pay);
        sms.findViewById(R.id.bt_code).performClick();
        // The SMS code the stub issued for this phone, polled until it exists.
        String code = run.waitFor(() -> Orders.paySms(phone));
        ((EditText) sms.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.bt_pay).performClick();
        // The wrong code shows the error tip, and the real code is entered after it.
        run.waitFor(() -> sms.findViewById(R.id.tv_codetip).getVisibility() == View.VISIBLE);
        ((EditText) sms.findViewById(R.id.et_code)).setText(code);
        sms.findViewById(R.id.bt_pay).performClick();                 // the carrier never confirms
        run.waitFor(() -> Tvs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认支付"));

        // The log count is taken before the tap, so the wait below ends only on a new "pay" log
        // line.
        int logged = ShadowLog.getLogsForTag("pay").size();
        pay.findViewById(R.id.tv_alipay).performClick();              // the gateway's order string goes to Alipay's SDK,
        run.waitFor(() -> ShadowLog.getLogsForTag("pay").size() > logged);
        // Waits until no thread's stack mentions PayPresenter, so the background pay call has
        // finished before the test checks that no activity started.
        run.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("PayPresenter")));
        assertNull(shadowOf(pay).getNextStartedActivity());           // which, with no Alipay app here, does not answer 9000

        pay.findViewById(R.id.tv_h5).performClick();                  // the web cash desk waits
        Activity h5 = run.follow(pay);
        assertEquals(H5PayActivity.class, h5.getClass());
        // The first order in the list is the one created by this test's pay screen, and its
        // sequenceId is the order number the gateway knows.
        String order = post("/ord/order/findAllOrders", "uid", uid(phone)).getAsJsonArray("orderList").get(0).getAsJsonObject().get("sequenceId").getAsString();
        // The gateway stub is asked for the order's status with the merchant code it expects.
        assertEquals("PAY-002", post("/pms/order/queryStatus.json", "orderNo", order, "merchantCode", "ZX0001").get("result").getAsString());
        assertEquals("PEND", post("/ord/order/findAllOrders", "uid", uid(phone)).getAsJsonArray("orderList").get(0).getAsJsonObject().get("state").getAsString());

        pay.findViewById(R.id.tv_migu).performClick();                // the Migu cash desk waits too
        Activity migu = run.follow(pay);
        assertEquals(MiguPayActivity.class, migu.getClass());
        // The cash desk URL carries the same order number, so both channels refer to one order.
        assertTrue(migu.getIntent().getStringExtra("h5PayUrl").endsWith("/migu?orderNo=" + order));
        assertEquals("PEND", post("/ord/order/findAllOrders", "uid", uid(phone)).getAsJsonArray("orderList").get(0).getAsJsonObject().get("state").getAsString());
    }

    @Test
    public void orderHistoryDetailsAndDelete() throws Exception {
        String phone = "13670000131";
        MainActivity main = run.main(phone);
        post("/ord/phone/order/create", "uid", uid(phone), "productId", "vip-year", "contentId", "", "businessType", "MEMBER");  // ordered earlier
        Activity orders = VipTest.open(run, main, R.id.tv_orderlist);
        // The list view is polled until the orders screen has created it.
        RecyclerView list = run.waitFor(() -> orders.findViewById(R.id.fragment_order_list_rv));
        View row = row(run, list, 0);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.toolbar_title_layout_right_tv).getVisibility());   // 删除 on first open
        assertEquals("待支付", ((TextView) row.findViewById(R.id.layout_order_item_state)).getText().toString());
        // A positive dy pulls down from the top, which starts the refresh.
        swipe(list, 400);                                                       // pulled to refresh: the list reloads its orders itself
        // translationY returning to 0 means the pull-down has sprung back.
        run.waitFor(() -> list.getTranslationY() == 0);
        row(run, list, 0).findViewById(R.id.layout_order_item_ll).performClick();
        Intent details = shadowOf(orders).getNextStartedActivity();
        // The details activity is built from the started Intent so it shows the order that row 0
        // was bound to.
        Activity detail = Run.show(Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get());
        run.waitFor(() -> "年费会员".equals(((TextView) detail.findViewById(R.id.activity_order_details_name)).getText().toString()));
        assertEquals("待支付", ((TextView) detail.findViewById(R.id.activity_order_details_state)).getText().toString());
        detail.findViewById(R.id.activity_order_details_buy).performClick();   // 支付 by phone bill: the SMS step, as the row's own pay
        Activity pay = run.follow(detail);
        // The amount is filled in after a load, so the test waits for it before choosing a payment
        // option.
        run.waitFor(() -> ((TextView) pay.findViewById(R.id.tv_money)).getText().length() > 0);
        pay.findViewById(R.id.tv_phone).performClick();
        assertNotNull(run.follow(pay).findViewById(R.id.bt_code));

        orders.findViewById(R.id.toolbar_title_layout_right_tv).performClick();   // 删除: pick orders
        ((CheckBox) row(run, list, 0).findViewById(R.id.layout_order_item_checked)).setChecked(true);
        orders.findViewById(R.id.activity_orderlist_index_delete_btn).performClick();
        // Deleting asks for confirmation, and the dialog's 确定 button is found by its text.
        Tvs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        run.waitFor(() -> "订单已删除".equals(ShadowToast.getTextOfLatestToast()));
        // The server's order list for this phone is empty after the delete.
        assertEquals(0, post("/ord/order/findAllOrders", "uid", uid(phone)).getAsJsonArray("orderList").size());
    }

    @Test
    public void ticketOpensItsScreen() throws Exception {
        String phone = "13670000121";
        MainActivity main = run.main(phone);
        Activity tickets = VipTest.open(run, main, R.id.tv_coupons);
        RecyclerView list = run.waitFor(() -> (RecyclerView) tickets.findViewById(R.id.rv_ticket));
        View row = row(run, list, 0);
        assertNotNull(Tvs.withText(row, "新用户观影券"));
        assertNotNull(Tvs.withText(row, "系统奖励"));   // its source
        row.performClick();
        Intent vod = shadowOf(tickets).getNextStartedActivity();
        assertEquals(VodProgramActivity.class.getName(), vod.getComponent().getClassName());
        // The coupon opens the category c2 that it applies to.
        assertEquals("c2", vod.getStringExtra("catgId"));
    }

    /** Row i of a list, as its adapter makes and binds it. */
    public static View row(Run run, RecyclerView list, int i) throws Exception {
        // Waits until the list has an adapter with more than i items, and uses that adapter.
        RecyclerView.Adapter a = run.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i ? list.getAdapter() : null);
        // A new holder is created and bound at position i, detached from the list, so it shows the
        // data as it stands at call time; call row again after a reload to see the new binding.
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(holder, i);
        return holder.itemView;
    }
}
