/*
 * Hosts the remote-control screen as a tabbed pager. onCreate inflates the layout, binds views
 * with ButterKnife and starts a LocalActivityManager. initView then fills fragmentList, attaches
 * the inner ViewPagerAdapter and links the TabLayout to the pager. On a first run with no stored
 * devices, a dialog offers to open the multiscreen page, and a shared-preferences flag keeps it
 * from appearing again. onDestroy tears the activity manager down after the activity's own
 * teardown.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.dbservice.DevicesService;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class YkqJSActivity extends BaseActivity {
    private static final String TAG = YkqJSActivity.class.getSimpleName();

    @BindView(R.id.activity_ykq_back)
    ImageView mBackImg;
    @BindView(R.id.activity_ykq_js_tl)
    TabLayout mTabLayout;
    @BindView(R.id.activity_ykq_viewpager)
    ViewPager mViewPager;

    /**
     * Created in onCreate with single-activity mode on and told of create and destroy, so it must
     * exist before initView and stay until onDestroy.
     */
    private LocalActivityManager mActivityManager;
    /**
     * Pages shown by the pager, in tab order; the adapter's page count comes from the size of this
     * list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ykq_js);
        ButterKnife.bind(this);
        mActivityManager = new LocalActivityManager(this, true);
        mActivityManager.dispatchCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        Log.d(TAG, "initView() start");
        // Must run before the adapter is set, because the pager reads getCount, and so
        // fragmentList, as soon as it attaches.
        addActivityToViewPager();
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.layout_ykq)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.live_multiscreen)));
        // setupWithViewPager clears the tabs added above and rebuilds them from the adapter's page
        // titles, one per page.
        mTabLayout.setupWithViewPager(mViewPager);

        // Defaults to true, so the dialog stays eligible until the flag has been written.
        boolean isFirstrun = SaveValueToShared.getInstance().getBooleanFromSP(this, "firstRemote", true);
        if (getConnectTvSize() == 0 && isFirstrun) {
            showMultiScreenDialog();
            // The flag is cleared as soon as the dialog is shown, whichever button is then picked,
            // so the tip appears at most once unless the stored preferences are cleared.
            SaveValueToShared.getInstance().saveToSP(this, "firstRemote", Boolean.valueOf(false));
        }

        Log.d(TAG, "initView() end");
    }

    @OnClick(R.id.activity_ykq_back)
    public void onClick() {
        finish();
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * One title per tab; getPageTitle indexes it by pager position, so it needs at least as
         * many entries as fragmentList.
         */
        List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            titles.add(YkqJSActivity.this.getString(R.string.layout_ykq));
            titles.add(YkqJSActivity.this.getString(R.string.live_multiscreen));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    private void addActivityToViewPager() {
        fragmentList.add(new RemoteJsFragment());
    }

    private View getView(String id, Intent intent) {
        return mActivityManager.startActivity(id, intent).getDecorView();
    }

    /**
     * 直播多屏开关提示对话框
     */
    private void showMultiScreenDialog() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.ykq_multiscreen_tip));
        // Bolds the characters from index 0 up to 21 of the tip text, and the next line enlarges
        // the same range by 1.1. The string must therefore be at least 21 characters long, or
        // setSpan throws.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.1f), 0, 21, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        new CustomDialog.Builder(this)
                .setContent(ssb)
                .setLeftBtn(true, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setRightBtn(true, R.string.open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mViewPager.setCurrentItem(1);
                    }
                })
                .create().show();
    }

    private int getConnectTvSize() {
        // Counts the devices known to DevicesService; a count of zero, together with the first-run
        // flag, is what triggers the tip dialog.
        List<FamilyDevice> devList = DevicesService.getInstance().getDeviceList();
        return devList.size();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityManager.dispatchDestroy(true);
    }
}
