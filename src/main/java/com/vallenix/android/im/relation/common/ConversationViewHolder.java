package com.vallenix.android.im.relation.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.im.data.conversation.Conversation;
import com.vallenix.android.im.relation.group.RelationGroup;
import com.vallenix.android.servant.R;

import java.util.Set;

import unnamed.ConversationItemCallback;
import unnamed.ImageLoader;
import unnamed.StringUtils;

/**
 * One conversation row: its avatar (the picture, else its name's first letter, as the user dialog shows
 * one), its name above its latest message; in selection mode, selected or not.
 */
public class ConversationViewHolder extends RecyclerView.ViewHolder {

    public ConversationViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_relation_conversation_item, parent, false));
    }

    public void bind(RelationGroup group, Conversation conversation, ConversationItemCallback callback,
                     Set<Conversation> selected, boolean selectionMode) {
        String name = conversation.getName();
        ImageView avatar = itemView.findViewById(R.id.avatar);
        TextView textAvatar = itemView.findViewById(R.id.text_avatar);
        boolean noPicture = StringUtils.isEmpty(conversation.getAvatarUrl());
        textAvatar.setVisibility(noPicture ? View.VISIBLE : View.GONE);
        textAvatar.setText(StringUtils.isEmpty(name) ? "" : name.substring(0, 1));
        avatar.setVisibility(noPicture ? View.GONE : View.VISIBLE);
        if (!noPicture) {
            ImageLoader.with(avatar.getContext()).load(conversation.getAvatarUrl()).circleCrop()
                    .placeholder(R.drawable.user_avatar_default).into(avatar);
        }
        TextView view = itemView.findViewById(R.id.name);
        view.setText(StringUtils.isEmpty(conversation.getLastMessage()) ? conversation.getName()
                : conversation.getName() + "\n" + conversation.getLastMessage());
        itemView.setActivated(selectionMode && selected.contains(conversation));
        itemView.setOnClickListener(v -> callback.onConversationClick(conversation));
    }
}
