/*
 * Binds ChatInviteActivity's annotated fields to views found by id in the given source view, and
 * routes search text changes and clicks on the delete, retry, invite and share views into the
 * activity's onTextChanged and onClick. The constructor does all the lookups and listener setup.
 * unbind clears the fields, detaches every listener and may run only once.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;

public class ChatInviteActivity_ViewBinding<T extends ChatInviteActivity> implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * The views that received listeners are kept here so unbind can detach them after the target's
     * fields are cleared.
     */
    private View etSearchView;
    private TextWatcher etSearchTextWatcher;
    private View ivDeleteView;
    private View loadResultViewView;
    private View btnInviteView;
    private View btnShareView;

    @UiThread
    public ChatInviteActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivFrisearch = Utils.findRequiredViewAsType(source, R.id.iv_frisearch, "field 'ivFrisearch'", ImageView.class);
        View view;
        // The description string names both the field and the handler in the error raised when the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onTextChanged'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        etSearchView = view;
        // Only onTextChanged is forwarded; the other two callbacks do nothing.
        etSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(etSearchTextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
        // The delete, retry, invite and share views all call the same onClick, which tells them
        // apart by view id; the debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvFrinum = Utils.findRequiredViewAsType(source, R.id.tv_frinum, "field 'tvFrinum'", TextView.class);
        target.cbCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'cbCheckbox'", CheckBox.class);
        target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.load_result_view, "field 'loadResultView' and method 'onClick'");
        target.loadResultView = Utils.castView(view, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
        loadResultViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onClick'");
        target.btnInvite = Utils.castView(view, R.id.btn_invite, "field 'btnInvite'", Button.class);
        btnInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.loadResultViewNo = Utils.findRequiredViewAsType(source, R.id.load_result_view_no, "field 'loadResultViewNo'", LoadResultView.class);
        target.rvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'rvSelect'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivFrisearch = null;
        target.etSearch = null;
        target.ivDelete = null;
        target.tvFrinum = null;
        target.cbCheckbox = null;
        target.rvFriends = null;
        target.rlContent = null;
        target.loadResultView = null;
        target.rlSearch = null;
        target.btnInvite = null;
        target.btnShare = null;
        target.loadResultViewNo = null;
        target.rvSelect = null;

        ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
        etSearchTextWatcher = null;
        etSearchView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        loadResultViewView.setOnClickListener(null);
        loadResultViewView = null;
        btnInviteView.setOnClickListener(null);
        btnInviteView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;

        this.target = null;
    }
}
