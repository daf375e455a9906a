/*
 * Shows a contact passed under the "contact" intent extra and offers one button that either adds
 * them as a friend or deletes them. The choice depends on whether the local friend list already
 * holds their uid. initView sets isFriend and fills the title, button text, avatar, name and
 * phone. A click runs initData, which sends the add or delete request. onSuccess shows a toast,
 * removes the friend locally on deletion, posts a MessageEvent on the EventBus (1018 after add,
 * 1017 after delete) and closes the screen.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.bean.person.RegisterUserBean;
import com.zalritix.videoplus.client.core.contract.person.FriendDetailContract;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.FriendDetailPresenter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class FriendDetailActivity extends BaseToolbarActivity implements FriendDetailContract.View {

    private static final String TAG = FriendDetailActivity.class.getSimpleName();
    @BindView(R.id.toolbar_title_layout_title)
    TextView toolbarTitleLayoutTitle;
    @BindView(R.id.tv_friNick)
    TextView tvFriNick;
    @BindView(R.id.tv_friPhone)
    TextView tvFriPhone;
    @BindView(R.id.btn_cancle)
    Button btnCancle;
    @BindView(R.id.civ_friHeadIcon)
    CircleImageView civFriHeadIcon;
    private Context mContext;
    private UserInfoBean mUser;
    private FriendDetailPresenter mPresenter;
    /**
     * Set once in initView. Both the click path and onSuccess read it, and it is never changed
     * afterwards because the screen finishes on success.
     */
    private boolean isFriend = false;
    private RegisterUserBean.UserInfoBean contUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext = this;
        mUser = UserService.getInstance().getUser();
        mPresenter = new FriendDetailPresenter(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // The "contact" extra must be present and must be a RegisterUserBean.UserInfoBean, or this
        // cast fails.
        contUser = (RegisterUserBean.UserInfoBean) intent.getExtras().get("contact");

        // A null lookup by uid means the contact is not yet a friend, so the screen is in add
        // mode.
        if (FriendListService.getInstance().getFriend(contUser.getUid()) == null) {
            isFriend = false;
            toolbarTitleLayoutTitle.setText(R.string.add_friend);
            btnCancle.setText(R.string.add_friend_button);

        } else {
            isFriend = true;
            toolbarTitleLayoutTitle.setText(R.string.friend_detail);
            btnCancle.setText(R.string.delete_friend);
        }
        ImageLoader.getInstance().showHeadImage(mContext, contUser.getFaceImg(), civFriHeadIcon);
        // Falls back to the phone number when there is no nickname, so the name line is never left
        // empty.
        if (!TextUtils.isEmpty(contUser.getNickName())) {
            tvFriNick.setText(contUser.getNickName());
        } else  tvFriNick.setText(contUser.getPhoneNo());
        tvFriPhone.setText(contUser.getPhoneNo());

    }

    /**
     * 添加/删除好友
     */
    private void initData(RegisterUserBean.UserInfoBean contUser) {
        // A new presenter is created on every click, replacing the one built in onCreate.
        mPresenter = new FriendDetailPresenter(this);
        RecFriendBean data = new RecFriendBean();
        data.setPhoneNo(contUser.getPhoneNo());
        data.setUserId(contUser.getUid());
        // Adding sends both phone number and uid. Deleting sends only the uid as a string.
        if(!isFriend){
            mPresenter.addFriend(data);
        } else {
            mPresenter.deleteFriend(String.valueOf(contUser.getUid()));
        }
    }

    @OnClick(R.id.btn_cancle)
    public void onClick() {
        initData(contUser);
    }

    @Override
    public void onSuccess(Object response) {

        if (!isFriend) {
            showToast("添加好友成功");
            EventBus.getDefault().post(new MessageEvent(1018));
        } else {
            showToast("删除好友成功");
            // The stored friend record is looked up again by uid so that object can be passed to
            // deleteFriend.
            FriendBean friend = FriendListService.getInstance().getFriend(contUser.getUid());
            FriendListService.getInstance().deleteFriend(friend);
            EventBus.getDefault().post(new MessageEvent(1017));
        }
        // Finishing in both cases means isFriend never has to be flipped after a change.
        finish();
    }

    @Override
    public void onFailure(String error) {
        // The presenter's error text is shown unchanged.
        showToast(error);
    }

    @Override
    public void onNoNetWork() {
        showToast("网络异常");
    }
}
