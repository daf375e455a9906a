/*
 * Shows the same TV remote as a Fragment. It loads the signed-in user and the family devices,
 * picks the current device, and sends each button press to it as an XMPP key-event message.
 * onCreateView inflates and binds the layout, then onViewCreated runs initView, which builds the
 * device-chooser popup and its adapter, before initData fills them and sets user, deviceList and
 * defaultDevice for later sends. Clicks send one key, and held direction and volume buttons repeat
 * through a Timer until released. Messages appear as toasts, and the toolbar's right text opens a
 * help screen.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zalritix.msg.xmpp.ComNode;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.dbservice.DevicesService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.utils.ToastUtil;
import com.zalritix.videoplus.client.widget.RecycleViewDivider;
import com.zalritix.videoplus.client.widget.VpRecyclerView;
import com.zalritix.videoplus.client.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 摇控器
 */
public class RemoteJsFragment extends Fragment {
    private static final String TAG = RemoteJsFragment.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title_layout_title)
    TextView mTitle;
    @BindView(R.id.toolbar_title_layout_right_tv)
    TextView toolbarTitleLayoutRightTv;
    @BindView(R.id.toolbar_title_layout_left_tv)
    TextView toolbarTitleLayoutLeftTv;



    /**
     * Replaced by the stored list in initData; when it is empty, the title ignores clicks and the
     * guard blocks every key.
     */
    private List<FamilyDevice> deviceList = new ArrayList<>();

    private PopupWindow mPopWindow;
    private RemoteDeviceAdapter mAdapter;
    private VpRecyclerView mRecyclerView;
    /**
     * Recipient of every key event; copied from App.mDefaultDevice in initData and again after
     * each pick in the chooser.
     */
    private FamilyDevice defaultDevice;
    private UserInfoBean user;

    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_unmute)
    ImageView ivUnMute;
    @BindView(R.id.iv_mute)
    ImageView ivMute;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.iv_ok)
    ImageView ivOk;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.rl_center)
    RelativeLayout rlCenter;
    /**
     * Repeats held-button sends; null means no repeat is running.
     */
    private Timer timer = new Timer();
    /**
     * Set in onAttach, which runs before onCreateView, so initView and initData can use it for
     * inflation and toasts.
     */
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_remote, container, false);
        // Binding attaches the click and touch handlers and fills the annotated fields before
        // onViewCreated reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView creates mAdapter, which initData then fills, so this order must hold.
        initView();
        initData();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext =context;
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes away, so a held button sends no key after it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    private void initView() {
        initDevicePopUp();
        // Removes the navigation icon from the toolbar.
        toolbar.setNavigationIcon(null);
        toolbarTitleLayoutRightTv.setText(R.string.album_help);
        // The chooser list neither refreshes nor pages.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, R.drawable.line_divier));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RemoteDeviceAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(String name, FamilyDevice familyDevice) {
                mPopWindow.dismiss();
                mTitle.setText(name);
                // Sends use the app-wide default as it stands now, rather than the familyDevice
                // argument.
                defaultDevice = App.getInstance().mDefaultDevice;
            }
        });
    }

    private void initDevicePopUp() {
        // Inflated without a parent; its size comes from the MATCH_PARENT values given to the
        // popup.
        View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.remote_devices_popup, null);
        mRecyclerView = (VpRecyclerView) ButterKnife.findById(mMenuView, R.id.rv_remote_list);

        //设置PopupWindow的View
        mPopWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体可点击

        mPopWindow.setOutsideTouchable(true);
        // Focusable lets the popup receive the back key and outside touches, so it can dismiss
        // itself.
        mPopWindow.setFocusable(true);

        mPopWindow.setAnimationStyle(R.style.AnimBottom);
        //设置PopupWindow弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x60000000);
        // Black at alpha 0x60 (96 of 255, about 38%) dims the remote behind the full-screen popup.
        mPopWindow.setBackgroundDrawable(dw);
        //mPopWindow设置点击背景或者非指定区域消失
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            // A touch that reaches the root rather than a list row closes the popup and is
            // consumed.
            public boolean onTouch(View v, MotionEvent event) {

                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                return true;
            }
        });
        // Created here because initView sets it on the list right after this method returns.
        mAdapter = new RemoteDeviceAdapter();
    }

    private void initData() {
        user = UserService.getInstance().getUser();
        deviceList = DevicesService.getInstance().getDeviceList();
        defaultDevice = App.getInstance().mDefaultDevice;
        if (deviceList.size() > 0) {
            // An empty owner nickname makes the first stored device the app-wide default;
            // App.mDefaultDevice must be set whenever devices exist, since it is read here.
            if (TextUtils.isEmpty(defaultDevice.getOwnerNickName())) {
                App.getInstance().mDefaultDevice = deviceList.get(0);
                defaultDevice = App.getInstance().mDefaultDevice;
            }

            // An offline device stays selected; only a toast is shown.
            if (TextUtils.equals("UNTOGETHER_OFFLINE", defaultDevice.getState())) {
                showToast(R.string.remot_device_no_login);
            }

            // Gives -1 when the default is not in the list by FamilyDevice.equals; the adapter
            // still receives that value.
            int pos = deviceList.indexOf(defaultDevice);
            if(pos == -1 ){
                showToast(R.string.remote_no_tvchoice);

            }
            mAdapter.setData(deviceList, pos);


            String titleName = defaultDevice.getOwnerNickName()+getString(R.string.family);

            // Example: owner Dad, raw nickname Dad and num 2 give Dad, then the family string,
            // then " (2)"; if the nicknames differ, the count is left off.
            if(defaultDevice.getNum()>0 && TextUtils.equals(defaultDevice.getOwnerNickName(), defaultDevice.getRawNickName())){
                titleName +=" ("+defaultDevice.getNum()+")";
            }
            mTitle.setText(titleName);
            // Limits the title to a single line about 8 ems wide.
            mTitle.setMaxLines(1);
            mTitle.setMaxEms(8);
            Drawable drawable = getResources().getDrawable(R.drawable.btn_remote_select_selector);
            // setCompoundDrawables draws at these bounds, so they must be set; a 48x48 drawable
            // becomes 24x24.
            drawable.setBounds(0, 0, drawable.getMinimumWidth()/2, drawable.getMinimumHeight()/2);
            mTitle.setCompoundDrawables(null, null, drawable, null);
            // Clickability set after binding decides whether a title click reaches onClick.
            mTitle.setClickable(true);

        } else {
            mTitle.setText(getString(R.string.remote_none));
            showToast(R.string.remote_need_family_device);
            // With no devices the title ignores clicks, so the chooser is never opened empty.
            mTitle.setClickable(false);
        }
    }


    @OnClick({R.id.iv_menu, R.id.iv_home, R.id.iv_ok, R.id.iv_back, R.id.iv_unmute, R.id.iv_mute, R.id.toolbar_title_layout_title, R.id.iv_left, R.id.iv_right, R.id.iv_top, R.id.iv_bottom, R.id.iv_add, R.id.iv_minus, R.id.toolbar_title_layout_right_tv})
    public void onClick(View view) {
        // 帮助
        if (view.getId() == R.id.toolbar_title_layout_right_tv) {
            // Returns here, so the device check below does not run for the help button.
            startActivity(new Intent(mContext, YkqHelpActivity.class));
            return;
        }

        // The title skips the guard, so the chooser opens even when the current device has no
        // tvUid or jid; every other button must pass the guard.
        if (view.getId() != R.id.toolbar_title_layout_title && isCurDevicesNull()) {

            return;
        }
        switch (view.getId()) {
            case R.id.iv_menu:
                sendKeyEvent("menu");
                break;
            case R.id.iv_home:
                sendKeyEvent("home");
                break;
            case R.id.iv_back:
                sendKeyEvent("back");
                break;
            case R.id.iv_unmute:
                sendKeyEvent("unMute");
                break;
            case R.id.iv_mute:
                sendKeyEvent("mute");
                break;
            case R.id.toolbar_title_layout_title: {
                Log.i("family", "select");
                // Opens the full-screen chooser over the fragment's window.
                mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
            break;
            case R.id.iv_ok:
                sendKeyEvent("center");
                break;
            // Direction and volume buttons reach sendKeyEvent through onTouch instead.
            default:
        }
    }

    /**
     * Returns true after a toast when there is nowhere to send: either there are no devices, or
     * the current device has an empty tvUid or jid.
     */
    private boolean isCurDevicesNull() {
        if (deviceList == null || deviceList.size() == 0) {
            showToast(R.string.remote_need_family_device);
            return true;
        } else if (TextUtils.isEmpty(defaultDevice.getTvUid()) || TextUtils.isEmpty(defaultDevice.getJid())) {
            showToast(R.string.remote_choice_tv_tip);
            return true;
        }
        return false;
    }

    /**
     * Shows the message through ToastUtil with the attached context.
     */
    private void showToast(int res) {
        ToastUtil.showMessage(mContext, getString(res));
    }

    @OnTouch({R.id.iv_top, R.id.iv_bottom, R.id.iv_left, R.id.iv_right, R.id.iv_add, R.id.iv_minus})
    public boolean onTouch(final View view, MotionEvent event) {

        Log.i(TAG, "onTouch:" + event.getAction());
        // The guard runs once per press; a blocked press is consumed and starts no repeat.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isCurDevicesNull()) {
                return true;
            }
            MyTimeTask myTimeTask = new MyTimeTask(view);
            // A cancelled Timer cannot schedule again, so it is replaced. The repeat sends the key
            // at once and then every 200 ms until ACTION_UP or ACTION_CANCEL.
            if (null == timer) {
                timer = new Timer();
            } else {
                timer.cancel();
                timer = null;
                timer = new Timer();
            }
            timer.schedule(myTimeTask, 0, 200);
        }

        // Release or cancel stops the repeat and clears timer.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && timer != null) {
            timer.cancel();
            timer = null;
        }
        // Returning false lets the view's own touch handling carry on after this listener.
        return false;
    }

    /**
     * Called on the Timer thread on each tick, so sendKeyEvent also runs off the main thread.
     */
    private void onTouchClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top:
                sendKeyEvent("up");
                break;
            case R.id.iv_bottom:
                sendKeyEvent("down");


                break;
            case R.id.iv_left:
                sendKeyEvent("left");
                break;
            case R.id.iv_right:
                sendKeyEvent("right");
                break;
            case R.id.iv_add:
                sendKeyEvent("volAdd");
                break;
            case R.id.iv_minus:
                sendKeyEvent("volDel");
                break;
        }
    }

    /**
     * Keeps the pressed view, so each tick repeats the same button's key.
     */
    class MyTimeTask extends TimerTask {

        private View view;


        public MyTimeTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            onTouchClick(view);
        }
    }

    /**
     * Builds a type 13 message from the signed-in user to the current device's jid, addressed by
     * its raw nickname; for example, key volAdd gives the body {"keyEvent":"volAdd"}. Callers pass
     * only fixed key names, placed between the quotes as they are.
     */
    private void sendKeyEvent(String key) {
        ComNode from = new ComNode();
        from.setJid(user.getJid());
        from.setNickname(user.getNickName());
        from.setUid(user.getUid() + "");

        Message msg = new Message();
        msg.setType(13);
        msg.setFrom(from);

        ComNode[] tos = new ComNode[1];
        ComNode to = new ComNode();
        to.setJid(defaultDevice.getJid());
        to.setNickname(defaultDevice.getRawNickName());
        tos[0] = to;
        msg.setTo(tos);
        msg.setSubject("send keyEvent");
        msg.setBody("{\"keyEvent\":\"" + key + "\"" + "}");
        Log.d(TAG, "sendKeyEvent()------json:" + msg.toString());
        XmppManager.getInstance().sendMessage(msg);
    }
}
