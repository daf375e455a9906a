/*
 * Shows a cached splash ad with a per-second countdown, then leaves for MainActivity or
 * LoginActivity. getIntentData reads the "type" extra into mType and loads the ad whose
 * LocalFileType is 1 from the local database. If that record's image file exists, the image is
 * shown and its TimeCount sets the countdown length; otherwise jumpToActivity runs at once. An Rx
 * interval counts the label down from mCount to 0 on the main thread and then calls
 * jumpToActivity. Tapping the image opens MainActivity with the ad's action extras, and tapping
 * the label skips the rest of the countdown.
 */
package com.zalritix.videoplus.client.core.view.load;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalritix.videoplus.client.BaseActivity;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.home.AdBean;
import com.zalritix.videoplus.client.greendao.AdBeanDao;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.statistics.StatisticsUtils;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AdActivity extends BaseActivity {

    @BindView(R.id.iv_ad)
    ImageView ivAd;

    @BindView(R.id.tv_ad)
    TextView tvAd;

    @BindView(R.id.activity_ad)
    RelativeLayout activityAd;

    /**
     * Countdown length in seconds; stays 3 unless a stored ad supplies a TimeCount that parses.
     */
    private int mCount = 3;

    /**
     * Kept so the countdown can be cancelled on skip and in onDestroy.
     */
    private Subscription subscription;

    private String adFormat;

    private AdBean adBean;

    /**
     * Read from the "type" extra with default 0; jumpToActivity uses it to pick the destination.
     */
    private int mType;
    private String picType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);

        // Must run before the first label and the Observable below, because it may replace mCount,
        // which both of them read.
        getIntentData();

        adFormat = getResources().getString(R.string.ad_text);

        String adText = String.format(adFormat, mCount);
        tvAd.setText(adText);

        // With mCount 3, interval emits 0,1,2,3; map turns these into 3,2,1,0, and take(4) stops
        // after the fourth, so completion fires about three seconds in. interval ticks off the
        // main thread, hence observeOn before tvAd is touched.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return mCount - aLong;
                    }
                })
                .take(mCount + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after every tick has been delivered, so skipping or destroying
                        // the activity beforehand means no report with code 3.
                        jumpToActivity();
                        StatisticsUtils.adLogUp(adBean, 3);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        String countStr = String.format(adFormat, aLong);
                        tvAd.setText(countStr);
                    }
                });

    }

    private void getIntentData() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        // unique() expects at most one row with LocalFileType 1; adBean is null when there is
        // none.
        adBean = DbCore.getDaoSession().getAdBeanDao().queryBuilder().where(AdBeanDao.Properties.LocalFileType.eq(1)).unique();

        // A record whose image file is gone is treated the same as no record.
        if (adBean != null && new File(adBean.getLocalFilePath()).exists()) {

            try {
                // If TimeCount does not parse, mCount keeps its default of 3.
                mCount = Integer.parseInt(adBean.getTimeCount());
            } catch (NumberFormatException e) {
            }
            Glide.with(this)
                    .load(adBean.getLocalFilePath())
                    .into(ivAd);


        } else {
            jumpToActivity();
        }
    }

    private void jumpToActivity() {
        // 0 leads to MainActivity; any other value leads to LoginActivity.
        if (mType == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval so its completion cannot start another activity after this one is
        // gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @OnClick({R.id.iv_ad, R.id.tv_ad})
    public void onClick(View view) {
        // Taps do nothing until an ad record has been loaded.
        if (adBean!=null){

        switch (view.getId()) {
            case R.id.iv_ad:
                String actionUrl = "";
                //此处判读图片跳转的类型
                String tag="";
                // "outter" ads are reported with code 1 and send an empty programSeriesId; "inner"
                // ads send the record's programSeriesId; any other action type ignores the tap and
                // the countdown keeps running.
                if(adBean.getActionType().equals("outter")){
                    tag="outter";
                    StatisticsUtils.adLogUp(adBean, 1);
                }else if(adBean.getActionType().equals("inner")){
                    tag="inner";
                    actionUrl= adBean.getProgramSeriesId();
                }else{
                    break;
                }

                StatisticsUtil.onEnvent(this,"U_ClickAdv");

                // actionUrl is sent for both action types. The countdown is not cancelled here;
                // onDestroy does that after finish().
                Intent intentMain = new Intent(this,MainActivity.class);
                intentMain.putExtra("actionType",tag);
                intentMain.putExtra("programSeriesId",actionUrl);
                intentMain.putExtra("actionUrl",adBean.getActionUrl());
                startActivity(intentMain);
                finish();
                break;
            case R.id.tv_ad:
                // Cancelled first so the countdown's completion cannot call jumpToActivity a
                // second time.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                StatisticsUtils.adLogUp(adBean, 2);
                StatisticsUtil.onEnvent(this,"U_PassAdv");

                jumpToActivity();
                break;
        }
        }
    }
}
