/*
 * Shows the live chat room for the program being played. initData takes a room key from PlayData,
 * either its uuid or the path segment after "/live/" in the stream URL, and asks ChatPresenter for
 * a room id. onSuccessRoomId then starts a 30-second online-count poll and joins an XMPP MucRoom.
 * Room callbacks post to one main-thread Handler, which appends messages to the list, mirrors them
 * as danmu and cast messages, and refreshes the count label. Text sends go through a word filter;
 * voice clips are uploaded first and sent once onSuccessUpload returns the URL.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.msg.xmpp.MucMessageReceiver;
import com.zalritix.msg.xmpp.MucRoom;
import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.chat.MessageBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.contract.chat.ChatContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.chat.ChatPresenter;
import com.zalritix.videoplus.client.core.view.play.adapter.ChatAdapter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.CastScreenUtil;
import com.zalritix.videoplus.client.utils.ChatUtils;
import com.zalritix.videoplus.client.widget.RecordButton;
import com.zalritix.videoplus.client.wordfilter.WordFilterManager;
import com.zalritix.videoplus.client.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the room's message receiver, the recorder's finish listener, and
 * the click listener for both the list items and the input bar.
 */
public class ChatSquareFragment extends BaseFragment implements
        ChatContract.View, MucMessageReceiver, RecordButton.RecorderFinishListener, ChatAdapter.OnRecyclerViewItemListener, View.OnClickListener {

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;

    /**
     * Changed by onSuccessNum from the poll and by the join and leave callbacks; the handler only
     * redraws the label from it.
     */
    private int onLineNum = 0;

    /**
     * Backing list handed to ChatAdapter; new messages reach it through adapter.addData.
     */
    private List<MessageBean> list = new ArrayList<>();
    /**
     * Stays null until onSuccessRoomId; getRoom treats null as a sign to redo the room lookup.
     */
    private String roomId = null;
    /**
     * Read once when the fragment is constructed; its jid is used when joining the room.
     */
    UserInfoBean user = UserService.getInstance().getUser();

    private Context mContext;
    private ChatPresenter presenter;
    private ChatAdapter adapter;
    /**
     * Created in onViewCreated on the main thread and shared by message dispatch and the count
     * poll; the room callbacks check it for null.
     */
    private Handler handler = null;

    /**
     * These input widgets belong to the hosting activity's layout, not this fragment's view, and
     * are found in initView.
     */
    EditText etMsg;
    ImageView ivSound;
    RecordButton btRecord;
    ImageView ivKeyword;
    Button btSend;
    LinearLayout llWord;
    LinearLayout llSound;
    /**
     * Mirrors onHiddenChanged; danmu are only sent while the fragment is visible.
     */
    private boolean isShow = true;
    MucRoom room;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_square_layout, container, false);
        // The EventBus registration made here is matched by the unregister in onDestroy.
        ButterKnife.bind(this, view);
        //注册事件
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initData calls getRoomId, and the handler is assigned
        // before initData so startLoop, run from onSuccessRoomId, finds it set.
        presenter = new ChatPresenter(this);
        initView();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Drops queued work once the fragment is detached, because getActivity and
                // getString are used below.
                if (!isAdded()) {
                    return;
                }
                switch (msg.what) {
                    // Posted by onMucMessageReceived with a MessageBean in obj; the list scrolls
                    // to the new last item, e.g. position 4 when there are 5 items.
                    case 1008:
                        MessageBean messageBean = (MessageBean) msg.obj;
                        adapter.addData(messageBean);
                        rvChat.scrollToPosition(adapter.getItemCount() - 1);
                        //弹幕显示
                        if (isShow) {
                            ((PlayDetailActivity) getActivity()).sendDanmu(ChatUtils.isMaster(messageBean), ChatUtils.getDanmuContent(messageBean));
                        }
                        //乐投
                        if (((PlayDetailActivity) getActivity()).isCast()) {
                            CastScreenUtil.sendScreenCastMessageDanmuMessage(2, "", messageBean.getName(),
                                    messageBean.getMessage(), ChatUtils.getMsgType(messageBean), ChatUtils.isMaster(messageBean), null);
                        }

                        break;
                    // 1009 falls through to 1010: the count was already changed in the room
                    // callback, so both cases only redraw it.
                    case 1009:
                        //加入
                    case 1010:
                        //退出
                        setOnlineNum(onLineNum);
                        break;
                }
            }
        };
        initData();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the count poll; showing posts the task again, so a fresh count is requested
        // at once.
        isShow = !hidden;
        Log.i("chat", "ChatSquareFragment onHiddenChanged isShow:" + isShow);
        if (isShow)
            startLoop();
        else
            stopLoop();
    }

    //销毁
    private boolean isDestroy = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // The receiver is removed before leaving so the room no longer calls back into this
        // fragment.
        if (room != null) {
            room.removeReceiver(ChatSquareFragment.this);
            room.leave();
            room = null;
        }
        EventBus.getDefault().unregister(this);

        // The input widgets are owned by the activity, so their listeners are cleared here or they
        // would keep pointing at this fragment.
        btRecord.setmListener(null);
        ivSound.setOnClickListener(null);
        ivKeyword.setOnClickListener(null);
        btSend.setOnClickListener(null);
        stopLoop();

        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        ivSound = (ImageView) getActivity().findViewById(R.id.iv_sound_s);
        ivKeyword = (ImageView) getActivity().findViewById(R.id.iv_keyword_s);
        etMsg = (EditText) getActivity().findViewById(R.id.et_msg_s);
        btSend = (Button) getActivity().findViewById(R.id.bt_send_s);
        btRecord = (RecordButton) getActivity().findViewById(R.id.bt_record_s);
        llWord = (LinearLayout) getActivity().findViewById(R.id.ll_word_s);
        llSound = (LinearLayout) getActivity().findViewById(R.id.ll_sound_s);
        ivSound.setOnClickListener(this);
        ivKeyword.setOnClickListener(this);
        btSend.setOnClickListener(this);
        btRecord.setmListener(this);

        //聊天adapter 相关 列表
        LinearLayoutManager linearLayoutManagerprogram = new LinearLayoutManager(mContext);
        linearLayoutManagerprogram.setOrientation(LinearLayoutManager.VERTICAL);
        rvChat.setLayoutManager(linearLayoutManagerprogram);
        adapter = new ChatAdapter(list, mContext);
        adapter.setListener(this);
        rvChat.setAdapter(adapter);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        PlayData mPlayData = (PlayData) getArguments().getSerializable("PlayData");
        if (mPlayData != null) {
            String uuid = mPlayData.getUuid();
            if (TextUtils.isEmpty(uuid)) {
                String url = mPlayData.getProgramUrl();
                if (TextUtils.isEmpty(url)) {
                    // Used only when programUrl is empty; takes the first media source's action
                    // URL.
                    url = mPlayData.getMediaData().getSources().get(0).getActionURL();
                }
                // A URL without "/live/" yields no room lookup, so chat stays disconnected.
                if (!TextUtils.isEmpty(url) && url.contains("/live/")) {
                    url = url.substring(url.indexOf("/live/"));
                    url = url.replace("/live/", "");
                    if (url.lastIndexOf("/") >= 0) {
                        url = url.substring(0, url.lastIndexOf("/"));
                    }

                    presenter.getRoomId(url);
                }
            } else {
                presenter.getRoomId(uuid);
            }
        }
    }

    /**
     * Hold the recognized text and the duration of the last recording until its upload returns a
     * URL.
     */
    private String v_second;
    private String v_text;

    @Override
    public void onSuccessRoomId(String rId) {
        if (isDestroy) {
            return;
        }
        roomId = rId;
        // Polling starts before the join, so the count label fills in even if the room cannot be
        // created.
        startLoop();     //轮询在线人数
        initRoom(rId);
    }

    @Override
    public void onSuccessNum(int num) {
        // Stored before the attach check so a later join or leave redraw starts from the latest
        // polled value.
        onLineNum = num;
        if (!isAdded()) {
            return;
        }
        setOnlineNum(num);
    }

    @Override
    public void onFailrue(String error) {
        Log.e("chat", "onFailrue:" + error);
    }

    @Override
    public void onNoNetWork() {
    }

    private void setOnlineNum(int num) {
        tvNum.setText(getString(R.string.chat_num_s) + num + getString(R.string.chat_num_e));
    }

    /**
     * 初始化
     */
    private void initRoom(String roomId) {
        // If createRoom returns null, room stays null and the next getRoom call retries.
        if (!isDestroy) {
            room = XmppManager.getInstance().createRoom(roomId);
            if (room != null) {
                room.addReceiver(ChatSquareFragment.this);
                room.join(user.getJid());
            } else
                Log.e("chat", "initRoom room == null");
        }
    }

    //获取roomid 成功获取room 失败初始化room
    private Boolean getRoom() {
        // Returns true only when both the id and the room exist. Otherwise it starts the missing
        // step and returns false, so the current message is not sent.
        if (roomId == null) {
            initData();
            return false;
        } else if (room == null) {
            Log.i("chat", "getRoom room == null");
            initRoom(roomId);
            return false;
        } else return true;
    }

    /************************* EventBus **********************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(MessageEvent messageEvent) {
        // Event type 1007 rejoins using the stored roomId.
        if (messageEvent.getType() == 1007) {       //重新加载room
            Log.i("chat", "onEventMain:" + messageEvent.getType());
            initRoom(roomId);
        }
    }

    /************************* Xmpp 接收信息同步 **********************/
    @Override
    public void onMucMessageReceived(MucRoom mucRoom, com.zalritix.msg.xmpp.Message message, String nickname, Date date) {
        // XMPP callbacks are handed to the main-thread handler; messages that getReceivedBean
        // cannot turn into a bean are dropped.
        Log.i("chat", "onMucMessageReceived \n Message:" + message + "\n s:" + nickname + "\n date:" + date);
        MessageBean msgBean = ChatUtils.getReceivedBean(message);
        if (msgBean != null) {
            Message msg = new Message();
            msg.what = 1008;
            msg.obj = msgBean;
            if (handler != null)
                handler.sendMessage(msg);
        }

    }

    @Override
    public void onOccpantComes(MucRoom mucRoom, String nickname,
                               String jid) {
        Log.i("chat", "onOccpantComes \n s:" + nickname + "\n s1:" + jid);
        // The counter changes here; 1009 only tells the handler to redraw the label.
        onLineNum++;
        Message msg = new Message();
        msg.what = 1009;
        if (handler != null)
            handler.sendMessage(msg);
    }

    @Override
    public void onOccpantLeaved(MucRoom mucRoom, String nickname, String jid) {
        Log.i("chat", "onOccpantLeaved \n s:" + nickname + "\n s1:" + jid);

        onLineNum--;
        Message msg = new Message();
        msg.what = 1010;

        if (handler != null)
            handler.sendMessage(msg);
    }

    /************************* 点击事件 **********************/
    @Override
    public void onClick(View view) {
        // The keyword and sound icons switch between the text panel and the voice panel; send
        // submits the typed text and records a statistics event.
        switch (view.getId()) {
            case R.id.iv_keyword_s:
                llWord.setVisibility(View.VISIBLE);
                llSound.setVisibility(View.GONE);
                break;
            case R.id.iv_sound_s:
                llSound.setVisibility(View.VISIBLE);
                llWord.setVisibility(View.GONE);
                break;
            case R.id.bt_send_s:
                sendMessage(etMsg.getText().toString(), view);
                StatisticsUtil.onEnvent(mContext, "U_Square");
                break;
        }
    }

    private void sendMessage(String string, View view) {
        // Empty text is ignored. Filtered words show a warning instead. The input is cleared only
        // after getRoom succeeds, so text is kept while the room is still connecting.
        if (!TextUtils.isEmpty(string)) {
            //过滤 敏感词
            if (WordFilterManager.getInstance().isContain(string)) {
                showToast(getString(R.string.chat_civilized));
            } else if (getRoom()) {
                ChatUtils.hideKeyboard(view);
                etMsg.setText("");
                String sendjson = ChatUtils.getSendMessage(string, true);
                room.sendMessage(sendjson);
                ChatUtils.chatLogUp(1, ((PlayDetailActivity) getActivity()).getShareInfo());
            }
        }
    }

    /************************* 语音输入 转 文字 **********************/
    @Override
    public void onIatFinish(int seconds, String filepath, String text) {
        Log.i("chat", "seconds:" + seconds + "-filepath:" + filepath + "-text:" + text);
        // Text and duration are stashed so onSuccessUpload can combine them with the uploaded
        // file's URL.
        v_text = text;
        v_second = String.valueOf(seconds);
        //上传语音文件
        presenter.uploadFile(filepath);

        StatisticsUtil.onEnvent(mContext, "U_Square");
    }

    /************************* 上传语音文件 **********************/
    @Override
    public void onSuccessUpload(String urlpath) {
        // If the room is not ready, getRoom starts reconnecting and this clip is not sent.
        if (getRoom()) {
            String sendjson = ChatUtils.getSendMessage(v_text, urlpath, v_second, true);
            room.sendMessage(sendjson);
        }
    }

    @Override
    public void onRecordError(String error) {
        showToast(error);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLong(String name) {
        // Appends the long-pressed name to the current input, parses the result as HTML, and moves
        // the cursor to the end.
        String str = etMsg.getText().toString() + name;
        etMsg.setText(Html.fromHtml(str));
        etMsg.setSelection(etMsg.getText().toString().length());//将光标移至文字末尾
    }

    /************************* 轮询在线人数 **********************/
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            Log.i("chat", "Runnable :" + roomId);
            presenter.getNum(roomId);
            handler.postDelayed(this, 30 * 1000);
        }
    };

    private void startLoop() {
        Log.i("chat", "startLoop");
        handler.post(task);
    }

    private void stopLoop() {
        Log.i("chat", "stopLoop");
        // Removes every pending post of the task, ending the poll cycle.
        handler.removeCallbacks(task);
    }

}
