package com.vallenix.android.im.relation;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.chat.ChatActivity;
import com.vallenix.android.im.data.conversation.Conversation;
import com.vallenix.android.servant.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationAdapter;
import unnamed.Router;
import unnamed.StringUtils;

/**
 * The user's IM conversations ({@code /im/friendGroupList}, {@code /im/conversation/list}), the
 * latest first, each with its latest message; a row opens its chat.
 */
public class FriendGroupListActivity extends BaseActivity {
    private ConversationAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.im_conversation_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(getString(R.string.im_conversations));
        findViewById(R.id.search_bar).setOnClickListener(v -> Router.getInstance().open(this, "/im/search/summary"));
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConversationAdapter(conversation -> {
            TIMConversation chat = conversation.getTimConversation();
            Router.getInstance().open(this, String.format("/im/chat/%s?type=%s", chat.getPeer(),
                    chat.getType() == TIMConversationType.Group ? 1 : 2));
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<Conversation> conversations = new ArrayList<>();
        List<String> peers = new ArrayList<>();
        for (TIMConversation chat : TIMManager.getInstance().getConversationList()) {
            Conversation conversation = new Conversation(chat);
            // named as the chat screen names it: a group by its group name, a user by its profile's nickname
            if (chat.getType() == TIMConversationType.Group) {
                conversation.setName(chat.getGroupName());
            } else {
                peers.add(chat.getPeer());
            }
            TIMMessage last = chat.getLastMsg();
            if (last != null) {
                conversation.setLastMessage(ChatActivity.summary(last));
                conversation.setLastMessageTime(last.timestamp());
            }
            conversations.add(conversation);
        }
        adapter.setConversations(conversations);
        findViewById(R.id.empty_view).setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        TIMFriendshipManager.getInstance().getUsersProfile(peers, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                for (TIMUserProfile profile : profiles) {
                    for (Conversation conversation : conversations) {
                        if (profile.getIdentifier().equals(conversation.getTimConversation().getPeer())
                                && !StringUtils.isEmpty(profile.getNickName())) {
                            conversation.setName(profile.getNickName());
                            conversation.setAvatarUrl(profile.getFaceUrl());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
