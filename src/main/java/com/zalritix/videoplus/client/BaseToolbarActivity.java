/*
 * Abstract activity that inflates the subclass's layout, wires a toolbar with a title, a left text
 * and a right text and image, and enables edge swipe-back to close it. Subclasses supply
 * getLayoutId. That layout must contain the title, left text, right text and right image views,
 * because onCreate attaches click handlers to them without null checks; the toolbar itself is
 * optional. Click handlers read the listener fields at click time, so setRightClickListener and
 * setLeftClickListener may be called any time after onCreate.
 */
package com.zalritix.videoplus.client;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

public abstract class BaseToolbarActivity extends BaseActivity implements BGASwipeBackHelper.Delegate{

    private Toolbar mToolbar;
    private TextView mTitle;
    private ImageView mRightImg;
    private TextView mRightTv,mLeftTv;
    private RightClickListener mListener;
    private LeftClickListener mlListener;
    protected BGASwipeBackHelper mSwipeBackHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The swipe-back helper is built before super.onCreate and setContentView, so it is in
        // place before the layout is inflated.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) findViewById(R.id.toolbar_title_layout_title);
        mRightImg = (ImageView) findViewById(R.id.toolbar_title_layout_right_iv);
        mRightTv = (TextView) findViewById(R.id.toolbar_title_layout_right_tv);
        mLeftTv = (TextView) findViewById(R.id.toolbar_title_layout_left_tv);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The built-in action bar title is turned off so the custom title view is the only
            // title shown.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The right text and right image share mListener; the passed view tells which one was
        // clicked.
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClick(v);
                }
            }
        });
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlListener != null) {
                    mlListener.onLeftClick(v);
                }
            }
        });
        mRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClick(v);
                }
            }
        });
    }

    @Override
    protected void onStart(){
        super.onStart();
        // The back handler is attached on every start when a toolbar exists; overriding
        // isShowBacking to return false leaves the navigation button without it.
        if (getToolbar() != null && isShowBacking()) {
            showBack();
        }
    }


    public abstract int getLayoutId();
    /**
     * Looks the toolbar up again on each call rather than using mToolbar, and returns null when
     * the layout has none.
     */
    public Toolbar getToolbar(){
        return ((Toolbar)findViewById(R.id.toolbar));
    }
    private void showBack() {
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseToolbarActivity.this.onBackPressed();
            }
        });
    }
    protected boolean isShowBacking() {
        return true;
    }
    public void setTitle(String title) {
        mTitle.setText(title);
    }
    public String getMyTitle(){
        return mTitle.getText().toString();
    }
    /**
     * len is measured in ems; the title is kept to one line and cut with an ellipsis at the end.
     */
    public void setTitleMax(int len)
    {
        mTitle.setMaxEms(len);
        mTitle.setMaxLines(1);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
    }
    /**
     * Android only draws these drawables if their bounds were already set through setBounds, as
     * setCompoundDrawables does not measure them.
     */
    public void setTitleDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
    {
        mTitle.setCompoundDrawables(left, top, right, bottom);
    }
    public void clickAble(){
        mTitle.setClickable(true);
    }
    public void clickUnAble(){
        mTitle.setClickable(false);
    }
    /**
     * imgId and contentId are read only when the matching flag is true; a hidden view uses GONE
     * and takes no space.
     */
    public void setRightContent(boolean showRightImg, int imgId, boolean showRightTv, int contentId) {
        if (showRightImg) {
            mRightImg.setVisibility(View.VISIBLE);
            mRightImg.setImageResource(imgId);
        } else {
            mRightImg.setVisibility(View.GONE);
        }
        if (showRightTv) {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(getString(contentId));
        } else {
            mRightTv.setVisibility(View.GONE);
        }
    }
    public void setLeftContent(int contentId){
        mLeftTv.setText(getString(contentId));
    }
    public String getRightText() {
        return mRightTv.getText().toString();
    }
    public void setRightText(CharSequence str){
        mRightTv.setText(str);
    }
    public void setRightClickListener(RightClickListener listener) {
        this.mListener = listener;
    }
    public void setLeftClickListener(LeftClickListener listener){
        this.mlListener = listener;
    }
    public interface RightClickListener {
        void onRightClick(View v);
    }
    public interface LeftClickListener{
        void onLeftClick(View v);
    }
    public void setRightTextVisible(){
        mRightTv.setVisibility(View.VISIBLE);
    }
    public void setRightTextGone(){
        mRightTv.setVisibility(View.GONE);
    }
    /**
     * Removes only the navigation icon; a back handler attached in onStart stays set.
     */
    public void setNavigationHide() {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(null);
        }
    }

    /**
     * 初始化右滑finish
     */
    private void initSwipeBackFinish() {
        // The activity is passed both as the host and as the delegate whose callbacks below the
        // helper calls.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        // “智能”设置滑动返回的参数
        {
            // 设置是否可以滑动返回
            mSwipeBackHelper.setSwipeBackEnable(true);
            // 设置是否仅仅跟踪左侧边缘的滑动返回
            mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
            // 设置是否是微信滑动返回样式
            mSwipeBackHelper.setIsWeChatStyle(true);
            // 设置阴影资源 id
            mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
            // 设置是否显示滑动返回的阴影效果
            mSwipeBackHelper.setIsNeedShowShadow(true);
            // 设置阴影区域的透明度是否根据滑动的距离渐变
            mSwipeBackHelper.setIsShadowAlphaGradient(true);
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * The slide and cancel callbacks are left empty; only a finished swipe acts, by calling
     * swipeBackward on the helper.
     */
    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
        
    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.swipeBackward();
    }
}
