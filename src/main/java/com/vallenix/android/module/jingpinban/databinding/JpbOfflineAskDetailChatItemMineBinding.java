/*
 * Gives typed references to the five child views of the jpb_offline_ask_detail_chat_item_mine
 * layout, rooted at a ConstraintLayout: chat_content_container, image_list, message_time,
 * text_content and user_avatar. Each inflate overload ends in bind, and bind returns an instance
 * only when every child is found, so a caller holding a binding can use all its fields without
 * null checks. Its child IDs and field types match JpbOfflineAskDetailChatItemTeacherBinding
 * except for user_avatar in place of teacher_avatar and the constructor order that follows from
 * it.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.shadow.ShadowLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskDetailChatItemMineBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShadowLinearLayout chatContentContainer;

    /**
     * A RecyclerView nested in the item; whoever fills it must give it an adapter and layout
     * manager, as nothing here sets them.
     */
    @NonNull
    public final RecyclerView imageList;

    @NonNull
    public final TextView messageTime;

    @NonNull
    public final TextView textContent;

    @NonNull
    public final ImageView userAvatar;

    public JpbOfflineAskDetailChatItemMineBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShadowLinearLayout chatContentContainer, @NonNull RecyclerView imageList,
            @NonNull TextView messageTime, @NonNull TextView textContent,
            @NonNull ImageView userAvatar) {
        this.root = rootView;
        this.chatContentContainer = chatContentContainer;
        this.imageList = imageList;
        this.messageTime = messageTime;
        this.textContent = textContent;
        this.userAvatar = userAvatar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static JpbOfflineAskDetailChatItemMineBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params; the three-argument form with
        // attachToParent false supplies them without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskDetailChatItemMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the returned view is the item root that bind casts,
        // not the parent.
        View root = inflater.inflate(R.layout.jpb_offline_ask_detail_chat_item_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskDetailChatItemMineBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.chat_content_container;
            ShadowLinearLayout chatContentContainer = rootView.findViewById(id);
            if (chatContentContainer == null) {
                break missingId;
            }

            id = R.id.image_list;
            RecyclerView imageList = rootView.findViewById(id);
            if (imageList == null) {
                break missingId;
            }

            id = R.id.message_time;
            TextView messageTime = rootView.findViewById(id);
            if (messageTime == null) {
                break missingId;
            }

            id = R.id.text_content;
            TextView textContent = rootView.findViewById(id);
            if (textContent == null) {
                break missingId;
            }

            id = R.id.user_avatar;
            ImageView userAvatar = rootView.findViewById(id);
            if (userAvatar == null) {
                break missingId;
            }

            return new JpbOfflineAskDetailChatItemMineBinding((ConstraintLayout) rootView,
                    chatContentContainer, imageList, messageTime, textContent, userAvatar);
        }
        // With chat_content_container and image_list found but message_time missing, the thrown
        // message names message_time, and the later IDs are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
