/*
 * Settings screen with a history toggle, a contacts toggle, and links to the message and about
 * screens. The history toggle starts from the saved "userAuth" flag, then asks SettingPresenter
 * for the server's value. It reports its final state to the presenter when the user leaves with
 * Back. The contacts toggle is not flipped by taps: a tap opens the permission page, and onResume
 * redraws the toggle from the actual contacts permission and saves that result. The presenter
 * answers through the SettingContract.View callbacks below.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.SettingBean;
import com.zalritix.videoplus.client.core.contract.person.SettingContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.SettingPresenter;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.utils.SetPermission;

public class SettingActivity extends BaseToolbarActivity implements SettingContract.View {

    @BindView(R.id.activity_appsetting_img_open)
    ImageView settingImgOpen;

    @BindView(R.id.activity_appsetting_img_contact)
    ImageView settingImgContact;

    @BindView(R.id.setting_newmessage)
    TextView settingNewmessage;

    @BindView(R.id.setting_about)
    TextView settingAbout;

    private SettingPresenter mSettingPresenter;
    private String uid;//用户id
    /**
     * Last value from the server; 0 draws the history toggle open, any other value closed.
     */
    private int userAuth;//授权状态
    private boolean historyFlag;
    /**
     * Set on the first tap and never cleared here, so once it is set a late onSuccess no longer
     * overwrites historyFlag.
     */
    private boolean historyChanged;//用户已手动切换
    private boolean contactFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingPresenter = new SettingPresenter(SettingActivity.this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.setting_title));
        // The numeric id is turned into a string for the presenter calls.
        uid = "" + UserService.getInstance().getUid();

        // The saved "userAuth" flag (default true) is drawn first. onSuccess later replaces it
        // with the server's value, unless the user has already flipped the toggle.
        historyFlag = SaveValueToShared.getInstance().getBooleanFromSP(App.singleton,"userAuth",true);

        if (historyFlag){
            settingImgOpen.setBackgroundResource(R.drawable.img_toggle_open);
        }else {
            settingImgOpen.setBackgroundResource(R.drawable.img_toggle_close);
        }

        // Only the first drawing; onResume runs after onCreate and replaces this with the live
        // permission check.
        contactFlag = SaveValueToShared.getInstance().getBooleanFromSP(App.singleton,"contactAuth",true);

        if (contactFlag){
            settingImgContact.setBackgroundResource(R.drawable.img_toggle_open);
        }else {
            settingImgContact.setBackgroundResource(R.drawable.img_toggle_close);
        }
        // Called after ButterKnife.bind, so the toggle views that onSuccess touches are already
        // bound when the reply comes back.
        getUserPermission();
    }

    private void getUserPermission() {
        mSettingPresenter.getUserPermission(uid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.activity_appsetting_img_open, R.id.setting_newmessage,R.id.setting_about,R.id.activity_appsetting_img_contact})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_appsetting_img_open://开关设置
                historyChanged = true;
                // Example: saved flag true, one tap draws the closed icon and sets historyFlag
                // false, and leaving with Back then sends false.
                if (historyFlag){
                    settingImgOpen.setBackgroundResource(R.drawable.img_toggle_close);
                    historyFlag = false;
                }else {
                    settingImgOpen.setBackgroundResource(R.drawable.img_toggle_open);
                    historyFlag = true;
                }
                break;
            case R.id.activity_appsetting_img_contact://通讯录

                // contactFlag is not changed here; the new permission state is picked up in
                // onResume when the user comes back.
                SetPermission setPermission =new SetPermission(this);
                setPermission.gotoMiuiPermission();

                break;
            case R.id.setting_newmessage://消息设置
                startActivity(new Intent(SettingActivity.this,SettingMessageActivity.class));
                break;
            case R.id.setting_about://关于
                startActivity(new Intent(SettingActivity.this,SettingAboutActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends historyFlag as it stands after any taps or server reply; updateHistory is called
        // only from here.
        updateHistory(historyFlag);
        finish();

    }

    private void updateHistory(boolean historyFlag) {
        mSettingPresenter.updateHistory(uid,historyFlag);
    }

    @Override
    public void onSuccess(SettingBean response) {
        // Reads only the first auth entry, so the list must hold at least one. userAuth is stored
        // even when the toggle is left alone. Example: a reply of 1 with no tap yet draws the
        // closed icon and sets historyFlag false.
        userAuth = response.getAuths().get(0).getUserAuth();
        if (historyChanged) return;
        if (userAuth == 0){
            settingImgOpen.setBackgroundResource(R.drawable.img_toggle_open);
            historyFlag = true;
        }else {
            settingImgOpen.setBackgroundResource(R.drawable.img_toggle_close);
            historyFlag = false;
        }
    }

    @Override
    public void onFailure(String error) {
        // Failures are only logged; the toggle keeps the saved value drawn in initView.
        Log.d("onFailure",error.toString());
    }

    @Override
    public void onFailureUpdate(String error) {
        Log.d("onFailureUpdate",error.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (SetPermission.checkContact(this)){
            settingImgContact.setBackgroundResource(R.drawable.img_toggle_open);
            contactFlag = true;
        }else {
            settingImgContact.setBackgroundResource(R.drawable.img_toggle_close);
            contactFlag = false;
        }
        // Saved on every resume, so "contactAuth" holds the permission state last checked here.
        SaveValueToShared.getInstance().saveToSP(App.singleton,"contactAuth", contactFlag);
    }
}
