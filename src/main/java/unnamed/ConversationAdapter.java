/*
 * Feeds a RecyclerView with a list of conversations, either set directly or taken from a relation
 * group's friends. Each bind hands the holder the current group, the conversation, the shared
 * callback, the live selection set and the selection-mode flag. Selection changes therefore show
 * only after the adapter notifies a refresh. Replacing the list always clears the old items and
 * the group first, while the selection is cleared only when selection mode actually toggles.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.im.data.conversation.Conversation;
import com.vallenix.android.im.relation.common.ConversationViewHolder;
import com.vallenix.android.im.relation.conversition.RelationGroupFriend;
import com.vallenix.android.im.relation.group.RelationGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationViewHolder> {
    public final ConversationItemCallback callback;
    public RelationGroup group;
    /**
     * Passed by reference to every holder on bind; setSelected and setSelectionMode change it in
     * place rather than replacing it.
     */
    public final Set<Conversation> selectedConversations = new HashSet();
    public boolean selectionMode;
    public final List<Conversation> conversations = new ArrayList();

    public ConversationAdapter(ConversationItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Does not notify; each caller issues its own notifyDataSetChanged after refilling.
     */
    public final void clearItems() {
        this.conversations.clear();
        this.group = null;
    }

    @Override
    public int getItemCount() {
        return this.conversations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder conversationViewHolder, int position) {
        conversationViewHolder.bind(this.group, this.conversations.get(position), this.callback, this.selectedConversations, this.selectionMode);
    }

    @Override
    @NonNull
    public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConversationViewHolder(parent);
    }

    public void removeConversation(Conversation conversation) {
        // Removes only the first element equal to the argument and animates that single removal at
        // its index; with no match nothing changes.
        for (int i = 0; i < this.conversations.size(); i++) {
            if (this.conversations.get(i).equals(conversation)) {
                List<Conversation> list = this.conversations;
                list.remove(list.get(i));
                notifyItemRemoved(i);
                return;
            }
        }
    }


    public void setSelected(Set<Conversation> set) {
        // Copies the given set's contents, so later edits to the caller's set are not seen until
        // this is called again.
        selectedConversations.clear();
        selectedConversations.addAll(set);
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        // Calling with the current mode is a no-op and keeps the selection; a real toggle always
        // starts with an empty selection.
        if (this.selectionMode != selectionMode) {
            this.selectionMode = selectionMode;
            selectedConversations.clear();
            notifyDataSetChanged();
        }
    }

    public void setConversations(List<Conversation> list) {
        clearItems();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    public void setGroup(RelationGroup relationGroup) {
        clearItems();
        // group is assigned after clearItems because clearItems resets it to null; conversations
        // follow the order in which getGroupFriends iterates.
        this.group = relationGroup;
        Iterator<RelationGroupFriend> it = relationGroup.getGroupFriends().iterator();
        while (it.hasNext()) {
            this.conversations.add(it.next().getConversation());
        }
        notifyDataSetChanged();
    }
}
