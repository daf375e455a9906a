/*
 * Runs the group chat for the video being played. It joins an XMPP multi-user room and sends typed
 * text or recorded voice clips to it. Room callbacks become Handler messages, so the chat list is
 * updated on the main thread. The room id comes from the PlayData in the arguments, or later from
 * event 1011; until then the list and keyboard stay hidden and an invite tip shows. The input bar,
 * record button and badge views are looked up on the host activity, which is cast to
 * PlayDetailActivity throughout. The joined room sits in a static field that
 * ChatRoomMemberActivity reads, and onDestroy leaves the room and clears that field.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.msg.xmpp.MucMessageReceiver;
import com.zalritix.msg.xmpp.MucRoom;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.chat.MessageBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.view.play.adapter.ChatAdapter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.CastScreenUtil;
import com.zalritix.videoplus.client.utils.ChatUtils;
import com.zalritix.videoplus.client.utils.youpai.FormUploaderUtils;
import com.zalritix.videoplus.client.widget.RecordButton;
import com.zalritix.videoplus.client.wordfilter.WordFilterManager;
import com.zalritix.videoplus.client.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ChatPrivateFragment extends BaseFragment implements MucMessageReceiver, RecordButton.RecorderFinishListener,
        ChatAdapter.OnRecyclerViewItemListener, View.OnClickListener {

    /**
     * Static so ChatRoomMemberActivity can read the current room's members. It is set by initRoom
     * and cleared in onDestroy, and any other instance calling initRoom overwrites it.
     */
    public static MucRoom room;
    private Context mContext;
    private ChatAdapter adapter;
    /**
     * Backing list owned by the adapter; rows are appended only through adapter.addData inside the
     * handler.
     */
    private List<MessageBean> list = new ArrayList<>();
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    /**
     * This field and the view fields below it, down to rl_keyboard, are not in this fragment's
     * layout; initView finds them on the activity, so they stay null until onViewCreated runs.
     */
    ImageView ivSound;
    EditText etMsg;
    ImageView ivKeyword;
    RecordButton btRecord;
    TextView tvBadge;
    Button btSend;
    LinearLayout llWord;
    LinearLayout llSound;
    Button btInvite;
    private String roomId = null;
    /**
     * Read once when the fragment is constructed; initRoom calls getJid on it to join, so it must
     * be non-null by the time a room is joined.
     */
    UserInfoBean user = UserService.getInstance().getUser();
    /**
     * Created in onViewCreated; the room callbacks check it for null, so events arriving before
     * then are dropped.
     */
    private Handler handler = null;
    /**
     * Mirrors onHiddenChanged; incoming chat messages are shown as danmu only while this is true.
     */
    private boolean isShow = true;
    /**
     * Set in onDestroy so a late initRoom, from an event or a getRoom retry, cannot create and
     * join a room after teardown.
     */
    private boolean isDestroy = false;
    RelativeLayout rlInvite, rl_keyboard;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_private_layout, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before initData, which changes the visibility of rvChat and rl_keyboard and so
        // needs them found.
        initView();

        // Room callbacks post here, and this Handler is bound to the main looper it is created on,
        // so adapter and view changes run on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Drops updates once the fragment is detached, when getActivity would return null
                // for the casts below.
                if (ChatPrivateFragment.this.isAdded()) {
                    switch (msg.what) {
                        case 1008: // chat message
                            MessageBean messageBean = (MessageBean) msg.obj;
                            adapter.addData(messageBean);
                            // Keeps the newest row in view; with 5 items it scrolls to position 4.
                            rvChat.scrollToPosition(adapter.getItemCount() - 1);

                            if (isShow) {
                                ((PlayDetailActivity) getActivity()).sendDanmu(ChatUtils.isMaster(messageBean), ChatUtils
                                        .getDanmuContent(messageBean));
                            }
                            // While casting, each chat message is also forwarded to the screen
                            // cast, whether the fragment is shown or hidden.
                            if (((PlayDetailActivity) getActivity()).isCast()) {
                                CastScreenUtil.sendScreenCastMessageDanmuMessage(2, "", messageBean.getName(),
                                        messageBean.getMessage(), ChatUtils.getMsgType(messageBean), ChatUtils
                                                .isMaster(messageBean), null);
                            }
                            break;
                        case 1009: // member joined
                            MessageBean joinBean = (MessageBean) msg.obj;
                            adapter.addData(joinBean);
                            rvChat.scrollToPosition(adapter.getItemCount() - 1);
                            // Joins and leaves change the member count, so the badge is
                            // recomputed.
                            setOnlineNum();
                            break;
                        case 1010: // member left
                            MessageBean leaveBean = (MessageBean) msg.obj;
                            adapter.addData(leaveBean);
                            rvChat.scrollToPosition(adapter.getItemCount() - 1);
                            setOnlineNum();
                            break;
                    }
                }
            }
        };

        // Runs after the handler exists because initRoom registers this fragment as a receiver,
        // and callbacks may arrive as soon as it joins.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isShow = !hidden;
        // The keyboard bar is restored only when the room has at least one member; becoming hidden
        // does not hide it here.
        if (isShow && getMemberCount() > 0) {
            rl_keyboard.setVisibility(View.VISIBLE);
        }

        Log.i("chat", "ChatPrivateFragment onHiddenChanged isShow:" + isShow);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        EventBus.getDefault().unregister(this);
        // Leaves the room and removes the receiver, then clears the shared static field before
        // posting event 1016.
        if (room != null) {
            room.leave();
            room.removeReceiver(this);
            room = null;
            Log.i("chat", "ChatPrivateFragment onDestroy room");
            EventBus.getDefault().post(new MessageEvent(1016));
        }
        // These listeners sit on activity-owned views that outlive the fragment, so they are
        // detached to stop calls back into it.
        btRecord.setmListener(null);
        etMsg.removeTextChangedListener(textWatcher);
        ivKeyword.setOnClickListener(null);
        ivSound.setOnClickListener(null);
        btSend.setOnClickListener(null);
        btInvite.setOnClickListener(null);
        tvInvite.setOnClickListener(null);
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Only rvChat and tvInvite come from ButterKnife binding; the rest are looked up on the
     * activity.
     */
    private void initView() {
        ivSound = (ImageView) getActivity().findViewById(R.id.iv_sound);
        etMsg = (EditText) getActivity().findViewById(R.id.et_msg);
        btSend = (Button) getActivity().findViewById(R.id.bt_send);
        tvBadge = (TextView) getActivity().findViewById(R.id.tv_badge);
        llWord = (LinearLayout) getActivity().findViewById(R.id.ll_word);
        ivKeyword = (ImageView) getActivity().findViewById(R.id.iv_keyword);
        btRecord = (RecordButton) getActivity().findViewById(R.id.bt_record);
        llSound = (LinearLayout) getActivity().findViewById(R.id.ll_sound);
        btInvite = (Button) getActivity().findViewById(R.id.bt_invite);
        rlInvite = (RelativeLayout) getActivity().findViewById(R.id.rl_invite);
        rl_keyboard = (RelativeLayout) getActivity().findViewById(R.id.rl_private_keyboard);

        ivKeyword.setOnClickListener(this);
        ivSound.setOnClickListener(this);
        btSend.setOnClickListener(this);
        btInvite.setOnClickListener(this);
        tvInvite.setOnClickListener(this);

        etMsg.addTextChangedListener(textWatcher);
        // The tip string goes through Html.fromHtml, so any markup in it shows as styled text.
        tvInvite.setText(Html.fromHtml(getString(R.string.chat_invite_tip)));
        btRecord.setmListener(this);

        LinearLayoutManager linearLayoutManagerprogram = new LinearLayoutManager(mContext);
        linearLayoutManagerprogram.setOrientation(LinearLayoutManager.VERTICAL);
        rvChat.setLayoutManager(linearLayoutManagerprogram);
        adapter = new ChatAdapter(list, mContext);
        adapter.setListener(this);
        rvChat.setAdapter(adapter);

    }

    /**
     * The argument's PlayData room id wins. Otherwise the id falls back to ChatUtils.getRoomId(),
     * but nothing is joined: the chat stays hidden behind the invite tip until event 1011 calls
     * refreshRoom.
     */
    private void initData() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            com.zalritix.videoplus.client.core.bean.play.PlayData mPlayData = (PlayData) mBundle.getSerializable
                    ("PlayData");
            if (null != mPlayData) {
                roomId = mPlayData.getRoomId();
            }
        }
        Log.i("chat", "initData roomId:" + roomId);
        if (TextUtils.isEmpty(roomId)) {
            roomId = ChatUtils.getRoomId();
            rvChat.setVisibility(View.GONE);
            rl_keyboard.setVisibility(View.GONE);
        } else {
            tvInvite.setVisibility(View.GONE);
            initRoom(roomId);
            rl_keyboard.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the member count followed by the chat_num_e string; with 3 members the badge reads "3"
     * plus that suffix. It shows 0 when no room is available, and always posts event 1015
     * afterwards.
     */
    private void setOnlineNum() {
        int onLineNum = 0;
        // May start a join as a side effect; the count stays 0 on this call.
        if (getRoom()) {
            onLineNum = ChatUtils.getRoomMemberCount(room);
        }
        Log.i("chat", "setOnlineNum:" + onLineNum);
        tvBadge.setText(onLineNum + App.getInstance().getString(R.string.chat_num_e));
        EventBus.getDefault().post(new MessageEvent(1015));
    }

    /**
     * The parameter shadows the roomId field. The join result is only logged, so room stays
     * assigned and registered for callbacks whether or not the join succeeded.
     */
    private void initRoom(String roomId) {
        if (!isDestroy) {
            this.room = XmppManager.getInstance().createRoom(roomId);
            if (room != null) {
                room.addReceiver(this);
                boolean isJoin = room.join(user.getJid());

                Log.i("chat", "ChatPrivateFragment initRoom join:" + isJoin);
            } else {
                Log.e("chat", "initRoom room == null");
            }
        }
    }

    /**
     * Used when the room id arrives late: it reveals the chat UI and hides the invite tip before
     * joining.
     */
    private void refreshRoom(String roomId) {
        rvChat.setVisibility(View.VISIBLE);
        rl_keyboard.setVisibility(View.VISIBLE);
        tvInvite.setVisibility(View.GONE);
        initRoom(roomId);
    }

    /**
     * Returns true only when both roomId and room are set. With no id, it fills roomId from
     * ChatUtils and returns false. With an id but no room, it starts initRoom and returns false,
     * so the current send is skipped and a later call may go through.
     */
    private Boolean getRoom() {
        boolean isRoom = true;
        if (roomId == null) {
            roomId = ChatUtils.getRoomId();
            isRoom = false;
        } else if (room == null) {
            isRoom = false;
            Log.i("chat", "getRoom room == null");
            initRoom(roomId);
        }
        return isRoom;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(MessageEvent messageEvent) {
        // Event 1007 re-runs initRoom with the current id, even when a room is already held.
        if (messageEvent.getType() == 1007) {
            Log.i("chat", "onEventMain:" + messageEvent.getType());
            initRoom(roomId);
        }
        if (messageEvent.getType() == 1011) {
            Log.i("chat", "onEventMain:" + messageEvent.getType());
            // Event 1011 acts only while no room is held; non-empty content replaces the room id,
            // otherwise the existing id is used.
            if (room == null) {
                if (!TextUtils.isEmpty(messageEvent.getContent())) {
                    roomId = messageEvent.getContent();
                }
                refreshRoom(roomId);
            }
        }
    }

    @Override
    public void onMucMessageReceived(MucRoom mucRoom, com.zalritix.msg.xmpp.Message message, String s, Date date) {
        // Only messages with a non-null sender string are handled, and beans that ChatUtils
        // returns as null are skipped.
        if (s != null) {
            Log.i("chat", "onMucMessageReceived \n Message:" + message + "\n s:" + s + "\n date:" + date);

            MessageBean msgBean = ChatUtils.getReceivedBean(message);
            if (msgBean != null) {
                Message msg = new Message();
                msg.what = 1008;
                msg.obj = msgBean;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onOccpantComes(MucRoom mucRoom, String s, String s1) {
        Log.i("chat", "onOccpantComes \n s:" + s + "\n s1:" + s1);
        // An empty occupant id posts nothing.
        if (!TextUtils.isEmpty(s)) {
            String name = ChatUtils.getNameByJid(s);
            MessageBean messageBean = new MessageBean(name + App.getInstance().getString(R.string.chat_come), true);
            Message msg = new Message();
            msg.what = 1009;
            msg.obj = messageBean;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onOccpantLeaved(MucRoom mucRoom, String s, String s1) {
        Log.i("chat", "onOccpantLeaved \n s:" + s + "\n s1:" + s1);
        String name = ChatUtils.getNameByJid(s);
        MessageBean messageBean = new MessageBean(name + App.getInstance().getString(R.string.chat_leave), true);
        Message msg = new Message();
        msg.what = 1010;
        msg.obj = messageBean;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The keyword and sound icons switch between the text panel and the voice panel,
            // keeping exactly one visible.
            case R.id.iv_keyword:
                llWord.setVisibility(View.VISIBLE);
                llSound.setVisibility(View.GONE);
                break;
            case R.id.iv_sound:
                llSound.setVisibility(View.VISIBLE);
                llWord.setVisibility(View.GONE);
                break;
            case R.id.bt_invite:
                goInvite(ChatRoomMemberActivity.class);
                break;
            case R.id.bt_send:
                sendMessage(etMsg.getText().toString(), v);
                // Counted on every send tap, even when the text is empty or filtered out.
                StatisticsUtil.onEnvent(mContext, "U_Chat");
                break;
            case R.id.tv_invite:
                goInvite(ChatInviteActivity.class);
                break;
        }
    }

    /**
     * Both invite screens get the same extras: the activity's share info plus roomId, InviteType
     * 7, and a title and content object that ChatUtils builds for type 7.
     */
    private void goInvite(Class<?> cla) {
        Intent intent = new Intent(getActivity(), cla);
        Bundle bundle = ((PlayDetailActivity) getActivity()).getShareInfo();
        bundle.putString("roomId", roomId);
        JSONObject contentObject = ChatUtils.getContentObject(bundle, 7);
        bundle.putInt("InviteType", 7);
        bundle.putString("InviteTitle", contentObject.optString("content"));
        bundle.putString("InviteContentObject", contentObject.toString());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void sendMessage(String sendText, View view) {
        // Empty text does nothing. Filtered words show a toast and keep the text. The input is
        // cleared only once a room is available, so otherwise the text stays for another try.
        if (!TextUtils.isEmpty(sendText)) {
            if (WordFilterManager.getInstance().isContain(sendText)) {
                showToast(getString(R.string.chat_civilized));
                return;
            } else {
                if (getRoom()) {
                    ChatUtils.hideKeyboard(view);
                    etMsg.setText("");
                    String sendjson = ChatUtils.getSendMessage(sendText, false);
                    room.sendMessage(sendjson);
                    ChatUtils.chatLogUp(2, ((PlayDetailActivity) getActivity()).getShareInfo());
                }
            }
        }
    }

    /**
     * Hold the last recording's text and duration until the upload returns; a second recording
     * finishing before the first upload completes overwrites them.
     */
    private String v_text, v_second;

    @Override
    public void onIatFinish(int second, String filepath, String text) {
        Log.i("chat", "seconds:" + second + "-filepath:" + filepath + "-text:" + text);
        v_text = text;
        v_second = String.valueOf(second);
        uploadFile(filepath);
        StatisticsUtil.onEnvent(mContext, "U_Chat");
    }

    /**
     * On success, the upload's response string is passed to getSendMessage along with the saved
     * text and seconds. The failure callback has no body, so nothing is sent or shown.
     */
    public void uploadFile(String filepath) {
        FormUploaderUtils.uploadFile(filepath, new BaseModelCallBack<String>() {
            @Override
            public void onResponse(String s) {
                if (getRoom()) {
                    String sendjson = ChatUtils.getSendMessage(v_text, s, v_second, false);
                    room.sendMessage(sendjson);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    public void onRecordError(String error) {
        showToast(error);
    }

    /**
     * Swaps the send button and the invite row: an empty input shows the invite row, any text
     * shows the send button.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(etMsg.getText())) {
                btSend.setVisibility(View.GONE);
                rlInvite.setVisibility(View.VISIBLE);
            } else {
                btSend.setVisibility(View.VISIBLE);
                rlInvite.setVisibility(View.GONE);
            }

        }
    };

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Appends the long-pressed name to the current input and re-parses the whole string through
     * Html.fromHtml, then puts the cursor at the end.
     */
    @Override
    public void onItemLong(String name) {
        String str = etMsg.getText().toString() + name;
        etMsg.setText(Html.fromHtml(str));
        etMsg.setSelection(etMsg.getText().toString().length());
    }

    /**
     * Only stores the id; no room is joined until initRoom runs through initData, an event or
     * getRoom.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return this.roomId;
    }

    /**
     * Returns 0 without a room. Unlike setOnlineNum, it never starts a join.
     */
    public int getMemberCount() {
        int count = 0;
        if (room != null) {
            count = ChatUtils.getRoomMemberCount(room);
        }
        return count;
    }
}
