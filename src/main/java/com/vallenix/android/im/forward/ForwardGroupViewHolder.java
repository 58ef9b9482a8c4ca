/*
 * Shows one forwarding group as a header row and a nested list of that group's friends. The header
 * holds the group name with its count, a group checkbox and an expand arrow. bind computes the
 * group checkbox from the shared set of selected conversations. It passes the same listener, set
 * and checkbox flag to the nested adapter, and wires the header to expand or collapse the list.
 * Clicking the group checkbox flips it and reports all of the group's conversations to the
 * listener in one call. The holder never changes the set itself; the caller owns it and is
 * expected to update it and rebind.
 */
package com.vallenix.android.im.forward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.im.conversation_list.ConversationViewHolder;
import com.vallenix.android.im.data.conversation.Conversation;
import com.vallenix.android.im.forward.data.Group;
import com.vallenix.android.im.forward.data.GroupFriend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.CollectionUtils;
import com.vallenix.android.servant.R;

/**
 * 转发分组
 */
public class ForwardGroupViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.check)
    ImageView checkView;
    @BindView(R.id.expand_arrow)
    ImageView expandArrow;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.divide_line)
    View divideLine;
    @BindView(R.id.group_title)
    View groupTitle;
    @BindView(R.id.friend_list)
    RecyclerView friendListView;

    /**
     * Created once per holder and reused on every bind; only its friend list and settings are
     * replaced.
     */
    protected GroupFriendAdapter adapter = new GroupFriendAdapter();

    public ForwardGroupViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.im_forward_group_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(Group group,
                     ConversationViewHolder.OnSelectListener selectListener,
                     Set<Conversation> conversations,
                     boolean showCheckBox) {
        // The count comes from getFriendsCount, not from the friend list size, so the two can
        // differ; a group "Team" with count 3 shows "Team（3）" with full-width parentheses.
        groupName.setText(String.format(Locale.getDefault(), "%s（%d）", group.getGroup(), group.getFriendsCount()));

        // With no selection set, the checkbox keeps whatever visibility, state and click listener
        // it had from an earlier bind.
        if (checkView != null && conversations != null) {
            checkView.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
            // group 中的每一个 friend 都处于 conversation 中，则全选
            boolean selected = true;
            // The group is checked only if every friend's conversation equals some entry in the
            // set. With friends A and B and the set {A}, B is not found and the box is unchecked.
            // A null or empty friend list leaves it checked.
            for (GroupFriend friend : group.getFriendList() != null
                    ? group.getFriendList() : new ArrayList<GroupFriend>()) {
                boolean friendSelected = false;
                for (Conversation conversation : conversations) {
                    if (conversation.equals(friend.getConversation())) {
                        friendSelected = true;
                        break;
                    }
                }
                if (!friendSelected) {
                    selected = false;
                    break;
                }
            }
            checkView.setSelected(selected);
            // The lambda captures this group and listener, so each bind replaces the handler for a
            // recycled holder.
            checkView.setOnClickListener(view -> onCheckClicked(selectListener, group, view));
        }

        friendListView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        adapter.setSelectListener(selectListener);
        adapter.setConversations(conversations);
        adapter.setShowCheckbox(showCheckBox);
        friendListView.setAdapter(adapter);
        // A null or empty friend list becomes an empty list, so the adapter never receives null.
        if (!CollectionUtils.isEmpty(group.getFriendList())) {
            adapter.setFriends(group.getFriendList());
        } else {
            adapter.setFriends(new ArrayList<>());
        }

        // bind does not reset the expanded state, so a recycled holder keeps the list visibility
        // it had before.
        groupTitle.setOnClickListener(this::toggleExpand);
    }

    private void onCheckClicked(ConversationViewHolder.OnSelectListener selectListener, Group group, View view) {
        // The box is flipped first, so the listener gets the new state the user sees. The whole
        // group is sent, including conversations that were already in that state.
        checkView.setSelected(!checkView.isSelected());
        if (selectListener != null) {
            List<Conversation> toBeSelectedList = new ArrayList<>();
            for (GroupFriend friend : group.getFriendList() != null
                    ? group.getFriendList() : new ArrayList<GroupFriend>()) {
                toBeSelectedList.add(friend.getConversation());
            }
            selectListener.onSelectChanged(toBeSelectedList, checkView.isSelected());
        }
    }

    private void toggleExpand(View view) {
        // The arrow's selected state mirrors whether the list is expanded.
        if (friendListView.getVisibility() == View.GONE) {
            friendListView.setVisibility(View.VISIBLE);
            expandArrow.setSelected(true);
        } else {
            friendListView.setVisibility(View.GONE);
            expandArrow.setSelected(false);
        }
    }

    /**
     * Renders each friend as a conversation row, sharing the group's listener and selection set so
     * that friend-level picks report through the same listener.
     */
    public static class GroupFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GroupFriend> friends = new ArrayList<>();
        private ConversationViewHolder.OnSelectListener selectListener;
        private Set<Conversation> conversations;
        private boolean showCheckbox;

        protected GroupFriendAdapter() {}

        /**
         * The friends are copied into the adapter's own list, so later edits to the caller's list
         * do not show until this is called again.
         */
        public void setFriends(List<GroupFriend> friends) {
            this.friends.clear();
            this.friends.addAll(friends);
            notifyDataSetChanged();
        }

        /**
         * These three setters do not refresh the rows themselves. bind calls setFriends after
         * them, and its notifyDataSetChanged applies them.
         */
        public void setSelectListener(ConversationViewHolder.OnSelectListener selectListener) {
            this.selectListener = selectListener;
        }

        public void setConversations(Set<Conversation> conversations) {
            this.conversations = conversations;
        }

        public void setShowCheckbox(boolean showCheckbox) {
            this.showCheckbox = showCheckbox;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored; every row uses the normal conversation list item layout.
            return new ConversationViewHolder(
                    LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.im_conversation_list_item_normal, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ConversationViewHolder) holder).bind(
                    friends.get(position).getConversation(),
                    selectListener,
                    conversations,
                    showCheckbox);
        }

        @Override
        public int getItemCount() {
            return friends.size();
        }
    }

}
