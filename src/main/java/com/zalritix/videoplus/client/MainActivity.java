/*
 * Sets up the main screen. It binds views, registers for EventBus events, builds the five tab
 * fragments, follows a boot-ad intent, checks for an update and binds the word-filter service,
 * which downloads once connected. Tabs switch by hide and show within one fragment manager, with
 * mCurrent as the shown index and the matching item in mTabs selected. EventBus events toggle the
 * new-message dot, unbind the filter service, or start a logout whose anonymous login ends in
 * onSuccess. onDestroy unregisters from EventBus and unbinds the filter service.
 */
package com.zalritix.videoplus.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.contract.person.UserDetailContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.UserDetailPresenter;
import com.zalritix.videoplus.client.core.view.familytv.YkqJSActivity;
import com.zalritix.videoplus.client.core.view.home.ui.HomeFragment;
import com.zalritix.videoplus.client.core.view.home.ui.HotFragment;
import com.zalritix.videoplus.client.core.view.live.ui.LiveFragment;
import com.zalritix.videoplus.client.core.view.load.LoginActivity;
import com.zalritix.videoplus.client.core.view.load.WebViewActivity;
import com.zalritix.videoplus.client.core.view.person.ui.PersonFragment;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.core.view.watchlist.ui.WatchListFragment;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.umstatistics.StatisticsEvent;
import com.zalritix.videoplus.client.update.UpdateModel;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.wordfilter.WordFilterService;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;
import com.zalritix.videoplus.client.xmpp.XmppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home shell: a bottom bar whose tabs show home, hot, live, watch list and person in `content`.
 * The vod and flow tabs have no page in this build and stay hidden.
 */
public class MainActivity extends BaseActivity implements UserDetailContract.View {

    /**
     * Tab indexes, shared by mFragments, mTabs, the fragment tags tab0 to tab4 and showTab.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_HOT = 1;
    public static final int TAB_LIVING = 2;
    public static final int TAB_WATCHLIST = 3;
    public static final int TAB_PERSON = 4;
    /**
     * Shared-preferences key; a stored true, or no value at all, means the remote-control guide is
     * still shown.
     */
    private static final String SP_YKQ_GUIDE = "ykqGuide";

    FrameLayout content;
    ImageView ivWatchlist, ivVod, ivLiving, ivFlow, ivPerson, ivHomepage, ivHot, ivRemote, ivYkqGuide, newMsgTipImg;
    TextView tvWatchlist, tvVod, tvLiving, tvFlow, tvPerson, tvHomepage, tvHot;
    LinearLayout llWatchlist, llVod, llLiving, llFlow, llPerson, ll_hot;

    /**
     * Indexed by the TAB_ values; its length drives the loop in addTabs.
     */
    private final Fragment[] mFragments = new Fragment[5];
    private View[] mTabs;
    /**
     * Stays -1 until addTabs runs; showTab hides mFragments[mCurrent], so it may only be called
     * after addTabs.
     */
    private int mCurrent = -1;
    /**
     * Set from the result of bindService and cleared before unbinding, so unbindService runs at
     * most once.
     */
    private boolean mFilterBound;

    private final ServiceConnection mFilterConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((WordFilterService.MyBinder) service).getService().download();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared when the service connection is lost, so unbindFilter then skips
            // unbindService.
            mFilterBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events reach the activity for its
        // whole life, background included.
        EventBus.getDefault().register(this);
        // The order must follow the TAB_ indexes so that markTabs selects the right bar item.
        mTabs = new View[]{findViewById(R.id.ll_homepage), ll_hot, llLiving, llWatchlist, llPerson};
        llVod.setVisibility(View.GONE);
        llFlow.setVisibility(View.GONE);
        newMsgTipImg.setVisibility(View.GONE);
        // Defaults to true, so the guide shows until a tap on it stores false.
        ivYkqGuide.setVisibility(SaveValueToShared.getInstance().getBooleanFromSP(this, SP_YKQ_GUIDE, true) ? View.VISIBLE : View.GONE);
        addTabs();
        // Handles the ad carried by the launching intent; later ones arrive through onNewIntent.
        handleAd(getIntent());
        new UpdateModel(this).apkUpgradeCheck();
        // Only a successful bindService lets unbindFilter call unbindService later.
        mFilterBound = bindService(new Intent(this, WordFilterService.class), mFilterConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleAd(intent);
    }

    /** Follows a boot-ad click passed on by AdActivity: "inner" plays the series, "outter" opens the link. */
    private void handleAd(Intent intent) {
        String actionType = intent.getStringExtra("actionType");
        // Any other or missing actionType, as on a normal launch, does nothing.
        if ("inner".equals(actionType)) {
            PlayData toPlay = new PlayData();
            toPlay.setVideoType("vod");
            toPlay.setProgramSetId(intent.getStringExtra("programSeriesId"));
            Bundle bundle = new Bundle();
            bundle.putSerializable("PlayData", toPlay);
            // Plays the series as vod, with M_ADV as the statistics source.
            PlayDetailActivity.start(this, bundle, StatisticsEvent.M_ADV, "", "");
        } else if ("outter".equals(actionType)) {
            Intent web = new Intent(this, WebViewActivity.class);
            web.putExtra("actionUrl", intent.getStringExtra("actionUrl"));
            startActivity(web);
        }
    }

    /**
     * Adds every tab's fragment at once (the person page must run from the start: it looks up the
     * unread messages that drive the dot) and shows the first.
     */
    private void addTabs() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // After the activity is recreated, fragments are found again by tag and reused instead
            // of being added a second time.
            mFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (mFragments[i] == null) {
                mFragments[i] = newTabFragment(i);
                ft.add(R.id.content, mFragments[i], "tab" + i);
            }
            // Restored and new fragments alike are hidden except home, so the screen always
            // reopens on the home tab.
            if (i != TAB_HOME) {
                ft.hide(mFragments[i]);
            } else {
                ft.show(mFragments[i]);
            }
        }
        // commitAllowingStateLoss lets this run even after the state was saved; the change is then
        // lost if the activity is destroyed.
        ft.commitAllowingStateLoss();
        mCurrent = TAB_HOME;
        markTabs();
    }

    private void markTabs() {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == mCurrent);
        }
    }

    /** Shows the tab's fragment and hides the one shown before. */
    public void showTab(int index) {
        // The same tab again is ignored; index must be one of the TAB_ values, since it is used
        // directly as an array index.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(mFragments[mCurrent]);
        ft.show(mFragments[index]);
        ft.commitAllowingStateLoss();
        mCurrent = index;
        markTabs();
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case TAB_HOT:
                return new HotFragment();
            case TAB_LIVING:
                return new LiveFragment();
            case TAB_WATCHLIST:
                return new WatchListFragment();
            case TAB_PERSON:
                return new PersonFragment();
            default:
                return new HomeFragment();
        }
    }

    /**
     * Click handler for the bar items and the guide; any id not listed does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_homepage:
                showTab(TAB_HOME);
                break;
            case R.id.ll_hot:
                showTab(TAB_HOT);
                break;
            case R.id.ll_living:
                showTab(TAB_LIVING);
                break;
            case R.id.ll_watchlist:
                showTab(TAB_WATCHLIST);
                break;
            case R.id.ll_person:
                showTab(TAB_PERSON);
                break;
            case R.id.iv_ykq_guide:
                ivYkqGuide.setVisibility(View.GONE);
                // Stored as false, so onCreate hides the guide on every later launch.
                SaveValueToShared.getInstance().saveToSP(this, SP_YKQ_GUIDE, Boolean.valueOf(false));
                break;
            default:
                break;
        }
    }

    /** The remote-control button. */
    public void onClick() {
        startActivity(new Intent(this, YkqJSActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(MessageEvent event) {
        // Types not listed, such as the USER_INIT that onSuccess posts, are ignored here.
        switch (event.getType()) {
            case MessageEvent.SHOW_DOTS:
                newMsgTipImg.setVisibility(View.VISIBLE);
                break;
            case MessageEvent.HIDE_DOTS:
                newMsgTipImg.setVisibility(View.GONE);
                break;
            case MessageEvent.WF_SERVICE:
                // A repeated event has no effect because unbindFilter checks mFilterBound.
                unbindFilter();
                break;
            case MessageEvent.LOGIN_OUT:
                // Same logout as the profile screen: drop the user, stop the connections, log in
                // anonymously, then leave for the login screen.
                UserService.getInstance().deleteAll();
                MsConnectManager.getInstance().stopMC();
                XmppManager.getInstance().stopXmpp();
                // The result of the anonymous login arrives in onSuccess or onFailure.
                new UserDetailPresenter(this).userAnonyLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        // Announces the reset user, opens the login screen with type 1, then finishes so that back
        // does not return here.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.USER_INIT));
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        // The user was already deleted and the connections stopped; only a toast is shown and the
        // screen stays.
        showToast(R.string.checkout_failure);
    }

    private void unbindFilter() {
        if (mFilterBound) {
            // Cleared before unbinding, so a second call does nothing.
            mFilterBound = false;
            unbindService(mFilterConnection);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no event reaches the activity while it is being torn down.
        EventBus.getDefault().unregister(this);
        unbindFilter();
        super.onDestroy();
    }
}
