/*
 * Runs a three-page onboarding pager whose radio-button dots follow the selected page, then routes
 * the user on. The pages are built up front in generateViewPagerViews and handed to
 * GuiderViewPagerAdapter, which only attaches and detaches those same View objects. The connect
 * button opens ConnectTVHelp and leaves this screen in place. The later button asks
 * GuiderPresenter, which was given this activity as its view, whether personal data exists.
 * onSuccess and onFailure handle that isHavePersonalResult outcome; each one starts the next
 * screen and finishes this activity.
 */
package com.zalritix.videoplus.client.core.view.load;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.zalritix.videoplus.client.BaseActivity;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.contract.load.GuiderContract;
import com.zalritix.videoplus.client.core.presenter.load.GuiderPresenter;
import com.zalritix.videoplus.client.core.view.familytv.ConnectTVHelp;
import com.zalritix.videoplus.client.core.view.watchlist.ui.CheckFavoriteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页
 */
public class GuiderActivity extends BaseActivity implements GuiderContract.View{
    private static final String TAG = GuiderActivity.class.getSimpleName();
    private GuiderPresenter mPresenter;

    @BindView(R.id.activity_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rb_dot1)
    RadioButton mDot1;
    @BindView(R.id.rb_dot2)
    RadioButton mDot2;
    @BindView(R.id.rb_dot3)
    RadioButton mDot3;
    @BindView(R.id.connect_tv_btn)
    Button mConnectTvBtn;
    @BindView(R.id.connect_tv_later_btn)
    Button mConnectTvLaterBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate()");
        setContentView(R.layout.activity_guider);
        ButterKnife.bind(this);
        mPresenter = new GuiderPresenter(this);
        initView();
    }

    @OnClick({R.id.connect_tv_btn, R.id.connect_tv_later_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connect_tv_btn:
                startActivity(new Intent(GuiderActivity.this, ConnectTVHelp.class));
                break;
            case R.id.connect_tv_later_btn:
                // Nothing is started here; the next screen is chosen in onSuccess or onFailure.
                mPresenter.isHavePersonalResult();
                break;
        }
    }


    @OnPageChange(R.id.activity_viewpager)
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mDot1.setChecked(true);
                break;
            case 1:
                mDot2.setChecked(true);
                break;
            case 2:
                mDot3.setChecked(true);
                break;
        }
    }

    private void initView() {
        Log.i(TAG, "initView() start");
        mViewPager.setAdapter(new GuiderViewPagerAdapter(generateViewPagerViews()));
        // With three pages, a limit of 3 keeps every page attached, so destroyItem is not normally
        // reached while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        mDot1.setChecked(true);
        Log.i(TAG, "initView() end");
    }

    /**
     * 构造新手引导图片视图list
     */
    private List<View> generateViewPagerViews() {
        // The two arrays are paired by index. The loop is bounded by img_src, so text_desc must be
        // at least as long.
        int[] img_src = new int[]{R.drawable.img_guider_1, R.drawable.img_guider_2, R.drawable.img_guider_3};
        int[] text_desc = new int[]{R.string.guider_string1, R.string.guider_string2, R.string.guider_string3};
        List<View> views = new ArrayList<>(3);
        for (int i = 0; i < img_src.length; i++) {
            // Each page is a fresh inflation of the same item layout, filled with one image and
            // one string.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_guider_item, null);
            ImageView img = (ImageView) view.findViewById(R.id.layout_guider_item_img);
            img.setImageResource(img_src[i]);
            TextView tv = (TextView) view.findViewById(R.id.layout_guider_item_tv);
            tv.setText(text_desc[i]);
            views.add(view);
        }
        return views;
    }


    /**
     * Static, so it holds no reference to the activity; the view list is its only state.
     */
    static class GuiderViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public GuiderViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the page View itself as the key, which isViewFromObject matches by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page must be detached here before instantiateItem can add the same View again,
            // because a view can have only one parent.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void onSuccess(boolean isHave) {
        // true leads to MainActivity; false leads to CheckFavoriteActivity so the user can pick
        // favourites first.
        if (isHave) {
            startActivity(new Intent(this, MainActivity.class));
        }else{
            startActivity(new Intent(this, CheckFavoriteActivity.class));
        }
        finish();
    }

    @Override
    public void onFailure(String error) {
        Log.i(TAG, "isHavePersonalResult onFailure() : " + error);
        // A failed check still lets the user in, sending them to MainActivity as if data existed.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
