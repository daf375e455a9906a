/*
 * Runs the add-friend screen: it loads the phone's contacts on a background thread and hands them
 * to AddFriendPresenter, which answers through the AddFriendContract.View callbacks with a
 * recommended-friend list shown in a header-topped ListView with a letter SideBar. onResume stores
 * whether contact permission is granted in the "contactAuth" preference, and initData reads it
 * back to choose between the contact list and an "open contacts" prompt. Typing in the search
 * field filters the recommendations from RecFriListService, while the search button looks up a
 * phone number through the presenter. Friends can also be added from a QR scan delivered over
 * EventBus, or from adapter rows via RecFriCallBack. The data, filterResult and position fields
 * are shared between these paths so that a successful add can drop the right row.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.bean.person.RegisterUserBean;
import com.zalritix.videoplus.client.core.contract.person.AddFriendContract;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.core.dbservice.RecFriListService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.AddFriendPresenter;
import com.zalritix.videoplus.client.core.view.familytv.MipcaCaptureActivity;
import com.zalritix.videoplus.client.core.view.person.adapter.RECFriendAdapter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.LoadingDailog;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.utils.SetPermission;
import com.zalritix.videoplus.client.utils.SystemUtil;
import com.zalritix.videoplus.client.widget.AddSuccessToast;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加好友主页面
 */
public class AddFriendActivity extends BaseToolbarActivity implements AddFriendContract.View, RECFriendAdapter.RecFriCallBack {
    private static final String TAG = AddFriendActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title_layout_right_iv)
    ImageView toolbarTitleLayoutRightIv;
    @BindView(R.id.toolbar_title_layout_right_tv)
    TextView toolbarTitleLayoutRightTv;
    @BindView(R.id.toolbar_title_layout_title)
    TextView toolbarTitleLayoutTitle;
    @BindView(R.id.et_frisearch)
    EditText etFrisearch;
    @BindView(R.id.iv_frisearch)
    ImageView ivFrisearch;
    @BindView(R.id.iv_frisearch_delete)
    ImageView ivFrisearchDelete;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.rv_contacts)
    FrameLayout rvContacts;
    @BindView(R.id.lrv_friend)
    LoadResultView lrvFriend;
    @BindView(R.id.lv_contacts_list)
    ListView lvContactsList;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.btn_opencontact)
    Button btnOpencontact;
    @BindView(R.id.ll_opencontact)
    LinearLayout llOpencontact;
    /**
     * Full recommendation list shown when the search box is empty; replaced wholesale by onSuccess
     * and refilled from RecFriListService when the search text is cleared.
     */
    private List<RecFriendBean> data = new ArrayList<>();
    /**
     * Matches for the current search text, refilled on every text change while the field is
     * non-empty.
     */
    private List<RecFriendBean> filterResult = new ArrayList<>();
    private RECFriendAdapter mAdapter;
    private View headView;
    private LayoutInflater inflater;
    private LoadingDailog mDailog;
    private AddFriendPresenter addFriendPresenter;
    Context mContext;
    private SetPermission setPermission;
    /**
     * Cached copy of the "contactAuth" preference, refreshed in initData; afterTextChanged does
     * nothing while it is false.
     */
    private boolean authType = true;
    /**
     * Snapshot of the local friend table taken once in onCreate; the phone search checks it to
     * reject numbers that are already friends.
     */
    private List<FriendBean> friendList = new ArrayList<>();
    private WindowManager mWindowManager;
    /**
     * Floating letter label for the SideBar, added straight to the WindowManager in initView and
     * removed in onDestroy.
     */
    private TextView mDialogText;
    /**
     * Index in the adapter's rows (data, or filterResult while a filter is shown) of the row whose
     * add request is in flight.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext = this;
        // Registration is needed for onMsgEvent to receive QR scan results, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        friendList = FriendListService.getInstance().getFriendList();
        addFriendPresenter = new AddFriendPresenter(this);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mDailog = new LoadingDailog(mContext);
        setPermission = new SetPermission(this);
        // initView depends on inflater and mWindowManager, so it must run after both are assigned
        // above.
        initView();
        //设置状态栏透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Called from onResume and from the retry tap on the result view. It reads the preference that
     * onResume has just written, so the permission state in effect on each return to the screen
     * decides which layout is shown.
     */
    private void initData() {
        // A missing key counts as granted, so a first launch goes straight to loading contacts.
        authType = SaveValueToShared.getInstance().getBooleanFromSP(mContext, "contactAuth", true);
        if (authType) {
            mDailog.showLoading();
            llOpencontact.setVisibility(View.GONE);
            rvContacts.setVisibility(View.VISIBLE);
            lvContactsList.setVisibility(View.VISIBLE);
            lrvFriend.setState(0);
            lrvFriend.setVisibility(View.VISIBLE);
            initLocalContact();
        } else {
            mDailog.dismissLoading();
            llOpencontact.setVisibility(View.VISIBLE);
            rvContacts.setVisibility(View.GONE);
            lrvFriend.setState(4);
        }
    }

    /**
     * 初始化本地联系人名单
     */
    private void initLocalContact() {
        Log.d(TAG, "initLocalContact() ");
        // The contact query runs on the io scheduler, and the result is delivered on the main
        // thread, where it can touch views and call the presenter. The emitter calls onNext
        // exactly once with the whole list.
        Observable.create(new Observable.OnSubscribe<List<RecFriendBean>>() {
            @Override
            public void call(Subscriber<? super List<RecFriendBean>> subscriber) {
                List<RecFriendBean> mContactList = SystemUtil.getPhoneContacts(AddFriendActivity.this);//获取手机联系人
                if (SystemUtil.hasSIM(AddFriendActivity.this)) {
                }
                subscriber.onNext(mContactList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecFriendBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "Completed!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDailog.dismissLoading();
                        Log.d(TAG, "Error:" + e.toString());
                    }

                    @Override
                    public void onNext(List<RecFriendBean> list) {
                        Log.d(TAG, "updataLocalContact()");
                        if (list != null && list.size() > 0) {
                            // When the integer flag "rFriCache" is 1, the presenter is asked for
                            // the recommendation list without being sent the contacts; any other
                            // value, including the default 0, uploads the contact list instead.
                            if (SaveValueToShared.getInstance().getIntFromSP(mContext, "rFriCache", 0) == 1) {
                                Log.d(TAG, "rec cache auto =0,no flush");
                                addFriendPresenter.getRecMenu();
                            } else {
                                addFriendPresenter.updataLocalContact(list);
                            }
                        } else {
                            mDailog.dismissLoading();
                            lrvFriend.setState(2);
                            lrvFriend.setIvResult(R.drawable.img_none_friend);
                            lrvFriend.setTvLoadResult(R.string.search_friend_nofind);
                            lvContactsList.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initView() {
        toolbarTitleLayoutRightTv.setVisibility(View.GONE);
        toolbarTitleLayoutTitle.setText(R.string.add_friend);
        toolbarTitleLayoutRightIv.setVisibility(View.VISIBLE);
        toolbarTitleLayoutRightIv.setImageResource(R.drawable.selector_img_qrscanning);
        // Inflated with no parent because it is attached to the window manager, not to this
        // activity's view tree.
        mDialogText = (TextView) inflater.inflate(R.layout.layout_list_position, null);
        mAdapter = new RECFriendAdapter(mContext, this);
        headView = inflater.inflate(R.layout.layout_contactlist_header, null);
        // The header is added with isSelectable false, so taps on it are ignored. It must be added
        // before setAdapter on older ListView implementations.
        lvContactsList.addHeaderView(headView, null, false);
        lvContactsList.setAdapter(mAdapter);
        mDialogText.setVisibility(View.INVISIBLE);
        sideBar.setListView(lvContactsList);
        // The overlay is sized to its content, and the flags make it ignore touches and focus, so
        // input keeps reaching the list and SideBar beneath it. TYPE_APPLICATION ties the overlay
        // to this activity's window.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // The view added here must be removed in onDestroy, or the window manager keeps a
        // reference to it after the activity is gone.
        mWindowManager.addView(mDialogText, lp);
        sideBar.setTextView(mDialogText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission is checked on every resume, so returning from the system permission page
        // reloads the list or shows the prompt to match the new setting.
        if (SetPermission.checkContact(mContext)) {
            SaveValueToShared.getInstance().saveToSP(mContext, "contactAuth", true);
        } else {
            SaveValueToShared.getInstance().saveToSP(mContext, "contactAuth", false);
        }
        initData();
    }

    /**
     * Keeps the presenter's list as data, so later filtering and removal after an add work on the
     * same list the adapter was given.
     */
    @Override
    public void onSuccess(List<RecFriendBean> data) {
        this.data = data;
        mAdapter.setData(this.data);
        lrvFriend.setState(4);
        lvContactsList.setVisibility(View.VISIBLE);
        mDailog.dismissLoading();
    }

    @Override
    public void onInviteFriendSuccess(Object data) {
        StatisticsUtil.onEnvent(this, "U_AddFriend");
    }

    /**
     * Type 5003 carries JSON from the QR scanner. optLong yields 0 when "userid" is absent, and
     * the add is still sent with that id. Mode 0 tells addSuccess that this is the QR path. A
     * JSONException is only printed and nothing else happens.
     */
    @Subscribe
    public void onMsgEvent(MessageEvent event) {
        int msgId = event.getType();
        switch (msgId) {
            case 5003://扫描二维码添加好友
                try {
                    JSONObject json = new JSONObject(event.getContent());
                    RecFriendBean friDetail = new RecFriendBean();
                    friDetail.setUserId(json.optLong("userid"));
                    addFriendPresenter.addFriend(friDetail, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * number echoes the mode passed to presenter.addFriend: 0 from a QR scan, 1 from an adapter
     * row. MessageEvent 1018 is posted before the branch, so other screens are notified in both
     * cases.
     */
    @Override
    public void addSuccess(String result, int number) {
        StatisticsUtil.onEnvent(this, "U_AddFriend");
        new AddSuccessToast.Builder(this).setState(true).setText(R.string.add_success).create();
        EventBus.getDefault().post(new MessageEvent(1018));
        if (number == 0) {//Qr
            finish();
            data.clear();
        } else {//rec
            // position was stored by addFriend when the row's button was tapped. Removing the bean
            // from both data and filterResult keeps the row from coming back when the search text
            // changes or is cleared.
            RecFriendBean added = mAdapter.getItem(position);
            data.remove(added);
            filterResult.remove(added);
            // The list is rebuilt from whatever the adapter currently shows, whether data or
            // filterResult, minus the added row. With three rows and position 1, shown holds rows
            // 0 and 2.
            List<RecFriendBean> shown = new ArrayList<>();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (i != position) {
                    shown.add(mAdapter.getItem(i));
                }
            }
            mAdapter.setData(shown);
        }
    }

    /**
     * A phone-number search that finds a user opens its detail page and closes this screen.
     */
    @Override
    public void srhSuccess(RegisterUserBean.UserInfoBean data) {
        Intent intent = new Intent(mContext, FriendDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contact", data);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Any presenter failure, including a failed recommendation load, shows the message and the
     * empty-result state, and it hides the list.
     */
    @Override
    public void onFailure(String result) {
        mDailog.dismissLoading();
        showToast(result);
        lrvFriend.setState(2);
        lrvFriend.setIvResult(R.drawable.img_none_friend);
        lrvFriend.setTvLoadResult(R.string.search_friend_nofind);
        lvContactsList.setVisibility(View.GONE);
    }

    @Override
    public void onNoNetWork() {
        mDailog.dismissLoading();
        lrvFriend.setState(3);
        lvContactsList.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the SideBar overlay that initView added, since the window manager holds it
        // apart from the activity's own views.
        mWindowManager.removeViewImmediate(mDialogText);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_frisearch_delete, R.id.btn_opencontact, R.id.iv_frisearch,
            R.id.btn_search, R.id.toolbar_title_layout_right_iv, R.id.lrv_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_frisearch:
            case R.id.btn_search:
                // Checks run in this order: empty input, invalid mobile number, the user's own
                // number, then an existing friend. Only input that passes all four reaches the
                // presenter's searchFriend.
                if (!TextUtils.isEmpty(etFrisearch.getText().toString())) {
                    String phoNumber = etFrisearch.getText().toString();
                    if (SystemUtil.isMobile(phoNumber)) {
                        // Exact string comparison against the snapshot, so a number stored in a
                        // different format, such as with spaces or a country prefix, is not
                        // treated as a match.
                        Boolean isFriend = false;
                        for (FriendBean friendBean : friendList) {
                            if (phoNumber.equals(friendBean.getPhoneNo())) {
                                isFriend = true;
                                break;
                            }
                        }
                        if (UserService.getInstance().getUser().getPhoneNo().equals(phoNumber)) {
                            showToast(R.string.add_friend_selfopt_notallow);
                        } else {
                            if (isFriend) {
                                showToast(R.string.add_friend_already);
                            } else {
                                addFriendPresenter.searchFriend(phoNumber);
                            }
                        }
                    } else {
                        showToast(R.string.m_wrong_phonenum_tip);
                    }
                } else {
                    showToast(R.string.m_empty_phonenum_tip);
                }
                break;
            case R.id.iv_frisearch_delete:
                // Clearing the text also fires afterTextChanged. When contact access is granted
                // and data is non-empty, that callback reloads the list as well.
                SystemUtil.hideSoftInput(this);
                etFrisearch.setText("");
                data.clear();
                // Reloads the recommendations sorted by name from the local service, not the list
                // the presenter last returned.
                data.addAll(RecFriListService.getInstance().getRecFriendListOrderName());
                if (data.size() == 0) {
                    lrvFriend.setState(2);
                    lrvFriend.setIvResult(R.drawable.img_none_friend);
                    lrvFriend.setTvLoadResult(R.string.search_friend_nofind);
                    rvContacts.setVisibility(View.GONE);
                } else {
                    rvContacts.setVisibility(View.VISIBLE);
                    lrvFriend.setVisibility(View.GONE);
                    mAdapter.setData(data);
                }
                break;
            case R.id.lrv_friend:
                // Tapping the result view only retries after the no-network state; the
                // empty-result and other states ignore taps.
                if (lrvFriend.state == 3) {
                    initData();
                }
                break;
            case R.id.btn_opencontact:
                setPermission.gotoMiuiPermission();
                break;
            case R.id.toolbar_title_layout_right_iv:
                Intent intent = new Intent(mContext, MipcaCaptureActivity.class);
                // Tells the scanner which screen launched it. A scan result comes back as a 5003
                // event to onMsgEvent, not through onActivityResult.
                intent.putExtra("fromActivity", "AddFriendActivity");
                startActivity(intent);
                break;
        }
    }

    @OnEditorAction(R.id.et_frisearch)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search key hides the soft keyboard and reuses the search-button path
        // through callOnClick. The method returns false only for that action and true for every
        // other editor action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) etFrisearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ivFrisearch.callOnClick();
            return false;
        }
        return true;
    }

    /**
     * Runs after every edit, including the clear done by the delete button. With contact access
     * granted, an empty data list always shows "none found". Otherwise, non-empty text filters and
     * shows the delete icon, while empty text hides the icon and keyboard and reloads the full
     * list.
     */
    @OnTextChanged(value = R.id.et_frisearch, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        if (authType) {
            if (data.isEmpty()) {
                if (authType) {
                    llOpencontact.setVisibility(View.GONE);
                    rvContacts.setVisibility(View.GONE);
                    lrvFriend.setVisibility(View.VISIBLE);
                    lrvFriend.setState(2);
                    lrvFriend.setIvResult(R.drawable.img_none_friend);
                    lrvFriend.setTvLoadResult(R.string.search_friend_nofind);
                } else {
                    llOpencontact.setVisibility(View.VISIBLE);
                    rvContacts.setVisibility(View.GONE);
                    lrvFriend.setState(4);
                }
            } else {
                if (!TextUtils.isEmpty(etFrisearch.getText().toString())) {
                    filterResult.clear();
                    // The filter is a fresh query to RecFriListService for the text, not a filter
                    // over the in-memory data list.
                    filterResult.addAll(RecFriListService.getInstance().getRecFriendListBySearch(s.toString()));
                    if (filterResult.size() == 0) {
                        lrvFriend.setVisibility(View.VISIBLE);
                        lrvFriend.setState(2);
                        lrvFriend.setIvResult(R.drawable.img_none_friend);
                        lrvFriend.setTvLoadResult(R.string.search_friend_nofind);
                        rvContacts.setVisibility(View.GONE);
                    } else {
                        rvContacts.setVisibility(View.VISIBLE);
                        lrvFriend.setVisibility(View.GONE);
                        mAdapter.setData(filterResult);
                    }
                    ivFrisearchDelete.setVisibility(View.VISIBLE);
                } else {
                    ivFrisearchDelete.setVisibility(View.GONE);
                    SystemUtil.hideSoftInput(this);
                    data.clear();
                    data.addAll(RecFriListService.getInstance().getRecFriendListOrderName());
                    if (data.size() == 0) {
                        lrvFriend.setVisibility(View.VISIBLE);
                        lrvFriend.setState(2);
                        lrvFriend.setIvResult(R.drawable.img_none_friend);
                        lrvFriend.setTvLoadResult(R.string.search_friend_nofind);
                        rvContacts.setVisibility(View.GONE);
                    } else {
                        rvContacts.setVisibility(View.VISIBLE);
                        lrvFriend.setVisibility(View.GONE);
                        mAdapter.setData(data);
                    }
                }
            }
        }
    }

    @Override
    public void addFriend(RecFriendBean friData, int position) {
        // Remembers the adapter row so addSuccess can remove it once the request succeeds. Only
        // the latest tapped row is tracked.
        this.position = position;
        addFriendPresenter.addFriend(friData, 1);
    }

    @Override
    public void inviteFriend(RecFriendBean friData) {
        // Opens the SMS app addressed to the contact's number, with a body made of the share title
        // and the value stored under "BIMS_PHONEAPK". The invite is then also passed to the
        // presenter.
        Uri smsToUri = Uri.parse("smsto:" + friData.getPhoneNo());
        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        mIntent.putExtra("sms_body", getResources().getString(R.string.share_title) + " " + BimsUtils.getInstance().getValue("BIMS_PHONEAPK"));
        startActivity(mIntent);
        addFriendPresenter.inviteFriend(friData);
    }

    @Override
    public void displayFriInfo(RecFriendBean friData) {
        // Looks up the local friend record by the recommendation's user id and passes it to
        // FriendInfoActivity under the "friend" key.
        FriendBean friendInfo = FriendListService.getInstance().getFriend(friData.getUserId());
        Intent intent = new Intent(mContext, FriendInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friend", friendInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
