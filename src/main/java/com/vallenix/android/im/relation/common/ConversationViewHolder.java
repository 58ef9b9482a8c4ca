package com.vallenix.android.im.relation.common;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.im.data.conversation.Conversation;
import com.vallenix.android.im.relation.group.RelationGroup;

import java.util.Set;

import unnamed.ConversationItemCallback;
import unnamed.StringUtils;

/** One conversation row: its name above its latest message; in selection mode, selected or not. */
public class ConversationViewHolder extends RecyclerView.ViewHolder {

    public ConversationViewHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(RelationGroup group, Conversation conversation, ConversationItemCallback callback,
                     Set<Conversation> selected, boolean selectionMode) {
        TextView view = (TextView) itemView;
        view.setText(StringUtils.isEmpty(conversation.getLastMessage()) ? conversation.getName()
                : conversation.getName() + "\n" + conversation.getLastMessage());
        view.setActivated(selectionMode && selected.contains(conversation));
        view.setOnClickListener(v -> callback.onConversationClick(conversation));
    }
}
