/*
 * Activity that lists IM conversations. In home mode a tap opens the conversation; in forward mode
 * a tap picks a target and opens a confirmation dialog. ConversationPresenter loads the data and
 * calls back through the ConversationView methods, which edit the shared conversations list that
 * also backs the adapter. mentionedPeers records peers with an unread mention of this user. Group
 * summaries and incoming message elements fill it; a read broadcast or a revoke-triggered reload
 * empties it. The static forwardTarget hands the picked conversation to the static
 * ForwardMessageDialog.
 */
package com.vallenix.android.im.migrate.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.im.migrate.message.CustomMessage;
import com.vallenix.android.im.timchat.model.CalledMember;
import com.vallenix.android.im.data.custom.CustomData;
import com.vallenix.android.im.data.group.ImUserGroupSummary;
import com.vallenix.android.im.data.message.Message;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.qalsdk.service.QalService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.Conversation;
import unnamed.ConversationNotifier;
import unnamed.ConversationPresenter;
import unnamed.ConversationView;
import unnamed.JsonMapper;
import unnamed.MessageFactory;
import unnamed.ForwardManager;
import unnamed.NormalConversation;
import com.vallenix.android.servant.R;
import unnamed.TextMessage;
import unnamed.UserSession;

@Route(value = {"/im/list"})
public class ConversationListActivity extends BaseActivity implements ConversationView {
    public static int MODE_UNSET = -1;
    public static int MODE_HOME = 0;
    public static int MODE_FORWARD = 1;
    private TitleBar titleBar;
    private ListView listView;
    private ConversationPresenter presenter;
    private ConversationAdapter adapter;
    private List<Conversation> conversations = new LinkedList<>();
    // Decides the title setup in onCreate and the tap behavior in the item listener. It starts as
    // MODE_HOME.
    private int mode = MODE_HOME;
    // Static so the static nested ForwardMessageDialog can reach the target picked in the item
    // click handler. It is assigned before the dialog is shown.
    private static NormalConversation forwardTarget;
    // Peer IDs whose conversation shows a mention mark. The list does not guard against
    // duplicates.
    private ArrayList<String> mentionedPeers = new ArrayList<>();
    private List<String> peerIds;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The title is chosen from mode once, at creation, so changing mode later does not retitle
        // the bar.
        if (mode == MODE_HOME) {
            titleBar.setTitle(getString(R.string.home_conversation_tab));
        } else if (mode == MODE_FORWARD) {
            titleBar.setTitle(getString(R.string.chat_forward_to));
            titleBar.setRightText(getString(R.string.cancel));
            titleBar.setBarClickListener(new TitleBar.BarClickListener() {
                @Override
                public void onRightClick() {
                    finish();
                }
            });
        }
        listView = (ListView) findViewById(R.id.list);
        // The adapter shares the conversations list itself, so every change to the list needs
        // notifyDataSetChanged to reach the screen.
        adapter = new ConversationAdapter(this, R.layout.item_conversation, conversations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mode == MODE_HOME) {
                    conversations.get(position).navToDetail(ConversationListActivity.this);
                } else if (mode == MODE_FORWARD && conversations.get(position) instanceof NormalConversation) {
                    forwardTarget = (NormalConversation) conversations.get(position);
                    mContextDelegate.showDialog(ForwardMessageDialog.class);
                }else{
                    Toast.makeText(QalService.context, "无法转发", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // loadConversations leads to the initConversations callback, which rebuilds the list.
        presenter = new ConversationPresenter(this, getLifecycleOwner());
        presenter.loadConversations();

        // Enables long-press, which routes to onCreateContextMenu and onContextItemSelected.
        registerForContextMenu(listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sorts and redraws on every return to the screen, then resets the shared notifier.
        refresh();
        ConversationNotifier.getInstance().reset();
    }

    @Override
    public void initConversations(List<TIMConversation> conversationList) {
        // Rebuilds from scratch and keeps only C2C and Group conversations; other types are
        // dropped. A mention mark is applied only if the peer is already in mentionedPeers.
        conversations.clear();
        peerIds = new ArrayList<>();
        for (TIMConversation conversation : conversationList) {
            switch (conversation.getType()) {
                case C2C:
                case Group:
                    NormalConversation item = new NormalConversation(conversation);
                    if (mentionedPeers.contains(item.getTimConversation().getPeer())) {
                        item.setMentioned(true);
                    }
                    conversations.add(item);
                    peerIds.add(conversation.getPeer());
                    break;
            }
        }
    }

    @Override
    public void onMessageRevoked(TIMMessageLocator locator) {
        // Reload the conversation list after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mentionedPeers.clear();
                presenter.loadConversations();
            }
        }, 2000);
    }

    @Override
    public void updateMessage(TIMMessage message) {
        NormalConversation conversation;

        // A null message only redraws the list.
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }

        // System conversations and custom messages never enter or reorder the list.
        if (message.getConversation().getType() == TIMConversationType.System) {
            return;
        }

        if (MessageFactory.getMessage(message) instanceof CustomMessage) {
            return;
        }

        // Builds a fresh wrapper, then swaps in the matching existing item, compared with equals.
        // That item is unlinked so it is re-added exactly once below.
        conversation = new NormalConversation(message.getConversation());

        Iterator<Conversation> iterator = conversations.iterator();
        while (iterator.hasNext()) {
            Conversation item = iterator.next();
            if (conversation.equals(item)) {
                conversation = (NormalConversation) item;
                iterator.remove();
                break;
            }
        }
        Message v2Message = MessageFactory.getMessage(message);
        conversation.setLastMessage(v2Message);

        // Mentions are scanned only for unread, unrevoked text messages in group conversations not
        // already marked.
        if (conversation.getType() == TIMConversationType.Group &&
                new TIMMessageExt(message).isRead() == false &&
                message.status() != TIMMessageStatus.HasRevoked
                && !mentionedPeers.contains(conversation.getTimConversation().getPeer())
                && v2Message instanceof TextMessage) {
            // Each custom element is parsed as CustomData. Only type 0 carries a called member,
            // and a match on this user's ID or "call.all.member.id" marks the peer.
            for (int k = 0; k < v2Message.getTimMessage().getElementCount(); k++) {
                if (v2Message.getTimMessage().getElement(k).getType() == TIMElemType.Custom) {
                    TIMCustomElem customElem = (TIMCustomElem) v2Message.getTimMessage().getElement(k);
                    CustomData customData = (CustomData) JsonMapper.fromJson(new String(customElem.getData()),
                            new TypeToken<CustomData>() {
                            }.getType());
                    // Unparseable data, which gives null, and other types are skipped without
                    // ending the scan.
                    if (customData == null || customData.getType() != 0) {
                        continue;
                    }
                    CalledMember calledMember = customData.getCalledMember();
                    if (calledMember != null && (calledMember.getId().equals(UserSession.getInstance().getMyId())
                            || calledMember.getId().equals("call.all.member.id"))) {
                        mentionedPeers.add(conversation.getTimConversation().getPeer());
                    }
                }
            }
        }
        // Sets the mark both ways, so the mark also clears when the peer is absent from
        // mentionedPeers.
        conversation.setMentioned(mentionedPeers.contains(conversation.getTimConversation().getPeer()));
        conversations.add(conversation);
        // The updated conversation is appended and the list re-sorted, which places it by the
        // Conversation ordering; refresh then sorts again and redraws.
        Collections.sort(conversations);
        refresh();
    }

    @Override
    public void removeConversation(String peer) {
        Iterator<Conversation> iterator = conversations.iterator();
        while (iterator.hasNext()) {
            Conversation item = iterator.next();
            // Only the first item with this peer ID is removed, and items without a peer ID are
            // skipped.
            if (item.getPeerId() != null && item.getPeerId().equals(peer)) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {
        // Redraws only when the changed group is in the list; one match is enough.
        for (Conversation item : conversations) {
            if (item.getPeerId() != null && item.getPeerId().equals(info.getGroupInfo().getGroupId())) {
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void refresh() {
        Collections.sort(conversations);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // info.position is used directly as an index into conversations, because the adapter is
        // backed by that same list.
        Conversation item = conversations.get(info.position);
        if (!(item instanceof NormalConversation)) {
            return;
        }
        // Item ID 1 is the value onContextItemSelected checks for delete.
        menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.conversation_del));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The cast holds because the menu is offered only for NormalConversation items.
        NormalConversation conversation = (NormalConversation) conversations.get(info.position);
        if (item.getItemId() == 1 && conversation != null
                && presenter.deleteConversation(conversation.getType(), conversation.getPeerId())) {
            conversations.remove(conversation);
            adapter.notifyDataSetChanged();
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to the read action handled in onBroadcast; other actions fall through to the
        // base class.
        return super.onCreateBroadcastConfig()
                .add("action.conversation.read", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("action.conversation.read")) {
            String readPeer = intent.getStringExtra("key.read.conversation.id");
            // Only peers already marked are cleared. List.remove drops one occurrence of the peer.
            if (mentionedPeers.contains(readPeer)) {
                mentionedPeers.remove(readPeer);
                for (Conversation item : conversations) {
                    // Every item added in this class is a NormalConversation, so the cast holds
                    // for lists built here.
                    NormalConversation conversation = (NormalConversation) item;
                    if (conversation.getTimConversation().getPeer().equals(readPeer)) {
                        conversation.setMentioned(false);
                    }
                }
            }
        } else {
            super.onBroadcast(intent);
        }

    }

    @Override
    public void updateGroupSummaries(List<ImUserGroupSummary> groups) {
        // Only groups with at least one unread mention are recorded. The mark reaches the rows on
        // the next initConversations or updateMessage.
        for (ImUserGroupSummary group : groups) {
            if (group.getUnreadAtMeMessageCount() > 0) {
                mentionedPeers.add(group.getGroupId());
            }
        }
    }

    // Static nested so the fragment framework can recreate it without the activity instance. It
    // reads the target through the static forwardTarget.
    public static class ForwardMessageDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getNegativeButtonLabel() {
            return negativeLabel();
        }

        @Override
        public CharSequence getPositiveButtonLabel() {
            return positiveLabel();
        }

        @Override
        public String getTitle() {
            // Depends on forwardTarget, which the item click handler sets before showing the
            // dialog.
            return "发送给：" + "\n\n" + forwardTarget.getName();
        }

        @Override
        public void onPositiveButtonClick() {
            // Forwards to the picked conversation, then closes the host activity.
            ForwardManager.getInstance().forward(getActivity(), forwardTarget.getTimConversation());
            getActivity().finish();
        }

        /**
         * Protected so subclasses can change the button labels, which the two overrides above
         * return.
         */
        protected String positiveLabel() {
            return "发送";
        }

        protected String negativeLabel() {
            return "取消";
        }
    }

}
