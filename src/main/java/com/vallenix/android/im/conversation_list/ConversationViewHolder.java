package com.vallenix.android.im.conversation_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.im.data.conversation.Conversation;
import com.vallenix.android.servant.R;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import unnamed.StringUtils;

/**
 * One conversation row of a pick list: its name above its latest message, with a check box while
 * several are picked. A tap checks or unchecks the row then, else picks the conversation.
 */
public class ConversationViewHolder extends RecyclerView.ViewHolder {

    /** Told when rows are checked or unchecked, several at once for a whole group. */
    public interface OnSelectListener {
        void onSelectChanged(List<Conversation> conversations, boolean selected);
    }

    /** Told when a conversation is picked, or rows are checked or unchecked. */
    public interface ConversationListener extends OnSelectListener {
        void onConversationClick(Conversation conversation);

        void onConversationsChecked(List<Conversation> conversations, boolean selected);

        @Override
        default void onSelectChanged(List<Conversation> conversations, boolean selected) {
            onConversationsChecked(conversations, selected);
        }
    }

    public ConversationViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Conversation conversation, OnSelectListener selectListener, Set<Conversation> selected,
                     boolean showCheckbox) {
        ((TextView) itemView.findViewById(R.id.name)).setText(conversation.getName());
        TextView messageView = itemView.findViewById(R.id.message);
        messageView.setText(conversation.getLastMessage());
        messageView.setVisibility(StringUtils.isEmpty(conversation.getLastMessage()) ? View.GONE : View.VISIBLE);
        boolean checked = selected != null && selected.contains(conversation);
        ImageView checkView = itemView.findViewById(R.id.check);
        checkView.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        checkView.setSelected(checked);
        itemView.setOnClickListener(v -> {
            if (selectListener == null) {
                return;
            }
            if (showCheckbox) {
                selectListener.onSelectChanged(new java.util.ArrayList<>(Collections.singletonList(conversation)), !checked);
            } else if (selectListener instanceof ConversationListener) {
                ((ConversationListener) selectListener).onConversationClick(conversation);
            }
        });
    }
}
