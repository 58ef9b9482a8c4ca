package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.im.conversation_list.ConversationViewHolder;
import com.vallenix.android.im.data.conversation.Conversation;
import com.vallenix.android.im.forward.ForwardGroupViewHolder;
import com.vallenix.android.im.forward.data.Group;
import com.vallenix.android.im.forward.data.GroupFriend;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The forward screen's list: contact groups (each opening to its friends' conversations), a
 * "recent chats" separator, then the recent conversations. Holds the conversations checked so far.
 */
public class ForwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_SEPARATOR = 2;
    private static final int TYPE_CONVERSATION = 3;

    private final List<BaseData> items = new ArrayList<>();
    private final Set<Conversation> selected = new HashSet<>();
    private ConversationViewHolder.ConversationListener listener;
    private boolean multiSelectMode;

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
    }

    public Set<Conversation> getSelected() {
        return selected;
    }

    public void setData(List<BaseData> data, ConversationViewHolder.ConversationListener listener) {
        this.listener = listener;
        updateData(data);
    }

    public void updateData(List<BaseData> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The items whose name holds the text: matching conversations, and each group cut down to its
     * matching friends (groups without one drop out). An empty text keeps everything.
     */
    public List<BaseData> filter(List<BaseData> all, String text) {
        if (StringUtils.isEmpty(text)) {
            return new ArrayList<>(all);
        }
        List<BaseData> groups = new ArrayList<>();
        List<BaseData> conversations = new ArrayList<>();
        for (BaseData item : all) {
            if (item instanceof Group) {
                List<GroupFriend> friends = new ArrayList<>();
                for (GroupFriend friend : ((Group) item).getFriendList()) {
                    if (matches(friend.getConversation(), text)) {
                        friends.add(friend);
                    }
                }
                if (!friends.isEmpty()) {
                    Group group = ((Group) item).clone();
                    group.setFriendList(friends);
                    groups.add(group);
                }
            } else if (item instanceof Conversation && matches((Conversation) item, text)) {
                conversations.add(item);
            }
        }
        List<BaseData> result = new ArrayList<>(groups);
        if (!groups.isEmpty() && !conversations.isEmpty()) {
            result.add(new BaseData());
        }
        result.addAll(conversations);
        return result;
    }

    private static boolean matches(Conversation conversation, String text) {
        return conversation != null && conversation.getName() != null && conversation.getName().contains(text);
    }

    @Override
    public int getItemViewType(int position) {
        BaseData item = items.get(position);
        if (item instanceof Group) {
            return TYPE_GROUP;
        }
        return item instanceof Conversation ? TYPE_CONVERSATION : TYPE_SEPARATOR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return new ForwardGroupViewHolder(parent);
        }
        if (viewType == TYPE_CONVERSATION) {
            return new ConversationViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_conversation_list_item_normal, parent, false));
        }
        TextView separator = new TextView(parent.getContext());
        separator.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        separator.setPadding(DisplayUtils.dp2px(12), DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(8));
        separator.setText("最近聊天");
        return new RecyclerView.ViewHolder(separator) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseData item = items.get(position);
        if (holder instanceof ForwardGroupViewHolder) {
            ((ForwardGroupViewHolder) holder).bind((Group) item, listener, selected, multiSelectMode);
        } else if (holder instanceof ConversationViewHolder) {
            ((ConversationViewHolder) holder).bind((Conversation) item, listener, selected, multiSelectMode);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
