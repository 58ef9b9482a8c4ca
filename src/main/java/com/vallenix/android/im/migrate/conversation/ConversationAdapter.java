package com.vallenix.android.im.migrate.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.servant.R;

import java.util.List;

import unnamed.Conversation;

/** The rows of the older conversation list: the chat's name and its last message. */
public class ConversationAdapter extends ArrayAdapter<Conversation> {

    private final int resource;

    public ConversationAdapter(Context context, int resource, List<Conversation> conversations) {
        super(context, resource, conversations);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        Conversation conversation = getItem(position);
        ((TextView) view.findViewById(R.id.name)).setText(conversation.getName());
        ((TextView) view.findViewById(R.id.last_message)).setText(conversation.getSummary());
        return view;
    }
}
