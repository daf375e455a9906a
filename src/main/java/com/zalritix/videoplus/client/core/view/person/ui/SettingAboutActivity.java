/*
 * Shows the installed app's version name and an update button, and starts an upgrade check through
 * UpdateModel on each tap. The button's look and whether it can be clicked come from an integer
 * saved under "checkUp". That value is read once, in the constructor, so a value written while the
 * screen is open only shows the next time it is created.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.update.UpdateModel;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

public class SettingAboutActivity extends BaseToolbarActivity{

    /**
     * Read from shared preferences under "checkUp", defaulting to 4 when nothing is stored.
     */
    private int state;//更新状态
    @BindView(R.id.setting_about_button)
    Button aboutButton;
    @BindView(R.id.setting_about_vision)
    TextView settingAboutVision;


    /**
     * Reads through App.singleton, so the application object must already be set when the activity
     * is constructed.
     */
    public SettingAboutActivity(){
        state = SaveValueToShared.getInstance()
                .getIntFromSP(App.singleton,"checkUp",4);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.setting_about_shijia));
        // If the package lookup throws, the trace is printed and the version text keeps whatever
        // the layout gave it.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(),0);
            String visionNumber = packageInfo.versionName;
            settingAboutVision.setText(visionNumber);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Only 0 and 4 are handled. 0 gives the active background and enables clicks; 4 greys the
        // button and disables clicks. Any other value leaves the layout's own background and
        // clickable state.
        if (state==0){
            aboutButton.setBackgroundResource(R.drawable.selector_btn_bg_updata);
            aboutButton.setClickable(true);
        }else if (state==4){
            aboutButton.setBackgroundResource(R.drawable.btn_updtata_gray);
            aboutButton.setClickable(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_about;
    }

    @OnClick(R.id.setting_about_button)
    public void onClick() {
        // A fresh UpdateModel bound to this activity is made on every tap.
        UpdateModel mPresenter = new UpdateModel(this);
        mPresenter.apkUpgradeCheck();
    }
}
