/*
 * Edits the remark name of one friend passed in the launch intent. The field is prefilled on every
 * resume, and three text-change callbacks manage the clear icon and the length limit. The done
 * button validates the trimmed text before the presenter sends it along with the friend's uid. On
 * success, the friend with its nickname replaced goes back to the caller under the key "friend"
 * and an event is posted. Failures and a missing network only show toasts.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.contract.person.SetFriRemarkContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.SetFriRemarkPresenter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class SetFriRemarkActivity extends BaseToolbarActivity implements SetFriRemarkContract.View {

    private final static String TAG = SetFriRemarkActivity.class.getSimpleName();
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

    private UserInfoBean mUser;
    private FriendBean friend;
    private Context mContext;
    private SetFriRemarkPresenter mPresenter;


    /**
     * Selection bounds read in afterTextChanged to find the character to remove.
     */
    private int editStart;
    private int editEnd;
    /**
     * Length at which input is cut back. The prefill in setFriRemark stays one character below it.
     */
    private final int charMaxNum = 12;
    /**
     * Text as it stood just before an edit, set in beforeTextChanged and read in afterTextChanged.
     */
    private CharSequence temp;
    /**
     * A single toast reused across edits, so repeated over-length typing shows it again instead of
     * creating a new one each time.
     */
    private Toast mToast;
    /**
     * Result code passed to setResult on success. The caller reads the updated friend from the
     * "friend" extra.
     */
    private int RS_FRIEND_REMARK=0x01;
    @Override
    public int getLayoutId() {
        return R.layout.activity_usernick_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext=this;
        mPresenter = new SetFriRemarkPresenter(this);
        Intent intent = getIntent();
        // Requires extras holding a FriendBean under "friend". With no extras, getExtras returns
        // null and this line throws.
        friend = (FriendBean) intent.getExtras().getSerializable("friend");
        mUser = UserService.getInstance().getUser();
        initView();
    }

    private void initView() {
        toolbarTitleLayoutTitle.setText(R.string.setRemark_title);
        toolbarTitleLayoutRightIv.setVisibility(View.GONE);
        toolbarTitleLayoutRightTv.setText(R.string.operation_done);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the field is reset to the friend's nickname each time the
        // screen returns to the foreground.
        setFriRemark();
    }

    private void setFriRemark(){
        if(friend!=null){
            // Names longer than 11 characters are cut to their first 11, so a 15-character name
            // shows characters 0 to 10.
            if(friend.getNickName().length()>11){
                String name=friend.getNickName().substring(0,11);
                etNickModify.setText(name);
            }else {
                etNickModify.setText(friend.getNickName());
            }
        }
    }
    @OnTextChanged(value = {R.id.et_nickModify},
            callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeTextChanged(CharSequence s,int start, int count, int after){
        temp = s;
    }

    @OnTextChanged(value = {R.id.et_nickModify},
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s,int start, int before, int count){
        // The clear icon is visible exactly when the field holds any text, including spaces.
        if (!TextUtils.isEmpty(etNickModify.getText().toString())) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = {R.id.et_nickModify},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s){
        editStart = etNickModify.getSelectionStart();
        editEnd = etNickModify.getSelectionEnd();
        // Once the pre-edit text has reached 12 characters, the character before the caret is
        // deleted. For example, typing a 13th character at the end puts the caret at 13, so the
        // range 12 to 13 is removed.
        if (temp.length() >= charMaxNum) {
            if (mToast == null) {
                mToast = Toast.makeText(mContext,
                        mContext.getResources().getText(R.string.setting_nickname).toString(),
                        Toast.LENGTH_SHORT);
            } else {
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mToast.show();
            s.delete(editStart - 1, editEnd);
            int tempSelection = editStart;
            // Writing the shortened text back fires the text-change callbacks again.
            etNickModify.setText(s);
            etNickModify.setSelection(tempSelection);
        }
    }

    @OnClick({R.id.iv_delete, R.id.toolbar_title_layout_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                etNickModify.setText("");
                break;
            case R.id.toolbar_title_layout_right_tv:
                // The validity check and the value sent both use the trimmed text, and the
                // friend's uid is sent as a string.
                if (StringUtil.isNickRightful(etNickModify.getText().toString().trim())) {
                    String remarkName=etNickModify.getText().toString().trim();
                    mPresenter.setFriRmark(String.valueOf(friend.getUid()),remarkName);
                } else {
                    Toast.makeText(mContext, getString(R.string.nickname_tip), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onSuccess(BaseBean response) {
        Toast.makeText(mContext,"操作成功",Toast.LENGTH_SHORT).show();
        Intent intent=new Intent();
        Bundle b=new Bundle();
        // The trimmed remark replaces the friend's nickname in the bean returned to the caller.
        friend.setNickName(etNickModify.getText().toString().trim());
        b.putSerializable("friend",friend);
        intent.putExtras(b);
        setResult(RS_FRIEND_REMARK,intent);
        // Event code 1018 is posted in addition to setting the activity result.
        EventBus.getDefault().post(new MessageEvent(1018));
        finish();
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(mContext,error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoNetWork() {
        Toast.makeText(mContext,"网络异常",Toast.LENGTH_SHORT).show();
    }
}
