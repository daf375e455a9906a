/*
 * Drives the VIP purchase screens from the person tab under Robolectric. The first test checks the
 * package list, the toast shown when the agreement box is unchecked, and the protocol page loaded
 * from assets. The second test switches the stub billing to succeed, pays the package at index 1
 * by phone, and waits for the finish screen and the local VIP flag. It then checks that a second
 * order is refused. The static helpers open, packages, pay and find are meant to be called in that
 * order, and other test classes reuse them.
 */
package com.zalritix.videoplus.client.core.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.familytv.Tvs;
import com.zalritix.videoplus.client.core.view.order.ui.OrderBuyFinishActivity;
import com.zalritix.videoplus.client.core.view.person.FriendTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Orders;

/** The VIP packages, the protocol, a membership paid (billing set to paid here only) and what it blocks. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * A fresh Run is created in setUp for every test, so no app state is shared between test
     * methods through this field.
     */
    private Run run;

    @Before
    public void setUp() throws Exception {
        run = Run.start();
    }

    @After
    public void unpaid() {
        // Orders.billing is a static field of the stub server, so the paid answer set by the
        // second test would otherwise outlast it and reach every later test in the same JVM.
        Orders.billing = sequenceId -> false;
    }

    @Test
    public void packagesProtocolAndAgreement() throws Exception {
        // The user logs in with a phone number that no other test in this class uses, so no
        // earlier order exists for it.
        Activity vip = open(run, run.main("13670000101"), R.id.ic_vip);
        LinearLayout packages = packages(run, vip);
        assertEquals("包月会员", ((TextView) packages.getChildAt(0).findViewById(R.id.layout_vippackage_item_name)).getText().toString());
        assertEquals("开通", ((TextView) packages.getChildAt(0).findViewById(R.id.layout_vippackage_item_openbtn)).getText().toString());

        // The agreement checkbox is still unchecked here, so the click gives the toast asserted
        // next instead of starting an order.
        packages.getChildAt(0).findViewById(R.id.layout_vippackage_item_openbtn).performClick();   // protocol not agreed
        assertEquals("请先同意会员协议", ShadowToast.getTextOfLatestToast());
        vip.findViewById(R.id.activity_open_vip_memberrights_tv).performClick();
        Activity protocol = run.follow(vip);
        WebView page = (WebView) find(protocol.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/bj_member_protocol.html", shadowOf(page).getLastLoadedUrl());
        // getLastLoadedUrl only records the URL the WebView was asked for, so this line also opens
        // the asset to prove that the file exists and is not empty.
        assertTrue(protocol.getAssets().open("bj_member_protocol.html").available() > 0);
    }

    @Test
    public void paidMembershipIsGrantedAndBlocksAnother() throws Exception {
        MainActivity main = run.main("13670000102");
        // Index 1 is the second of the three package rows; pay also ticks the agreement box before
        // clicking.
        Activity pay = pay(run, open(run, main, R.id.ic_vip), 1);    // 连续包月会员, 8.00: the carrier asks no SMS code
        // Billing is switched on only after the pay screen has loaded, right before the
        // phone-payment click that asks the carrier.
        Orders.billing = sequenceId -> true;                          // the carrier confirms (test only)
        pay.findViewById(R.id.tv_phone).performClick();
        // waitFor keeps polling until the supplier finds the dialog's confirm button, and then
        // returns that view so it can be clicked.
        run.waitFor(() -> Tvs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")).performClick();
        Activity finish = run.follow(pay);
        assertEquals(OrderBuyFinishActivity.class, finish.getClass());
        // The supplier yields null until the locally stored user is marked VIP, so waitFor only
        // returns once the grant has reached the local database.
        UserInfoBean me = run.waitFor(() -> UserService.getInstance().getUser().getIsVip() ? UserService.getInstance().getUser() : null);
        assertTrue(me.getNotAllowSub());
        // FriendTest.post asks the platform directly, without going through the app, for the price
        // data of this uid.
        assertEquals("0", FriendTest.post("/ord/member/queryPrice", "uid", me.getUid()).get("isMember").getAsString());

        Activity vip = open(run, main, R.id.ic_vip);                 // an automatically renewed member may not order again
        ((CheckBox) vip.findViewById(R.id.activity_open_vip_memberrights_cb)).setChecked(true);
        // The box is ticked first, so the toast checked next comes from the existing membership
        // and not from a missing agreement.
        packages(run, vip).getChildAt(0).findViewById(R.id.layout_vippackage_item_openbtn).performClick();
        assertEquals("您已经是会员了，请勿重复订购！", ShadowToast.getTextOfLatestToast());
    }

    /** The screen a view of the person tab opens. */
    public static Activity open(Run run, MainActivity main, int id) throws Exception {
        main.findViewById(R.id.ll_person).performClick();
        // Idling the main looper runs the tab switch's pending work, so the view with the given id
        // exists and takes the click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        return run.follow(main);
    }

    static LinearLayout packages(Run run, Activity vip) throws Exception {
        LinearLayout packages = vip.findViewById(R.id.activity_open_vip_packages);
        // Three package rows are expected, and until the server's list has filled the layout the
        // returned rows would be missing.
        run.waitFor(() -> packages.getChildCount() == 3);
        Run.show(vip);
        return packages;
    }

    /** Agrees, orders package i and creates the order: the pay screen once it lists the channels. */
    static Activity pay(Run run, Activity vip, int i) throws Exception {
        ((CheckBox) vip.findViewById(R.id.activity_open_vip_memberrights_cb)).setChecked(true);
        packages(run, vip).getChildAt(i).findViewById(R.id.layout_vippackage_item_openbtn).performClick();
        Activity create = run.follow(vip);
        create.findViewById(R.id.activity_create_order_btn).performClick();
        Activity pay = run.follow(create);
        // Empty money text means the created order has not been loaded yet; the pay screen is
        // returned only once the amount is shown.
        run.waitFor(() -> ((TextView) pay.findViewById(R.id.tv_money)).getText().length() > 0);
        return Run.show(pay);
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, v itself
     * included, or null. The loop condition stops at once for a view that is not a ViewGroup,
     * which keeps the casts from failing.
     */
    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
