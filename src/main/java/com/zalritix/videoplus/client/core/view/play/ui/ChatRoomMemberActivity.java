/*
 * Shows the members of the room held in ChatPrivateFragment.room as a six-column grid, ending in
 * an "add" tile. Tapping any tile forwards this screen's extras to ChatInviteActivity and closes
 * this screen. The leave button posts event 1012 and closes.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.view.play.adapter.ChatRoomMemberAdapter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.ChatUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomMemberActivity extends BaseToolbarActivity {
    ChatRoomMemberAdapter mAdapter;
    /**
     * The extras this screen was started with, forwarded unchanged to ChatInviteActivity.
     */
    Bundle bundle;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.bt_leave)
    Button btLeave;

    List<FriendBean> list = new ArrayList();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.chat_invite_title));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvFriends.setLayoutManager(gridLayoutManager);
        mAdapter = new ChatRoomMemberAdapter(new ArrayList<FriendBean>(), ChatRoomMemberActivity.this);
        rvFriends.setAdapter(mAdapter);
        // The position is ignored, so a member tile and the add tile both open the invite screen.
        mAdapter.setOnItemClickListener(new ChatRoomMemberAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ChatRoomMemberActivity.this, ChatInviteActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Members are listed only when extras are present; without them the grid shows just the add
     * tile.
     */
    private void initData() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Reads the fragment's static room, so it depends on that fragment having joined one.
            List<String> roomlist = ChatUtils.getRoomMemberList(ChatPrivateFragment.room);
            for (String jid : roomlist) {
                FriendBean fri = ChatUtils.getFriendBeanByJid(jid);
                list.add(fri);
            }
        }
        // Placeholder tile marked by the face value "add" and placed last; 3 members give 4 tiles,
        // with the add tile at index 3.
        FriendBean f = new FriendBean();
        f.setFaceImg("add");
        if (list != null) {
            list.add(list.size(), f);
        }
        mAdapter.setData(list);
        if (list != null) {
            list.remove(f);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatroommember_layout;
    }

    @OnClick(R.id.bt_leave)
    public void onClick() {
        // Event 1012 is posted before finishing; this screen does not leave the room itself.
        EventBus.getDefault().post(new MessageEvent(1012));
        finish();
    }
}
