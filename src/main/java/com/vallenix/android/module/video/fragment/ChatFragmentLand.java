/*
 * A ChatFragment variant that inflates its own layout and fills the online-count hook from
 * roomInfo's user count. It shows or hides the empty tip inside messageListContainer through
 * ToastUtils.
 */
package com.vallenix.android.module.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import unnamed.R;
import unnamed.ToastUtils;

public class ChatFragmentLand extends ChatFragment {
    @BindView
    TextView onlineNumberView;
    @BindView
    ViewGroup messageListContainer;

    @Override
    public View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because this override skips the base lookup, messageTopView stays null and the
        // pinned-message view steps do nothing.
        return inflater.inflate(R.layout.fragment_chat_list_land, container, false);
    }

    @Override
    protected void updateOnlineNumber() {
        if (roomInfo != null) {
            onlineNumberView.setText(getString(R.string.chat_room_chat_online_num, roomInfo.getUserCount()));
        }
    }

    @Override
    public void showTip(CharSequence message, boolean isErrorTip) {
        ToastUtils.showTip(messageListContainer, message, isErrorTip);
    }

    @Override
    public void hideTip() {
        ToastUtils.hideEmptyView(messageListContainer);
    }
}
