/*
 * Push-message settings screen with four on/off toggles, each held as an int where 0 means on and
 * any other value means off. Values start from shared preferences with default 0, so keys never
 * saved show as on. Taps change only the fields and icons; nothing is stored or sent until the
 * user leaves with Back. On Back, mipushAuth is saved locally and push registration follows it;
 * the other three values then go to SettingPresenter.updateAuthorType along with the user id.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.contract.person.SettingContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.SettingPresenter;
import com.zalritix.videoplus.client.push.PushUtils;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

public class SettingMessageActivity extends BaseToolbarActivity implements SettingContract.Views{

    @BindView(R.id.setting_toggle_newmessage_fast)
    ImageView ivNewFast;//最新资讯推送

    @BindView(R.id.setting_toggle_newmessage_remmend)
    ImageView ivNewRemmend;//活动推荐推送

    @BindView(R.id.setting_toggle_newmessage_news)
    ImageView ivNewNews;//精彩活动推荐推送

    @BindView(R.id.setting_toggle_newmessage_mipush)
    ImageView ivMipush;

    @BindView(R.id.rl_mipush)
    RelativeLayout rlMipush;

    /**
     * Built with this activity as its SettingContract.Views target.
     */
    private SettingPresenter mSettingPresenter;
    private String uid;//用户id
    private int newsAuth;//最新资讯推送授权状态
    private int notifyAuth;//最新活动推荐推送授权状态
    private int advAuth;//精彩活动推送推送授权状态
    private int mipushAuth;//小米消息推送授权状态

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingPresenter = new SettingPresenter(SettingMessageActivity.this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.setting_newmessage));
        if ("TPBJ".equals("TPJS")){
            rlMipush.setVisibility(View.VISIBLE);
        }
        // The numeric id is turned into a string for the presenter call made on Back.
        uid = "" + UserService.getInstance().getUid();

        // Each of the four reads defaults to 0, so a toggle whose key was never saved is drawn
        // open.
        newsAuth = SaveValueToShared.getInstance().getIntFromSP(App.singleton,"newsAuth",0);

        // Only 0 counts as on; any nonzero value, not just 1, draws the closed icon.
        if (newsAuth == 0){
            ivNewFast.setBackgroundResource(R.drawable.img_toggle_open);
        }else {
            ivNewFast.setBackgroundResource(R.drawable.img_toggle_close);
        }

        notifyAuth = SaveValueToShared.getInstance().getIntFromSP(App.singleton,"notifyAuth",0);

        if (notifyAuth == 0){
            ivNewRemmend.setBackgroundResource(R.drawable.img_toggle_open);
        }else {
            ivNewRemmend.setBackgroundResource(R.drawable.img_toggle_close);
        }

        advAuth = SaveValueToShared.getInstance().getIntFromSP(App.singleton,"advAuth",0);

        if (advAuth == 0){
            ivNewNews.setBackgroundResource(R.drawable.img_toggle_open);
        }else {
            ivNewNews.setBackgroundResource(R.drawable.img_toggle_close);
        }

        mipushAuth = SaveValueToShared.getInstance().getIntFromSP(App.singleton, "mipushAuth", 0);
        if(mipushAuth == 0){
            ivMipush.setBackgroundResource(R.drawable.img_toggle_open);
        }else{
            ivMipush.setBackgroundResource(R.drawable.img_toggle_close);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_message;
    }

    @Override
    public void onBackPressed() {
        // The four values are saved or sent only here, so a tap takes effect only when the user
        // leaves with Back.
        super.onBackPressed();
        // Push registration is updated before the server call; both use the values left by the
        // last taps.
        updateMiPush();
        updateMessage(uid,newsAuth,notifyAuth,advAuth);
        finish();

    }

    /**
     * 更新信息
     */
    private void updateMessage(String uid, int newsAuth, int notifyAuth, int advAuth) {
        // Arguments go in the order newsAuth, notifyAuth, advAuth; mipushAuth is not part of this
        // call.
        mSettingPresenter.updateAuthorType(uid,newsAuth,notifyAuth,advAuth);
    }

    /**
     * Writes "mipushAuth" first, so the next initView draws the same state. It then registers for
     * push when the value is 0 and unregisters for any other value.
     */
    private void updateMiPush() {
        SaveValueToShared.getInstance().saveToSP(App.singleton, "mipushAuth", mipushAuth);
        if (mipushAuth == 0) {
            PushUtils.registerPush();
        } else {
            PushUtils.unregisterPush();
        }
    }

    @OnClick({R.id.setting_toggle_newmessage_fast, R.id.setting_toggle_newmessage_remmend,R.id.setting_toggle_newmessage_news,R.id.setting_toggle_newmessage_mipush})
    public void onClick(View view) {
        // Every case flips its value the same way: 0 becomes 1 with the closed icon, and any other
        // value becomes 0 with the open icon. Example: a saved advAuth of 2 draws closed; one tap
        // sets 0 and draws open.
        switch (view.getId()){
            case R.id.setting_toggle_newmessage_fast://最新资讯推送
                if (newsAuth == 0){
                    ivNewFast.setBackgroundResource(R.drawable.img_toggle_close);
                    newsAuth = 1;
                }else {
                    ivNewFast.setBackgroundResource(R.drawable.img_toggle_open);
                    newsAuth = 0;
                }
                break;
            case R.id.setting_toggle_newmessage_remmend://活动推荐推送
                if (notifyAuth == 0){
                    ivNewRemmend.setBackgroundResource(R.drawable.img_toggle_close);
                    notifyAuth = 1;
                }else {
                    ivNewRemmend.setBackgroundResource(R.drawable.img_toggle_open);
                    notifyAuth = 0;
                }
                break;
            case R.id.setting_toggle_newmessage_news://精彩活动推送
                if (advAuth == 0){
                    ivNewNews.setBackgroundResource(R.drawable.img_toggle_close);
                    advAuth = 1;
                }else {
                    ivNewNews.setBackgroundResource(R.drawable.img_toggle_open);
                    advAuth = 0;
                }
                break;
            case R.id.setting_toggle_newmessage_mipush: // 小米手机推送开关
                if (mipushAuth == 0){
                    ivMipush.setBackgroundResource(R.drawable.img_toggle_close);
                    mipushAuth = 1;
                }else {
                    ivMipush.setBackgroundResource(R.drawable.img_toggle_open);
                    mipushAuth = 0;
                }
                break;
        }
    }
}
