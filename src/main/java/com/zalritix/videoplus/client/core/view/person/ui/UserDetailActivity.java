/*
 * Shows the signed-in user's name, nickname, phone number and head image, and opens the screens
 * for editing the head image, the nickname and the QR code. initView runs in onCreate and again in
 * every onResume, so the shown values are read again from UserService after returning from an edit
 * screen. If no user is stored, it goes to LoginActivity and closes itself. Logout asks for
 * confirmation, clears the stored user, stops the MsConnect and XMPP connections and asks the
 * presenter for an anonymous login, whose result comes back through onSuccess or onFailure.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.zalritix.videoplus.client.core.contract.person.UserDetailContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.UserDetailPresenter;
import com.zalritix.videoplus.client.core.view.load.LoginActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.widget.CustomDialog;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;
import com.zalritix.videoplus.client.xmpp.XmppManager;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class UserDetailActivity extends BaseToolbarActivity implements UserDetailContract.View {
    private final static String TAG = UserDetailActivity.class.getSimpleName();
    private Context mContext;
    @BindView(R.id.toolbar_title_layout_title)
    TextView toolbarTitleLayoutTitle;
    @BindView(R.id.toolbar_title_layout_right_iv)
    ImageView toolbarTitleLayoutRightIv;
    @BindView(R.id.toolbar_title_layout_right_tv)
    TextView toolbarTitleLayoutRightTv;
    @BindView(R.id.civIcon_head)
    CircleImageView civIconHead;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userNick)
    TextView tvUserNick;
    @BindView(R.id.tv_userPhone)
    TextView tvUserPhone;
    @BindView(R.id.btn_cancle)
    Button btnCancle;
    /**
     * Read again on each initView call, so it reflects the latest stored user rather than the one
     * present at creation.
     */
    private UserInfoBean mUser;
    private UserDetailPresenter mPresenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personinfo_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initView() {
        Log.d(TAG, "initView() start");
        toolbarTitleLayoutTitle.setText(R.string.person_detail);
        toolbarTitleLayoutRightIv.setVisibility(View.GONE);
        toolbarTitleLayoutRightTv.setVisibility(View.GONE);
        btnCancle.setText(R.string.quit_account);
        mUser = UserService.getInstance().getUser();
        // A new presenter is made on each initView call, including every resume.
        mPresenter = new UserDetailPresenter(UserDetailActivity.this);
        if (mUser != null) {
            // With a nickname, both the name and nickname fields show it; without one, the name
            // falls back to the phone number and the nickname field is left blank.
            if (!TextUtils.isEmpty(mUser.getNickName())) {
                tvUserName.setText(mUser.getNickName());// 设置名字
                tvUserNick.setText(mUser.getNickName());// 设置昵称
            } else {
                tvUserName.setText(mUser.getPhoneNo());// 设置名字
                tvUserNick.setText("");// 设置昵称
            }
            tvUserPhone.setText(mUser.getPhoneNo());// 设置电话

            if ("TPBJ".equals("TPJS") && TextUtils.isEmpty(mUser.getFaceImg())) {
                civIconHead.setImageResource(R.mipmap.icon_head_light);
            } else {
                ImageLoader.getInstance()
                        .showHeadImage(mContext, mUser.getFaceImg(), civIconHead);
            }
        } else {
            // This activity is finished after the redirect, so coming back does not run the same
            // redirect again.
            Log.e(TAG, "用户信息为空");
            Intent intent = new Intent(mContext, LoginActivity.class);
            // The same "type" value 1 is passed here and in onSuccess when opening LoginActivity.
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
        }
        Log.d(TAG, "initView() end");
    }

    /**
     * ButterKnife routes clicks on these four views here. tv_qrCode has no bound field and is only
     * used for its click.
     */
    @OnClick({R.id.civIcon_head, R.id.tv_userNick, R.id.tv_qrCode, R.id.btn_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civIcon_head:// 头像
                startActivity(new Intent(mContext, PhotoSelectActivity.class));
                break;
            case R.id.tv_userNick:// 用户昵称
                startActivity(new Intent(mContext, UserNickActivity.class));
                break;
            case R.id.tv_qrCode:// 二维码
                startActivity(new Intent(mContext, QrCodeActivity.class));
                break;
            case R.id.btn_cancle:
                // Logout is confirmed first; the cancel button's empty listener just lets the
                // dialog close with nothing changed.
                new CustomDialog.Builder(this).setTitle("")
                        .setTitleVisibility(false)
                        .setContent(R.string.checkout_dialog_content)
                        .setLeftBtn(true, R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setRightBtn(true, R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Local user data is removed and both connections are stopped
                                // before the anonymous login request is made.
                                UserService.getInstance().deleteAll();//删除用户信息
                                MsConnectManager.getInstance().stopMC();
                                XmppManager.getInstance().stopXmpp();
                                UserService.getInstance().deleteAll();

                                // 重置匿名登录
                                mPresenter.userAnonyLogin();
                            }
                        })
                        .create()
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public void onSuccess() {
        // After anonymous login succeeds, event 1003 is posted so that subscribers can react, and
        // then the login screen replaces this one.
        EventBus.getDefault().post(new MessageEvent(1003));
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailure(String error) {
        // Only a toast is shown; the stored user has already been deleted by this point.
        showToast(R.string.checkout_failure);
    }
}
