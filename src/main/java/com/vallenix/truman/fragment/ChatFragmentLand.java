/*
 * Landscape variant of ChatFragment. It inflates its own layout, writes the room's online user
 * count into a label whenever the base class updates the count, and shows and hides the empty-chat
 * tip inside the message list container instead of the fragment's default tip area. Message
 * handling and filtering are inherited unchanged.
 */
package com.vallenix.truman.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;

import unnamed.TipViewHelper;

public class ChatFragmentLand extends ChatFragment {

    /************************************** View ******************************************/
    @ViewId(R.id.message_online_count)
    protected TextView onlineNumberView;
    @ViewId(R.id.message_list_container)
    protected ViewGroup messageListContainer;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must also provide every view id that ChatFragment binds, because the base
        // logic uses them directly.
        return inflater.inflate(R.layout.fragment_chat_list_land, container, false);
    }

    @Override
    protected final void updateOnlineCount() {
        if (roomInfo != null) {
            // Nothing is written while the room is null, so the label keeps its previous text.
            onlineNumberView.setText(getString(R.string.chat_room_chat_online_num, roomInfo.getOnlineUserCount()));
        }
    }

    @Override
    protected final void showTip(CharSequence text, boolean retryVisible) {
        // Places the tip over the list container, so the online-count label stays visible.
        TipViewHelper.showTip(messageListContainer, text, retryVisible);
    }

    @Override
    protected final void hideTip() {
        TipViewHelper.hideTip(messageListContainer);
    }
}
