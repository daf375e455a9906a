/*
 * Connects a MediaFragment to the views of its inflated layout. The constructor looks up each
 * required view under source, casts it, and writes it into the fragment's fields. It also attaches
 * listeners that send clicks to the fragment's onClick and touches to its onTouch. Views that
 * carry a listener are also kept in private fields so unbind can detach those listeners later.
 * unbind clears every fragment field, removes the listeners and drops the target; it belongs after
 * the constructor, and a second call throws.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.zalritix.videoplus.client.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public class MediaFragment_ViewBinding<T extends MediaFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared only at the end of unbind, so its being null marks
     * bindings that are already gone.
     */
    protected T target;

    /**
     * Views that received a listener, kept only so unbind can detach it again; view2131624861
     * holds the touch target and the other nine hold click targets.
     */
    private View view2131624980;
    private View view2131624985;
    private View view2131624861;
    private View view2131624990;
    private View view2131624979;
    private View view2131624987;
    private View view2131624978;
    private View view2131624929;
    private View view2131624977;
    private View view2131624307;

    @UiThread
    public MediaFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", EMVideoView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar_video_view, "field 'mProgressbar'", ProgressBar.class);
        target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
        target.videoOperateLayout = Utils.findRequiredViewAsType(source, R.id.video_operate_layout, "field 'videoOperateLayout'", RelativeLayout.class);
        target.mDanMu = Utils.findRequiredViewAsType(source, R.id.video_dan_mu, "field 'mDanMu'", DanmakuView.class);
        target.mMediaControl = Utils.findRequiredViewAsType(source, R.id.media_control, "field 'mMediaControl'", MediaControl.class);
        target.rlMediaView = Utils.findRequiredViewAsType(source, R.id.rl_media_view, "field 'rlMediaView'", RelativeLayout.class);
        // Reused for each view that needs both a field and a listener: it is looked up once, cast
        // into the field, remembered in a private field, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
        target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
        view2131624980 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so rapid taps reach onClick once. Every click listener here calls the same
        // target.onClick, which must tell views apart by p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNetwork4g = Utils.findRequiredViewAsType(source, R.id.tv_network_4g, "field 'tvNetwork4g'", TextView.class);
        target.ivTvPlay = Utils.findRequiredViewAsType(source, R.id.iv_tv_play, "field 'ivTvPlay'", ImageView.class);
        target.tvOnlySupportTv = Utils.findRequiredViewAsType(source, R.id.tv_only_support_tv, "field 'tvOnlySupportTv'", TextView.class);
        target.tvChargeTip = Utils.findRequiredViewAsType(source, R.id.tv_charge_tip, "field 'tvChargeTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_buynow, "field 'btBuynow' and method 'onClick'");
        target.btBuynow = Utils.castView(view, R.id.bt_buynow, "field 'btBuynow'", Button.class);
        view2131624985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_network_state, "field 'rlNetworkState' and method 'onClick'");
        target.rlNetworkState = Utils.castView(view, R.id.rl_network_state, "field 'rlNetworkState'", RelativeLayout.class);
        view2131624979 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTryText = Utils.findRequiredViewAsType(source, R.id.tv_charge_text, "field 'tvTryText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
        target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        view2131624990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llChargeTip = Utils.findRequiredViewAsType(source, R.id.ll_charge_tip, "field 'llChargeTip'", LinearLayout.class);
        target.tvCastscreen = Utils.findRequiredViewAsType(source, R.id.tv_castscreen, "field 'tvCastscreen'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_castscreen_controll_ykq, "field 'btCastscreenControllYkq' and method 'onClick'");
        target.btCastscreenControllYkq = Utils.castView(view, R.id.bt_castscreen_controll_ykq, "field 'btCastscreenControllYkq'", Button.class);
        view2131624987 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
        target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        view2131624978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_recommend, "field 'ivBackRecommend' and method 'onClick'");
        target.ivBackRecommend = Utils.castView(view, R.id.iv_back_recommend, "field 'ivBackRecommend'", ImageView.class);
        view2131624929 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecommendRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'mRecommendRecycler'", RecyclerView.class);
        target.mRecommendView = Utils.findRequiredViewAsType(source, R.id.rl_recommend_for_you, "field 'mRecommendView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_castscreen, "field 'castScreenImg' and method 'onClick'");
        target.castScreenImg = Utils.castView(view, R.id.iv_castscreen, "field 'castScreenImg'", ImageView.class);
        view2131624977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The share icon has no field in the fragment. It is looked up only for its click
        // listener, so its description string names just the method.
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        view2131624307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A plain OnTouchListener, not a debounced one, so every MotionEvent reaches
        // target.onTouch, and its boolean result decides whether the event is consumed.
        view = Utils.findRequiredView(source, R.id.rl_media_control, "method 'onTouch'");
        view2131624861 = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch(p0, p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets this check catch a repeated unbind, because the
        // field is set to null only as the last step.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releases the fragment's references to the bound views; after this the fragment must not
        // touch any of these fields until it is bound again.
        target.mVideoView = null;
        target.mProgressbar = null;
        target.ivGuide = null;
        target.videoOperateLayout = null;
        target.mDanMu = null;
        target.mMediaControl = null;
        target.rlMediaView = null;
        target.tvNoNetwork = null;
        target.tvNetwork4g = null;
        target.ivTvPlay = null;
        target.tvOnlySupportTv = null;
        target.tvChargeTip = null;
        target.btBuynow = null;
        target.rlNetworkState = null;
        target.tvTryText = null;
        target.tvBuy = null;
        target.llChargeTip = null;
        target.tvCastscreen = null;
        target.btCastscreenControllYkq = null;
        target.ivCollect = null;
        target.ivBackRecommend = null;
        target.mRecommendRecycler = null;
        target.mRecommendView = null;
        target.castScreenImg = null;

        // Each anonymous listener captures target, so a listener left attached would keep the
        // fragment reachable from that view; each one is removed before its stored view is
        // dropped.
        view2131624980.setOnClickListener(null);
        view2131624980 = null;
        view2131624985.setOnClickListener(null);
        view2131624985 = null;
        view2131624979.setOnClickListener(null);
        view2131624979 = null;
        view2131624990.setOnClickListener(null);
        view2131624990 = null;
        view2131624987.setOnClickListener(null);
        view2131624987 = null;
        view2131624978.setOnClickListener(null);
        view2131624978 = null;
        view2131624929.setOnClickListener(null);
        view2131624929 = null;
        view2131624977.setOnClickListener(null);
        view2131624977 = null;
        view2131624307.setOnClickListener(null);
        view2131624307 = null;
        // The touch view is detached with setOnTouchListener, matching how it was bound, not with
        // setOnClickListener like the others.
        view2131624861.setOnTouchListener(null);
        view2131624861 = null;

        this.target = null;
    }
}
