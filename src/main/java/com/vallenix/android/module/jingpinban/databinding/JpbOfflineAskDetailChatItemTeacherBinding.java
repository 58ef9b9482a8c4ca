/*
 * Gives typed references to the five child views of the jpb_offline_ask_detail_chat_item_teacher
 * layout, rooted at a ConstraintLayout. inflate hands the detached root to bind. bind finds
 * chat_content_container, image_list, message_time, teacher_avatar and text_content in that order
 * and builds the binding once all are present; otherwise it throws for the first ID that fails.
 * The fields are final and set once in the constructor, so a binding keeps pointing at the same
 * view objects for its whole life.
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

public final class JpbOfflineAskDetailChatItemTeacherBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShadowLinearLayout chatContentContainer;

    /**
     * A RecyclerView nested in the item; nothing here gives it an adapter or layout manager.
     */
    @NonNull
    public final RecyclerView imageList;

    @NonNull
    public final TextView messageTime;

    @NonNull
    public final ImageView teacherAvatar;

    @NonNull
    public final TextView textContent;

    public JpbOfflineAskDetailChatItemTeacherBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShadowLinearLayout chatContentContainer, @NonNull RecyclerView imageList,
            @NonNull TextView messageTime, @NonNull ImageView teacherAvatar,
            @NonNull TextView textContent) {
        this.root = rootView;
        this.chatContentContainer = chatContentContainer;
        this.imageList = imageList;
        this.messageTime = messageTime;
        this.teacherAvatar = teacherAvatar;
        this.textContent = textContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static JpbOfflineAskDetailChatItemTeacherBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params, so the caller must provide them when
        // adding it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskDetailChatItemTeacherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent shape the root's layout params,
        // while the returned view stays the root itself for bind.
        View root = inflater.inflate(R.layout.jpb_offline_ask_detail_chat_item_teacher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskDetailChatItemTeacherBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        // Order matters only for the error: if teacher_avatar and text_content are both missing,
        // the message names teacher_avatar because the block is left at the first null.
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

            id = R.id.teacher_avatar;
            ImageView teacherAvatar = rootView.findViewById(id);
            if (teacherAvatar == null) {
                break missingId;
            }

            id = R.id.text_content;
            TextView textContent = rootView.findViewById(id);
            if (textContent == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root; another root type throws
            // ClassCastException here after all lookups have succeeded.
            return new JpbOfflineAskDetailChatItemTeacherBinding((ConstraintLayout) rootView,
                    chatContentContainer, imageList, messageTime, teacherAvatar, textContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
