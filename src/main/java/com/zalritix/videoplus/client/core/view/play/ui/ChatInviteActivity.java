/*
 * Lets the user pick friends from a six-column grid, narrow them with a search box, and send them
 * an invite or share message through ChatInvitePresenter. The friend list arrives in
 * onSuccessFridList. Selection lives in each FriendBean's selected flag, and setSelectData
 * rebuilds `lists` from `list` after every change to drive the horizontal chip strip and the
 * confirm count. Confirm clicks go through onClick, which either sends at once or first uploads a
 * file and sends from onSuccessUpload. Presenter callbacks dismiss the loading dialog, restore the
 * share button, report statistics and either finish or show an error.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.contract.chat.ChatInviteContract;
import com.zalritix.videoplus.client.core.presenter.chat.ChatInvitePresenter;
import com.zalritix.videoplus.client.core.view.play.adapter.ChatInviteAdapter;
import com.zalritix.videoplus.client.core.view.play.adapter.ChatInviteSelectAdapter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.statistics.StatisticsUtils;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.ChatUtils;
import com.zalritix.videoplus.client.utils.LoadingDailog;
import com.zalritix.videoplus.client.utils.ShareUtils;
import com.zalritix.videoplus.client.utils.ToastUtil;
import com.zalritix.videoplus.client.widget.LoadResultView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatInviteActivity extends BaseToolbarActivity implements ChatInviteContract.View {

    @BindView(R.id.iv_frisearch)
    ImageView ivFrisearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_frinum)
    TextView tvFrinum;
    @BindView(R.id.cb_checkbox)
    CheckBox cbCheckbox;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.btn_invite)
    Button btnInvite;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.load_result_view_no)
    LoadResultView loadResultViewNo;

    //所有好友
    List<FriendBean> list = new ArrayList<FriendBean>();
    /**
     * Grid adapter; its getMlist holds the rows currently shown after filtering, which
     * setAllCheckbox and filterResult read.
     */
    ChatInviteAdapter mAdapter;

    @BindView(R.id.rv_select)
    RecyclerView rvSelect;
    //被选中好友
    List<FriendBean> lists = new ArrayList<FriendBean>();
    /**
     * Adapter for the chip strip; setSelectData hands it each rebuilt `lists`.
     */
    ChatInviteSelectAdapter sAdapter;
    //邀请类型，未传入时为 -1
    int type;
    /**
     * Intent extras, read in initView and later used for the upload path, the content object and
     * statistics fields.
     */
    Bundle bundle;

    /**
     * Initial values come from the extras; onSuccessUpload and the local branch of onClick replace
     * both before sendInvite passes them to getSendJson.
     */
    String title;
    String contentObject;

    /**
     * Shown by sendInvite and dismissed by onSuccessInvite and restoreShare.
     */
    LoadingDailog mDialog;
    /**
     * Original share button label, saved before the "building" label is shown so restoreShare can
     * put it back; stays null until that branch of onClick runs.
     */
    CharSequence shareText;
    //过滤后的列表
    List<FriendBean> listfilter;

    //选中列表超过 5 项时的最大宽度（屏幕宽度的 5/8）
    int sw;

    /**
     * Created in onCreate before initData, which asks it for the friend list.
     */
    ChatInvitePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which configures the bound views.
        ButterKnife.bind(this);
        this.mPresenter = new ChatInvitePresenter(this);
        initView();
        initData();
        Display display = getWindowManager().getDefaultDisplay();
        // The width is only read by setSelectData once more than five friends are selected; for
        // example, a 1080-pixel display gives 5.0 * 1080 / 8.0 = 675.
        sw = (int) (5.0 * display.getWidth() / 8.0);
        Log.i("chat", "sw:" + sw);
    }

    private void initView() {
        // Horizontal strip of selected friends, fed from `lists`.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelect.setLayoutManager(layoutManager);
        sAdapter = new ChatInviteSelectAdapter(lists, this);
        rvSelect.setAdapter(sAdapter);
        sAdapter.setOnItemClickListener(new ChatInviteSelectAdapter
                .OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Removing a chip only clears its flag. The selection, count and select-all box
                // are then recomputed and the grid is redrawn with the current search text.
                lists.get(position).setSelected(false);
                setSelectData();
                setAllCheckbox();
                filterResult(etSearch.getText().toString());
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvFriends.setLayoutManager(gridLayoutManager);
        mAdapter = new ChatInviteAdapter(list, this);
        rvFriends.setAdapter(mAdapter);

        // The same state is set again by the retry branch of onClick before reloading.
        loadResultView.setState(0);

        mDialog = new LoadingDailog(this);

        // After the select-all box is tapped, the adapter gets its new checked state and the
        // selection is recollected from the flags in `list`.
        cbCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.setShowCheck(cbCheckbox.isChecked());
                setSelectData();
            }
        });
        // After a grid tap, the select-all box is re-evaluated against the shown rows, and then
        // the selection is rebuilt.
        mAdapter.setOnItemClickListener(new ChatInviteAdapter
                .OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setAllCheckbox();
                setSelectData();
            }
        });

        bundle = this.getIntent().getExtras();
        // A missing InviteType gives -1, which falls to the default branch, so neither button is
        // made visible and no title is set.
        type = bundle.getInt("InviteType", -1);
        title = bundle.getString("InviteTitle");
        contentObject = bundle.getString("InviteContentObject");
        switch (type) {
            case 11:
            case 26:
                btnShare.setVisibility(View.VISIBLE);
                setTitle(getString(R.string.share));
                break;
            case 7:
                btnInvite.setVisibility(View.VISIBLE);
                setTitle(getString(R.string.chat_invite_title));
                break;

            case 6:
                btnShare.setVisibility(View.VISIBLE);
                setTitle(getString(R.string.share));
                break;
            case 28:
                btnShare.setVisibility(View.VISIBLE);
                setTitle(getString(R.string.share));
                break;
            default:
                break;
        }
        setRightContent(false, 0, true, R.string.xmpp_confirm);
        // The toolbar confirm reuses onClick by giving the clicked view the btn_share id, so it
        // takes the same branch as the share and invite buttons. The id change stays on that view.
        this.setRightClickListener(new RightClickListener() {
            @Override
            public void onRightClick(View v) {
                ChatUtils.hideKeyboard(v);
                v.setId(R.id.btn_share);
                ChatInviteActivity.this.onClick(v);
            }
        });
    }

    /**
     * Zero selected shows the plain confirm text. Otherwise a coloured label with the count
     * appended is shown, e.g. 3 selected gives "确定(3)".
     */
    private void setCount(int size) {
        if (size == 0) {
            setRightText(getString(R.string.xmpp_confirm));
        } else {
            if("TPBJ".equals("TPBJ")){
                setRightText(Html.fromHtml("<font color=\"#0DC201\">确定(" + size + ")</font>"));
            }else {
                setRightText(Html.fromHtml("<font color=\"#0085CF\">确定(" + size + ")</font>"));
            }
        }
    }

    //请求数据
    private void initData() {
        mPresenter.getFriendList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_invite;
    }

    //搜索框文字变化监听
    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence text, int start, int before, int count) {
        filterResult(text.toString());
    }

    /**
     * Replaces `list` with the response itself, so later filtering and selection work on these
     * objects.
     */
    @Override
    public void onSuccessFridList(List<FriendBean> response) {
        list = response;
        if (list != null && list.size() > 0) {
            // Room members are collected first and removed after the loop, so the loop's indexes
            // do not shift while it iterates.
            List<String> roomlist = ChatUtils.getRoomMemberList(ChatPrivateFragment.room);
            List<FriendBean> roomObjlist = new ArrayList<FriendBean>();
            for (int i = 0; i < list.size(); i++) {
                FriendBean f = list.get(i);
                // Every flag is cleared, so no friend arrives pre-selected.
                f.setSelected(false);
                if (type == 7 && roomlist != null) {
                    Boolean isRoomMember = ChatUtils.isRoomMember(roomlist, f.getUid());
                    if (isRoomMember) {
                        roomObjlist.add(f);
                    }
                }
            }
            // Only type 7 fills roomObjlist, so for other types nothing is removed and the count
            // shows every friend.
            list.removeAll(roomObjlist);
            tvFrinum.setText(getString(R.string.invite_num_s) + list.size() + getString(R
                    .string.invite_num_e));
            mAdapter.setData(list);
            loadResultView.setState(4);
            rlContent.setVisibility(View.VISIBLE);
        } else {
            // An empty or null response shows the empty-friends image and text instead of the
            // content area.
            loadResultView.setState(2);
            loadResultView.setTvLoadResult(R.string.invite_friend_null);
            loadResultView.setIvResult(R.drawable.img_invite_null);
        }
    }

    @Override
    public void onSuccessInvite() {
        mDialog.dismissLoading();
        if (type == 7) {
            Log.i("chat", "onSuccessInvite EventBus");
            showToast(getString(R.string.invite_suc));
            EventBus.getDefault().post(new MessageEvent(1011));
        } else {
            if (type == 6) {
                StatisticsUtil.onEnvent(this, 0, "和家庭好友");
                shareLogUp(0);
            } else if (type == 28) {
                StatisticsUtil.onEnvent(this, 1, "和家庭好友");
                shareLogUp(0);
            }
            ToastUtil.showToastMsg(this, R.drawable.album_record_ok, R.string.album_share_success);
        }
        finish();
    }


    /**
     * 分享日志上报
     * @param state 0代表成功，-1代表失败
     */
    private void shareLogUp(int state) {
        String shareType = "";
        if (bundle != null && (type == 6 || type == 28)) {
            String programeSerieName="";
            String uuid ="";
            String programSeriseId ="";
            String programId ="";
            String programname ="";
            String sharetime = "";
            if (type == 28) {
                shareType = getString(R.string.log_hot_video);
                programeSerieName=changeString(bundle.getString("programseriesname"));
                uuid ="";
                programSeriseId = changeString(bundle.getString("programSeriesId"));
                programId = changeString(bundle.getString("contentId"));
                programname = changeString(bundle.getString("hotTitle"));
                // Type 28 reads videoLen as a String and type 6 reads it as an int, where a
                // missing key gives 0.
                sharetime = bundle.getString("videoLen");
            } else if (type == 6) {
                programeSerieName=changeString(bundle.getString("programseriesname"));
                uuid = changeString(bundle.getString("channelUuid"));
                programSeriseId = changeString(bundle.getString("pID"));
                programId = changeString(bundle.getString("programId"));
                programname = changeString(bundle.getString("programName"));
                sharetime = bundle.getInt("videoLen") +"";
                shareType = StatisticsUtils.convertVideoType(bundle.getString("videoType"));
            }
            String content = "state="+state+"&type=" + shareType + "&uuid=" + uuid +
                    "&programSeriseId=" + programSeriseId
                    + "&programId=" + programId + "&programseriesname=" + programeSerieName + "&programname=" +
                    programname + "&way=" + getString(R.string.share_friends) + "&sharetime=" +
                    sharetime
                    + "&sharepoint=" + StatisticsUtils.convertData(System.currentTimeMillis());
            StatisticsModel.getInstance().logUp("605", "Share", content);
        }
    }

    /**
     * Undoes what onClick did before an upload: it dismisses the dialog, puts back the saved label
     * if one was saved, and makes the button clickable again.
     */
    private void restoreShare() {
        mDialog.dismissLoading();
        if (shareText != null) {
            btnShare.setText(shareText);
        }
        btnShare.setClickable(true);
    }

    /**
     * Maps null or empty extras to "", so missing values do not appear as "null" in the log
     * string.
     */
    private String changeString(String str){
      return   TextUtils.isEmpty(str)?"":str;
    }

    @Override
    public void onSuccessUpload(String urlpath) {
        JSONObject object = ChatUtils.getContentObject(bundle, type);
        title = object.optString("content");
        try {
            object.put("path", urlpath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        contentObject = object.toString();
        sendInvite();
    }

    @Override
    public void onFailure(String error) {
        Log.i("chat", "onFailure:" + error);
        restoreShare();
        if (type == 7) {
            showToast(error);
        } else if (type == 6) {
            ToastUtil.showToastMsg(this, R.drawable.album_record_cancel, R.string.share_failure);
        }
        shareLogUp(-1);
    }

    @Override
    public void onNoNetWork() {
        restoreShare();
        loadResultView.setState(3);
        rlContent.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_delete, R.id.btn_invite, R.id.load_result_view, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_result_view:
                loadResultView.setState(0);
                initData();
                break;
            case R.id.iv_delete:
                // Clearing the text fires onTextChanged with "", which matches every friend, so
                // the full list is shown again before the select-all box is recomputed.
                etSearch.setText("");
                ChatUtils.hideKeyboard(view);
                setAllCheckbox();
                break;
            case R.id.btn_invite:
            case R.id.btn_share:
                // Types 6, 28 and 7 send the title and content object taken from the extras;
                // sendInvite still checks for a selection itself.
                if (type == 6 || type == 28 || type == 7) {
                    sendInvite();
                } else {
                    if (checkSelect()) {
                        // The label is saved and the button disabled here; restoreShare reverses
                        // both on failure or no network.
                        shareText = btnShare.getText();
                        btnShare.setText(getResources().getString(R.string.share_building));
                        btnShare.setClickable(false);
                        // The "types" extra, defaulting to -1, decides whether a file upload
                        // (continued in onSuccessUpload) comes before sending.
                        Boolean isup = ShareUtils.getSharepath(bundle.getInt("types", -1));
                        if(isup){
                            mPresenter.uploadFile(bundle.getString("path"));
                        }else{
                            JSONObject object = ChatUtils.getContentObject(bundle, type);
                            contentObject = object.toString();
                            title = object.optString("content");
                            sendInvite();
                        }
                    } else {
                        showToast(getString(R.string.invite_select));
                    }
                }
                break;
        }
    }

    /**
     * 过滤
     */
    private void filterResult(String s) {
        listfilter = new ArrayList<FriendBean>();
        for (FriendBean f : list) {
            if (f.getName().contains(s) || f.getName().contains(s.toUpperCase()) || f
                    .getNickName().contains(s) || f.getNickName().contains(s.toUpperCase()) || f
                    .getPhoneNo().contains(s)) {
                listfilter.add(f);
            }
        }
        mAdapter.setData(listfilter);
        int num = mAdapter.getMlist().size();
        tvFrinum.setText(getString(R.string.invite_num_s) + num + getString(R.string
                .invite_num_e));
        // No matches hides the select-all box and the grid and shows the no-result view.
        if (num == 0) {
            cbCheckbox.setVisibility(View.GONE);
            loadResultViewNo.setState(2);
            loadResultViewNo.setIvResult(R.drawable.img_none_friend);
            loadResultViewNo.setTvLoadResult(R.string.invite_select_null);
            rvFriends.setVisibility(View.GONE);
        } else {
            cbCheckbox.setVisibility(View.VISIBLE);
            loadResultViewNo.setVisibility(View.GONE);
            rvFriends.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 邀请推送
     */
    private void sendInvite() {
        // Sends only when at least one friend is selected; otherwise a toast asks the user to pick
        // someone.
        if (checkSelect()) {
            mDialog.showLoading();
            String sendjson = ChatUtils.getSendJson(type, lists, title, contentObject);
            mPresenter.sendMessage(sendjson);

            // Type 7 also records an extra statistics event after the message is handed to the
            // presenter.
            if (type == 7) {
                StatisticsUtil.onEnvent(this, "U_Appoint");
            }
        } else {
            showToast(getString(R.string.invite_select));
        }
    }

    /**
     * 判断有无选中
     */
    private boolean checkSelect() {
        // Returns true as soon as any entry in `lists` has its flag set to true; null flags count
        // as not selected.
        Boolean tempselect = false;
        for (FriendBean f : lists) {
            Log.i("chat", "sendInvite:" + f.getNickName() + "---" + f.getSelected());
            if (f.getSelected() != null && f.getSelected()) {
                tempselect = true;
                break;
            }
        }
        return tempselect;
    }

    /**
     * 设置全选框
     */
    private void setAllCheckbox() {
        // Checks only the rows currently shown. The box stays checked unless a row's flag is
        // explicitly false, so null flags and an empty list leave it checked; for example, flags
        // true and null give checked.
        List<FriendBean> templist = mAdapter.getMlist();
        Boolean tempflag = true;
        for (FriendBean f : templist) {
            if (f.getSelected() != null && !f.getSelected()) {
                tempflag = false;
                break;
            }
        }
        cbCheckbox.setChecked(tempflag);
    }

    /**
     * 设置选中项目
     */
    private void setSelectData() {
        // Rebuilt from all friends rather than the filtered rows, so selections hidden by a search
        // still count.
        lists = new ArrayList<FriendBean>();
        for (FriendBean f : list) {
            if (f.getSelected() != null && f.getSelected()) {
                lists.add(f);
            }
        }
        setCount(lists.size());
        ViewGroup.LayoutParams lp = rvSelect.getLayoutParams();
        Log.i("chat", "lp:" + lp.width);
        // More than five chips fixes the strip at sw pixels so it scrolls; five or fewer let it
        // wrap its content.
        if (lists.size() > 5) {
            lp.width = sw;
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rvSelect.setLayoutParams(lp);
        sAdapter.setData(lists);
        // Scrolls so the most recently added chip is visible.
        rvSelect.scrollToPosition(lists.size() - 1);
    }
}
