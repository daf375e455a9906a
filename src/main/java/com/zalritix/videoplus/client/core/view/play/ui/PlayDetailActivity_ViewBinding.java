/*
 * Binds PlayDetailActivity's fields to views found in source: nine views are looked up and cast
 * into the activity. The three radio buttons also get debounced click listeners that forward to
 * the activity's onClick. unbind clears those fields, detaches the listeners and drops the target,
 * and a second call throws.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class PlayDetailActivity_ViewBinding<T extends PlayDetailActivity> implements Unbinder {
    protected T target;

    /**
     * The three radio buttons that got click listeners, kept only so unbind can detach them.
     */
    private View view2131624368;
    private View view2131624369;
    private View view2131624367;

    @UiThread
    public PlayDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.flDetail = Utils.findRequiredViewAsType(source, R.id.fl_detail, "field 'flDetail'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rb_ground, "field 'rbGround' and method 'onClick'");
        target.rbGround = Utils.castView(view, R.id.rb_ground, "field 'rbGround'", RadioButton.class);
        view2131624368 = view;
        // rbGround, rbPerson and rbDetail all call the same onClick, which must use the view
        // argument to tell them apart; a repeat click is ignored until the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rgMovieDetail = Utils.findRequiredViewAsType(source, R.id.rg_movie_detail, "field 'rgMovieDetail'", RadioGroup.class);
        target.rlMedia = Utils.findRequiredViewAsType(source, R.id.rl_media, "field 'rlMedia'", RelativeLayout.class);
        target.videoOperateLayout = Utils.findRequiredViewAsType(source, R.id.video_operate_layout, "field 'videoOperateLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rb_person, "field 'rbPerson' and method 'onClick'");
        target.rbPerson = Utils.castView(view, R.id.rb_person, "field 'rbPerson'", RadioButton.class);
        view2131624369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlPrivateKeyboard = Utils.findRequiredViewAsType(source, R.id.rl_private_keyboard, "field 'rlPrivateKeyboard'", RelativeLayout.class);
        target.rlSquareKeyboard = Utils.findRequiredViewAsType(source, R.id.rl_square_keyboard, "field 'rlSquareKeyboard'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rb_detail, "field 'rbDetail' and method 'onClick'");
        target.rbDetail = Utils.castView(view, R.id.rb_detail, "field 'rbDetail'", RadioButton.class);
        view2131624367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is set to null only at the end, so a second unbind fails this check instead of
        // clearing things twice.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flDetail = null;
        target.rbGround = null;
        target.rgMovieDetail = null;
        target.rlMedia = null;
        target.videoOperateLayout = null;
        target.rbPerson = null;
        target.rlPrivateKeyboard = null;
        target.rlSquareKeyboard = null;
        target.rbDetail = null;

        // Each listener captured target, so leaving one attached would keep the activity reachable
        // from its radio button.
        view2131624368.setOnClickListener(null);
        view2131624368 = null;
        view2131624369.setOnClickListener(null);
        view2131624369 = null;
        view2131624367.setOnClickListener(null);
        view2131624367 = null;

        this.target = null;
    }
}
