/*
 * Shows the local album as a two-page swipeable pager, images on the first page and videos on the
 * second, with a pair of radio buttons acting as tabs. Tapping a radio button moves the pager, and
 * a page change, whether by swipe or by tap, checks the matching radio button, so the two stay in
 * step. Each page is an AlbumLocalListFragment created with its position as its type.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;

public class AlbumLocalListActivity extends BaseToolbarActivity {
    @BindView(R.id.vp_album_pager)
    ViewPager mViewPager;
    @BindView(R.id.rb_album_image)
    RadioButton rbAlbumImage;
    @BindView(R.id.rb_album_video)
    RadioButton rbAlbumVideo;
    @BindView(R.id.rg_album_tab)
    RadioGroup mAlbumTab;

    private MyPagerAdapter mAdapter;
    /**
     * The pager's page count and titles come from this array: two entries give two pages.
     */
    private final String[] mTitles = { "图片", "视频"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which uses mViewPager and would hit a null field without the
        // binding.
        ButterKnife.bind(this);
        initTitleBar();
        initView();
    }

    private void initView() {
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // With two pages, a limit of 2 keeps the hidden page alive, so switching tabs does not
        // rebuild its fragment view and re-run its list query.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
    }

    private void initTitleBar() {
        setTitle(getString(R.string.album_local));
        setRightContent(false, 0, false, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_local_list;
    }

    /**
     * Maps each radio button to its page index (image to 0, video to 1); the matching radio is
     * then checked again through onPageSelected.
     */
    @OnClick({R.id.rb_album_image, R.id.rb_album_video})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.rb_album_image:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_album_video:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @OnPageChange(value = R.id.vp_album_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        // Swipe-back only on the first page so it doesn't fight the pager swipe
        mSwipeBackHelper.setSwipeBackEnable(position == 0);
        // Checking a radio button programmatically does not raise its click listener, so this
        // cannot loop back into onClick; positions other than 0 or 1 leave the tabs unchanged.
        switch (position) {
            case 0:
                rbAlbumImage.setChecked(true);
                break;
            case 1:
                rbAlbumVideo.setChecked(true);
                break;
            default:

                break;
        }
    }

    /**
     * Turns a page position into a list fragment; FragmentPagerAdapter keeps fragments it has
     * already created in the FragmentManager and calls getItem only for a position it does not yet
     * have.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two, so valid positions for getPageTitle and getItem are 0 and 1.
            return mTitles.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
        @Override
        public Fragment getItem(int position) {
            // The position doubles as the fragment's type, so page 0 builds a type 0 list and page
            // 1 a type 1 list.
            return AlbumLocalListFragment.getInstance(position);
        }
    }
}
