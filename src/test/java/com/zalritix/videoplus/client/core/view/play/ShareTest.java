/*
 * Robolectric tests cover sharing from the detail screen's share icon, from a hot-list item and
 * from a local photo handed to ShareLocalActivity, plus the invite-award screen and its presenter.
 * Each SMS share ends in an ACTION_SENDTO Intent whose body carries a link, and the tests fetch
 * that link with get to check the page the server serves. The share helper taps the icon, follows
 * into the share sheet, picks a way, and runs the main looper before confirming so that click is
 * taken.
 */
package com.zalritix.videoplus.client.core.view.play;

import static com.zalritix.videoplus.client.core.view.play.ChatTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.zalritix.msg.xmpp.Message;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.contract.person.ShareInviteAwardContract;
import com.zalritix.videoplus.client.core.presenter.person.ShareInviteAwardPresenter;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.core.view.play.ui.ShareLocalActivity;
import com.zalritix.videoplus.client.xmpp.XmppManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Share from the player, a hot clip and a local photo; invite and win. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Assigned by Run.start at the top of each test, before share or any follow runs.
     */
    private Run run;

    /** The share sheet from the player's share icon, one way chosen, then confirmed. */
    private Activity share(PlayDetailActivity play, int way, boolean confirm) throws Exception {
        play.findViewById(R.id.iv_share).performClick();
        Activity share = run.follow(play);
        share.findViewById(way).performClick();
        // ButterKnife takes the next click once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        // With confirm false the sheet is left as it is, so the caller can follow the activity
        // that the chosen way starts.
        if (confirm) {
            share.findViewById(R.id.activity_sharebutton_confirm).performClick();
        }
        return share;
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body throws NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void shareFromThePlayer() throws Exception {
        run = Run.start();
        // A second account is set up as ChatFriend; its received list collects the messages sent
        // to it, read at the end.
        ChatFriend friend = new ChatFriend(run, "13640000006");
        MainActivity main = run.main("13640000005");
        // The friend share travels over XMPP, so the connection must be up before the screen
        // opens.
        run.waitFor(() -> XmppManager.getInstance().isConnected());
        PlayDetailActivity play = ChatTest.openLive(run, main);
        run.waitFor(() -> play.findViewById(R.id.iv_share) != null);

        // SMS: the share page is built, its cover downloaded, then the system's SMS screen opens
        Activity sms = share(play, R.id.tv_share_contact, true);
        Intent sent = run.waitFor(() -> shadowOf(sms).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        String body = sent.getStringExtra("sms_body");
        String link = body.substring(body.indexOf("http://"));
        // The page names the sharer by the masked phone number, three digits, four stars and the
        // last four.
        assertTrue(get(link).contains("136****0005分享了《"));
        assertTrue(get(link).contains("的30秒片段"));

        // WeChat and Weibo are not installed on this phone
        share(play, R.id.tv_share_weixin, true);
        run.waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        share(play, R.id.tv_share_weibo, true);
        run.waitFor(() -> "请先安装微博".equals(ShadowToast.getTextOfLatestToast()));

        // family friends: the invite screen, one friend chosen, a type-6 message to that friend
        Activity sheet = share(play, R.id.tv_share_friend, false);
        Activity invite = run.follow(sheet);
        // count comes from ChatTest; exactly one friend is expected in the invite list.
        run.waitFor(() -> count(invite, R.id.rv_friends) == 1);
        // The looper is run so the list's item views are laid out before the first view holder is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) invite.findViewById(R.id.rv_friends)).findViewHolderForAdapterPosition(0).itemView.performClick();
        invite.findViewById(R.id.btn_share).performClick();
        // Only messages of type 6 count, and the first one received is taken.
        Message m = run.waitFor(() -> friend.received.stream().filter(x -> x.getType() == 6).findFirst().orElse(null));
        assertTrue(new JSONObject(m.getBody()).getString("content").startsWith("136****0005给你分享了《"));
        // The invite screen finishes itself once the share is sent.
        run.waitFor(() -> invite.isFinishing());
    }

    @Test
    public void aWatchTvProgrammeIsSharedBySms() throws Exception {
        run = Run.start();
        MainActivity main = run.main("13640000007");
        // A watchtv PlayData with only a series id, started through the same start call the lists
        // use.
        PlayData watchTv = new PlayData();
        watchTv.setVideoType("watchtv");
        watchTv.setProgramSetId("2001");
        Bundle bundle = new Bundle();
        bundle.putSerializable("PlayData", watchTv);
        PlayDetailActivity.start(main, bundle, "推荐", "更多", "");
        PlayDetailActivity play = (PlayDetailActivity) run.follow(main);
        run.waitFor(() -> play.findViewById(R.id.iv_share) != null);

        // its play address holds /media/: the share page opens and builds the SMS
        Activity sms = share(play, R.id.tv_share_contact, true);
        assertEquals(Intent.ACTION_SENDTO, run.waitFor(() -> shadowOf(sms).getNextStartedActivity()).getAction());
    }

    @Test
    public void shareAHotClipBySms() throws Exception {
        run = Run.start();
        MainActivity main = run.main("13640000007");
        main.findViewById(R.id.ll_hot).performClick();
        // The hot tab's fragment is taken by its index MainActivity.TAB_HOT, and its list by id.
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(MainActivity.TAB_HOT).getView().findViewById(R.id.rv_hot);
        run.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Scrolling and idling makes the second row's view holder exist before its share icon is
        // tapped.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_hot_share).performClick();
        Activity share = run.follow(main);
        share.findViewById(R.id.tv_sharelocal_contact).performClick();
        // As in share, the looper is run so the confirm click is taken.
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.activity_sharelocalbt_confirm).performClick();
        Intent sent = run.waitFor(() -> shadowOf(share).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        String body = sent.getStringExtra("sms_body");
        assertTrue(get(body.substring(body.indexOf("http://"))).contains("136****0007分享了《"));
    }

    @Test
    public void aLocalPhotoIsUploadedBeforeItIsShared() throws Exception {
        run = Run.start();
        MainActivity main = run.main("13640000009");
        // the album's share button hands over the local file (AlbumDetailActivity's extras)
        File photo = new File(main.getFilesDir(), "beach.png");
        // A 40x30 PNG is written into app files so ShareLocalActivity gets a real file to upload;
        // type 1 is passed with its path.
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.startActivity(new Intent(main, ShareLocalActivity.class).putExtra("path", photo.getPath()).putExtra("type", 1));
        Activity share = run.follow(main);
        share.findViewById(R.id.tv_sharelocal_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.activity_sharelocalbt_confirm).performClick();
        Intent sent = run.waitFor(() -> shadowOf(share).getNextStartedActivity());
        String body = sent.getStringExtra("sms_body");
        String page = get(body.substring(body.indexOf("http://")));
        // the share page shows the uploaded copy, which the cloud serves
        String uploaded = page.substring(page.indexOf("<img src=\"") + 10, page.indexOf("\"><p>"));
        // The address must point into the cloud store's path on the test server.
        assertTrue(uploaded.startsWith("http://127.0.0.1:8084/cloud/"));
        // The served copy must have the same byte length as the PNG written above.
        assertEquals(photo.length(), new URL(uploaded).openConnection().getContentLengthLong());
    }

    @Test
    public void inviteAndWin() throws Exception {
        run = Run.start();
        MainActivity main = run.main("13640000008");
        main.findViewById(R.id.ll_person).performClick();
        // The person tab is shown and the looper run so its award entry exists.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_award).performClick();
        Activity award = run.follow(main);
        award.findViewById(R.id.tv_shareWX).performClick();
        assertEquals("未安装微信客户端，请先安装", ShadowToast.getTextOfLatestToast());
        // the QR code of the app's download address, drawn on the phone
        award.findViewById(R.id.tv_shareQR).performClick();
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.dialogs_award_picture);
        // The QR bitmap is drawn 1024 pixels wide.
        assertEquals(1024, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());

        // the employee-number form (hidden in this build's flavour) through its presenter
        StringBuilder seen = new StringBuilder();
        // Each callback appends a marker, so the order of results can be checked in one string.
        ShareInviteAwardPresenter p = new ShareInviteAwardPresenter(new ShareInviteAwardContract.View() {
            public void onSendSuccess() { seen.append("sent;"); }
            public void onStateSuccess() { seen.append("invited;"); }
            public void onFailure(String msg) { seen.append(msg).append(';'); }
            public void onNoNetWork() { seen.append("offline;"); }
        });
        // Before any invite is sent, the state query reports the failure for no inviter.
        p.getShareInviteState();
        run.waitFor(() -> seen.toString().equals("未填写邀请人;"));
        // An unknown employee number fails with a message; a known one succeeds, after which the
        // state query reports success.
        p.sendShareInvite("BJ209999");
        run.waitFor(() -> seen.toString().endsWith("员工号不存在;"));
        p.sendShareInvite("BJ201701");
        run.waitFor(() -> seen.toString().endsWith("sent;"));
        p.getShareInviteState();
        run.waitFor(() -> seen.toString().endsWith("invited;"));
    }
}
