package com.vallenix.android.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.play.page.common.chat.ChatMsgFilterView;

/** Binding for R.layout.video_chat_msg_and_mic_view: the chat/mic tabs, the message filter and the pages. */
public final class VideoChatMsgAndMicViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    public final TextView onlineCount;
    public final TabLayout tabLayout;
    public final ChatMsgFilterView filterView;
    public final ViewPager viewPager;

    private VideoChatMsgAndMicViewBinding(View rootView) {
        this.rootView = rootView;
        onlineCount = rootView.findViewById(R.id.online_count);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        filterView = rootView.findViewById(R.id.filter_view);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout into {@code parent}. */
    @NonNull
    public static VideoChatMsgAndMicViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.video_chat_msg_and_mic_view, parent, false);
        parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static VideoChatMsgAndMicViewBinding bind(@NonNull View view) {
        return new VideoChatMsgAndMicViewBinding(view);
    }
}
