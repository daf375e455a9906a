/*
 * Lets the user edit their nickname and submit it through SetUserNickPresenter. On each resume the
 * field is refilled from the stored user. The three text-change hooks keep the clear icon in step
 * with the field and trim input that goes past the length limit. The toolbar's right text
 * validates the trimmed name, keeps it in nickName and passes it to the presenter. The presenter
 * answers through the contract callbacks: both onModifySuccess and onModifyFaiure call upDateMc,
 * and onSuccess is the only place the screen closes.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.contract.person.SetUserNickContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.SetUserNickPresenter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.ChatUtils;
import com.zalritix.videoplus.client.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class UserNickActivity extends BaseToolbarActivity implements SetUserNickContract.View {
    private static final String TAG = UserNickActivity.class.getSimpleName();
    @BindView(R.id.toolbar_title_layout_title)
    TextView toolbarTitleLayoutTitle;
    @BindView(R.id.toolbar_title_layout_right_iv)
    ImageView toolbarTitleLayoutRightIv;
    @BindView(R.id.toolbar_title_layout_right_tv)
    TextView toolbarTitleLayoutRightTv;
    @BindView(R.id.et_nickModify)
    EditText etNickModify;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * Longest nickname the field accepts, in characters; once the text reaches this length,
     * afterTextChanged removes the characters typed past it.
     */
    private final int charMaxNum = 12;//名字长度限制
    private Context mContext;
    /**
     * Selection bounds read at the start of afterTextChanged; editStart sets where trimmed
     * characters are taken from.
     */
    private int editStart;
    private int editEnd;
    private UserInfoBean mUser;
    private Toast mToast;
    private SetUserNickPresenter mPresenter;
    /**
     * Name last submitted from the done button, kept so onModifyFaiure can write it into the
     * stored user.
     */
    private String nickName;
    /**
     * Text captured by beforeTextChanged and tested against charMaxNum in afterTextChanged.
     */
    private CharSequence temp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_usernick_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes before initView and setFriRemark, since both touch the bound views.
        ButterKnife.bind(this);
        mContext = this;
        // May be null; setFriRemark skips filling the field in that case.
        mUser = UserService.getInstance().getUser();
        mPresenter = new SetUserNickPresenter(this);
        initView();
    }

    private void initView() {
        toolbarTitleLayoutTitle.setText(R.string.setNick_title);
        toolbarTitleLayoutRightIv.setVisibility(View.GONE);
        toolbarTitleLayoutRightTv.setText(R.string.operation_done);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen replaces whatever was typed with the
        // stored nickname.
        setFriRemark();
    }


    private void setFriRemark() {
        if (mUser != null) {
            // Names longer than charMaxNum - 1 (11) are cut to their first 11 characters, e.g. a
            // 15-character name shows characters 0 to 10, while an 11-character name is shown
            // whole.
            if (mUser.getNickName().length() > (charMaxNum - 1)) {
                String name = mUser.getNickName().substring(0, charMaxNum - 1);
                etNickModify.setText(name);
            } else {
                etNickModify.setText(mUser.getNickName());
            }
        }
    }

    @OnTextChanged(value = R.id.et_nickModify, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp = s;
    }

    @OnTextChanged(value = R.id.et_nickModify, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows only while the field holds text, so clearing the field also hides
        // it.
        if (!TextUtils.isEmpty(etNickModify.getText().toString())) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.et_nickModify, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        editStart = etNickModify.getSelectionStart();
        editEnd = etNickModify.getSelectionEnd();
        // At or over the limit: show the hint, drop the extra characters before the cursor, and put
        // the cursor back.
        if (temp.length() >= charMaxNum) {
            // One toast is created and reused, so repeated overflows show the same toast again
            // instead of stacking new ones.
            if (mToast == null) {
                mToast = Toast.makeText(mContext, mContext.getResources().getText(R.string.setting_nickname).toString(),
                        Toast.LENGTH_SHORT);
            } else {
                mToast.setDuration (Toast.LENGTH_SHORT);
            }
            mToast.show();
            int excess = s.length() - (charMaxNum - 1);
            // Math.max keeps the range inside the text when the cursor is nearer the start than
            // excess, e.g. cursor 1 and excess 2 deletes from 0.
            int from = Math.max(0, editStart - excess);
            s.delete(from, from + excess);
            int tempSelection = from;
            // setText runs these watchers again on the shorter text, and the cursor is then set
            // back to where the removed run began.
            etNickModify.setText(s);
            etNickModify.setSelection(tempSelection);
        }
    }

    @OnClick({R.id.toolbar_title_layout_right_tv,R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the field also hides the delete icon through onTextChanged.
                etNickModify.setText("");
                toolbarTitleLayoutRightTv.setClickable(true);
                break;
            case R.id.toolbar_title_layout_right_tv:
                // The format check runs first, so the empty-name toast is reached only when
                // isNickRightful accepts an empty trimmed string.
                if(StringUtil.isNickRightful(etNickModify.getText().toString().trim())){
                    String nickName = etNickModify.getText().toString().trim();
                    if (nickName.length() > 0) {
                        this.nickName = nickName;
                        mPresenter.setUserNick(nickName);
                    } else {
                        Toast.makeText(mContext, getString(R.string.empty_nick_tip), Toast.LENGTH_SHORT)
                                .show();
                    }
                }else{
                    Toast.makeText(mContext, getString(R.string.nickname_tip), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    @Override
    public void onModifySuccess() {
        // Success updates the vCard and then asks the presenter for upDateMc; the screen stays
        // open until onSuccess.
        ChatUtils.updateVCard();
        mPresenter.upDateMc();
    }

    @Override
    public void onSuccess() {
        // Posts a MessageEvent with code 1003 to EventBus subscribers before closing.
        EventBus.getDefault().post(new MessageEvent(1003));
        finish();
    }

    @Override
    public void onModifyFaiure() {
        // On failure the name is still written into the stored user locally, and the flow goes on
        // to upDateMc just as on success.
        mUser.setNickName(nickName);
        UserService.getInstance().insertOrReplace(mUser);
        mPresenter.upDateMc();
    }

    @Override
    public void onFailure(String msg) {
        // Only logs; the user gets no toast and the screen stays open.
        Log.d(TAG, msg);
    }
}
