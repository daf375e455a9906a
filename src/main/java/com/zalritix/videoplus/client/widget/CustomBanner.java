/*
 * Builds its own view tree in code: a full-size ViewPager with a translucent bottom bar that holds
 * a title, a sub-title and a row of dots. The setters only record settings and return this for
 * chaining; start() turns them into an adapter and dots, shows page 0 and begins auto-play.
 * Auto-play is one Runnable, mNext, posted on the view's own message queue and re-posted after
 * each page turn until stopAutoPlay clears the flag. Page changes, whether by swipe or by mNext,
 * reach showPage through onPageSelected, which keeps the texts and dots in step.
 */
package com.zalritix.videoplus.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.videoplus.client.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner: pages of images with a title, a sub-title and dots, turned over every delay time
 * while auto-play runs. Clicks report the page's position counted from 1.
 */
public class CustomBanner extends FrameLayout {
    /** Style without indicator; any other style shows the dots. */
    public static final int NOT_INDICATOR = 0;
    /** Indicator gravities as the callers pass them. */
    public static final int LEFT = 5, CENTER = 6, RIGHT = 7;

    private final ViewPager mPager;
    private final TextView mTitle, mSubTitle;
    private final LinearLayout mDots;
    private final List<String> mImages = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private List<String> mSubTitles = new ArrayList<>();
    private GlideImageLoader mImageLoader;
    private OnBannerListener mListener;
    /**
     * Defaults to 1, so dots are shown unless NOT_INDICATOR is set.
     */
    private int mStyle = 1;
    /**
     * Milliseconds between page turns.
     */
    private int mDelayTime = 3000;
    private boolean mAutoPlay;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Advances with wrap-around: with 3 images, page 2 goes to (2 + 1) % 3 = 0. With 0 or
            // 1 image the page does not move, but the Runnable still re-posts itself.
            if (mImages.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
            }
            if (mAutoPlay) {
                postDelayed(this, mDelayTime);
            }
        }
    };

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(0x66000000);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mSubTitle = new TextView(context);
        mSubTitle.setTextColor(Color.LTGRAY);
        mDots = new LinearLayout(context);
        bar.addView(mTitle);
        bar.addView(mSubTitle);
        bar.addView(mDots, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Swipes and automatic turns both land here, so titles and dots follow the page however it
        // changed.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public CustomBanner setBannerStyle(int style) {
        mStyle = style;
        return this;
    }

    /**
     * The list is kept by reference, unlike setImages, which copies; if it is shorter than the
     * image list, the extra pages have no title.
     */
    public CustomBanner setBannerTitles(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public CustomBanner setBannerSubTitles(List<String> subTitles) {
        mSubTitles = subTitles;
        return this;
    }

    public CustomBanner setImageLoader(GlideImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the pager.
     */
    public CustomBanner setImages(List<String> images) {
        mImages.clear();
        mImages.addAll(images);
        return this;
    }

    public CustomBanner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public CustomBanner setIndicatorGravity(int gravity) {
        // LEFT and CENTER map to their gravities; every other value, not only RIGHT, falls to
        // Gravity.RIGHT.
        mDots.setGravity(gravity == LEFT ? Gravity.LEFT : gravity == CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);
        return this;
    }

    public CustomBanner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Builds the pages and dots from the settings above and starts auto-play; call it last. */
    public CustomBanner start() {
        // Clearing first lets start() be called again without doubling the dots.
        mDots.removeAllViews();
        // 6 dp in pixels, for example 18 px at density 3, with half of it (9 px) as the margin on
        // every side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // One dot per image, and none at all when the style is NOT_INDICATOR; showPage colours
        // whatever dots exist.
        for (int i = 0; mStyle != NOT_INDICATOR && i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            mDots.addView(dot, lp);
        }
        mPager.setAdapter(new BannerAdapter());
        // Setting an adapter does not call onPageSelected for the first page, so page 0 is drawn
        // here by hand.
        showPage(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing any pending run first keeps repeated calls from stacking several chains of
        // mNext.
        removeCallbacks(mNext);
        mAutoPlay = true;
        postDelayed(mNext, mDelayTime);
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        removeCallbacks(mNext);
    }

    private void showPage(int position) {
        // A missing title shows as empty text, and a missing or empty sub-title hides its view so
        // the bar keeps no blank line.
        mTitle.setText(position < mTitles.size() ? mTitles.get(position) : "");
        String sub = position < mSubTitles.size() ? mSubTitles.get(position) : null;
        mSubTitle.setText(sub);
        mSubTitle.setVisibility(sub == null || sub.isEmpty() ? GONE : VISIBLE);
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // The dot that matches the page is white, and the rest are grey.
            mDots.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new ImageView is made for each page and nothing is recycled; without an image
            // loader the page stays blank.
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(position), image);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position + 1);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page the pager no longer keeps; the view is not reused.
            container.removeView((View) object);
        }
    }

    public interface OnBannerListener {
        void OnBannerClick(int position);
    }
}
