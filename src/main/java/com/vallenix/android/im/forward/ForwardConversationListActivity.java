/*
 * Shows the chats and friend groups that a message can be forwarded to, and opens
 * ForwardConfirmDialog with the chosen conversations, either at once from a single tap or from a
 * multi-select pass. Two sources feed the list. ConversationLoader supplies live conversations. An
 * Rx chain fetches the groups, then each group's friends, and builds a Conversation for every
 * friend from the IM SDK. When groups arrive they are stored and the loader is refreshed, so
 * onConversationsLoaded rebuilds the combined list with the groups first. The adapter's selected
 * set is shared by the check callbacks, the forward button label and the dialog.
 */
package com.vallenix.android.im.forward;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.conversation_list.ConversationViewHolder;
import com.vallenix.android.im.data.conversation.Conversation;
import com.vallenix.android.im.forward.data.Group;
import com.vallenix.android.im.forward.data.GroupFriend;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.CollectionUtils;
import io.reactivex.functions.Consumer;
import unnamed.ConversationLoader;
import unnamed.ForwardAdapter;
import io.reactivex.functions.Function;
import com.vallenix.android.servant.R;
import unnamed.MessageHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class ForwardConversationListActivity extends BaseActivity {

    private ForwardAdapter adapter;

    @BindView
    RecyclerView recyclerView;

    @BindView
    TextView emptyView;

    @BindView
    TitleBar titleBar;

    @BindView
    SearchBar searchBar;

    @BindView
    ViewGroup forwardContainer;

    @BindView
    TextView forwardView;

    private ConversationLoader conversationLoader;

    /**
     * Combined list of groups, an optional bare BaseData entry, and conversations; search always
     * filters this full list.
     */
    private List<BaseData> conversations = new ArrayList<>();

    /**
     * Filled once the group chain completes, and read on every conversation load.
     */
    private List<Group> groups = new ArrayList<>();

    /**
     * Kept so onDestroy can cancel the group chain.
     */
    private Disposable groupsDisposable;

    private boolean multiSelectMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.im_conversation_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initConversationLoader();
        loadGroups();
    }

    /**
     * Groups response, then each group, then one Single per group that loads its friends,
     * collected into one list. The network work runs on the io scheduler and the result is
     * delivered on the main thread. Errors are only printed, so a failure leaves the list without
     * groups.
     */
    private void loadGroups() {
        groupsDisposable = IMApis.getInstance().getGroups()
                .flatMap(ForwardConversationListActivity::flattenGroups)
                .flatMapSingle(this::loadGroupFriends)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List>) this::addGroups, (Consumer<Throwable>) Throwable::printStackTrace);
    }

    private static ObservableSource<Group> flattenGroups(BaseRsp<List<Group>> groupsRsp) throws Exception {
        return Observable.fromIterable(groupsRsp.getData());
    }

    /**
     * Friends are requested with 0 and the group's friend count as the paging arguments. concatMap
     * handles one friend at a time in order. toList then attaches the whole friend list to this
     * group and emits it.
     */
    private SingleSource loadGroupFriends(final Group group) throws Exception {
        return IMApis.getInstance().getGroupFriends(group.getId(),
                0, group.getFriendsCount()).flatMap(ForwardConversationListActivity::flattenFriends)
                .concatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        GroupFriend groupFriend = (GroupFriend) o;
                        return loadFriendConversation(groupFriend);
                    }

                    public ObservableSource<GroupFriend> loadFriendConversation(GroupFriend groupFriend) throws Exception {
                        // Each friend gets the SDK's one-to-one conversation for their user id.
                        TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, groupFriend.getUserId());
                        Conversation conversation = new Conversation(timConversation);

                        // Display name falls back from remark to nickname to user id. For example,
                        // an empty remark and the nickname "Li" give "Li".
                        String name = groupFriend.getRemark();
                        if (StringUtils.isEmpty(name)) {
                            name = groupFriend.getNickName();
                        }
                        if (StringUtils.isEmpty(name)) {
                            name = groupFriend.getUserId();
                        }
                        conversation.setAvatarUrl(groupFriend.getAvatarUrl());
                        conversation.setName(name);
                        TIMMessage lastMessage = conversation.getTimConversation().getLastMsg();
                        String lastMessageText = null;
                        // Without a last message, the summary text and the time stay unset.
                        if (lastMessage != null) {
                            lastMessageText = MessageHelper.getSummary(lastMessage);
                            // The SDK timestamp is treated as seconds and scaled to milliseconds,
                            // so 1000 becomes 1000000.
                            long lastMessageTime = lastMessage.timestamp() * 1000L;
                            conversation.setLastMessage(lastMessageText);
                            conversation.setLastMessageTime(lastMessageTime);
                        }
                        groupFriend.setConversation(conversation);
                        return Observable.just(groupFriend);
                    }
                }).toList().flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        List<GroupFriend> friendList = (List<GroupFriend>) o;
                        return toGroup(friendList);
                    }

                    public SingleSource<Group> toGroup(List<GroupFriend> friendList) throws Exception {
                        // The group object from the response is changed in place and emitted
                        // again.
                        group.setFriendList(friendList);
                        return Single.just(group);
                    }
                });
    }

    private static ObservableSource flattenFriends(BaseRsp<List<GroupFriend>> groupFriendRsp) throws Exception {
        return Observable.fromIterable(groupFriendRsp.getData());
    }

    /**
     * A null or empty result changes nothing. Otherwise the groups are appended and the loader
     * refresh makes onConversationsLoaded rebuild the list with them at the top.
     */
    private void addGroups(List<Group> groups) throws Exception {
        if (!CollectionUtils.isEmpty(groups)) {
            this.groups.addAll(groups);
            ForwardConversationListActivity.this.reloadConversations();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is stopped and the group request is disposed, so neither calls back into this
        // destroyed activity.
        if (conversationLoader != null) {
            conversationLoader.stop();
        }
        if (groupsDisposable != null) {
            groupsDisposable.dispose();
        }
    }

    /**
     * Flips the mode and updates the title text, the adapter, the button count and the forward bar
     * together, so they all agree.
     */
    private void toggleMultiSelect() {
        multiSelectMode = !multiSelectMode;
        titleBar.setRightText(multiSelectMode ? "取消" : "多选");
        adapter.setMultiSelectMode(multiSelectMode);
        adapter.notifyDataSetChanged();
        updateForwardButton();

        forwardContainer.setVisibility(multiSelectMode ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        titleBar.setTitle(getString(R.string.chat_forward_to));
        titleBar.setRightText(multiSelectMode ? "取消" : "多选");
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                toggleMultiSelect();
            }
        });

        searchBar.setVisibility(View.VISIBLE);
        searchBar.setListener(new SearchBar.SearchListener() {
            @Override
            public void onSearch(String text) {
                // Filtering starts from the full combined list each time, so narrowing and
                // widening a query both work. Cancel and clear apply an empty query to show
                // everything again.
                super.onSearch(text);
                List<BaseData> filteredConversations = ForwardConversationListActivity.this.adapter.filter(
                        ForwardConversationListActivity.this.conversations,
                        text);
                ForwardConversationListActivity.this.adapter.updateData(filteredConversations);
            }

            @Override
            public void onCancel() {
                List<BaseData> filteredConversations = ForwardConversationListActivity.this.adapter.filter(
                        ForwardConversationListActivity.this.conversations,
                        "");
                ForwardConversationListActivity.this.adapter.updateData(filteredConversations);
            }

            @Override
            public boolean onClear() {
                List<BaseData> filteredConversations = ForwardConversationListActivity.this.adapter.filter(
                        ForwardConversationListActivity.this.conversations,
                        "");
                ForwardConversationListActivity.this.adapter.updateData(filteredConversations);
                return true;
            }
        });

        forwardContainer.setVisibility(multiSelectMode ? View.VISIBLE : View.GONE);
        forwardView.setOnClickListener(this::onForwardClicked);

        // The adapter is created here, before initConversationLoader runs in onCreate, so
        // onConversationsLoaded always has it.
        adapter = new ForwardAdapter();
        adapter.setMultiSelectMode(multiSelectMode);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void onForwardClicked(View view) {
        // Copies the selected set into a list; the order follows the set's iteration.
        List<Conversation> conversations = new ArrayList<>(adapter.getSelected());
        showForwardDialog(conversations);
    }

    private void showForwardDialog(List<Conversation> conversations) {
        // An empty selection shows a prompt instead of the dialog.
        if (CollectionUtils.isEmpty(conversations)) {
            ToastUtils.show("请选择联系人");
            return;
        }

        ForwardConfirmDialog dialog = new ForwardConfirmDialog(getActivity(), getDialogManager(), conversations);
        dialog.show();
    }

    private void initConversationLoader() {
        conversationLoader = new ConversationLoader();
        conversationLoader.start();
        // Observed with this activity as the lifecycle owner, so updates stop once it is
        // destroyed.
        conversationLoader.getConversations().observe(this, this::onConversationsLoaded);
    }

    private void onConversationsLoaded(List<Conversation> conversations) {
        // An empty conversation list shows the empty view even when groups have loaded.
        if (CollectionUtils.isEmpty(conversations)) {
            showEmptyView();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Rebuilt from scratch on each load, so groups and the extra entry do not pile up
            // across refreshes.
            this.conversations.clear();
            if (!CollectionUtils.isEmpty(groups)) {
                this.conversations.addAll(groups);
                // The bare BaseData entry is added only when there are groups, between the groups
                // and the conversations.
                this.conversations.add(new BaseData());
            }
            this.conversations.addAll(conversations);
            adapter.setData(this.conversations, new ConversationViewHolder.ConversationListener() {

                @Override
                public void onConversationClick(Conversation conversation) {
                    // In multi-select mode a plain tap does nothing; selection goes through
                    // onConversationsChecked.
                    if (multiSelectMode) {
                        return;
                    }
                    List<Conversation> conversations = new ArrayList<>();
                    conversations.add(conversation);
                    showForwardDialog(conversations);
                }

                @Override
                public void onConversationsChecked(List<Conversation> conversationList, boolean selected) {
                    // Entries that are already selected are removed from the incoming list before
                    // the rest are added. Selected {A} with incoming [A, B] leaves incoming [B]
                    // and selected {A, B}. The caller's list is changed.
                    if (selected) {
                        Set<Conversation> selectedConversations = adapter.getSelected();
                        Iterator<Conversation> iterator = conversationList.iterator();
                        while (iterator.hasNext()) {
                            Conversation newConversation = iterator.next();
                            for (Conversation conversation : selectedConversations) {
                                if (conversation.equals(newConversation)) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        adapter.getSelected().addAll(conversationList);
                    } else {
                        // Removes every selected entry that equals an incoming one. Selected {A,
                        // B, C} with incoming [B] leaves {A, C}.
                        Set<Conversation> selectedConversations = adapter.getSelected();
                        Iterator<Conversation> iterator = selectedConversations.iterator();
                        while (iterator.hasNext()) {
                            Conversation conversation = iterator.next();
                            for (Conversation newConversation : conversationList) {
                                if (conversation.equals(newConversation)) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                    // Redraws the check states and refreshes the count on the forward button.
                    adapter.notifyDataSetChanged();
                    updateForwardButton();
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

    private void updateForwardButton() {
        // A missing adapter or an empty selection shows a count of 0.
        if (adapter == null || CollectionUtils.isEmpty(adapter.getSelected())) {
            forwardView.setText("确认(0)");
        } else {
            forwardView.setText(String.format(Locale.getDefault(), "确认(%d)", adapter.getSelected().size()));
        }
    }

    private void reloadConversations() {
        if (conversationLoader != null) {
            conversationLoader.refresh();
        }
    }

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
