/*
 * View binding for the prime manual home screen layout. It holds the root ConstraintLayout, its
 * top bar, scroll area, teacher section and card list views, and a nested binding for the
 * unassigned-teacher sub-layout. Both inflate overloads end in bind, which looks up every required
 * child by id in a fixed order and throws as soon as one is missing. The nested sub-layout is
 * checked by its own binding class, so any problem inside it surfaces from that class rather than
 * from this one.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.vallenix.android.module.prime_manual.R;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualHomeActivityBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Space avatarBaseLine;

    @NonNull
    public final Space avatarBottomBaseLine;

    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout cardList;

    @NonNull
    public final ImageView chatIcon;

    @NonNull
    public final ImageView commentEntry;

    @NonNull
    public final LinearLayout history;

    @NonNull
    public final TextView newMsgCount;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final ImageView teacherAvatar;

    @NonNull
    public final ConstraintLayout teacherContainer;

    @NonNull
    public final TextView teacherName;

    /**
     * This is a nested binding rather than a raw view; bind builds it from the child found at
     * teacher_unassigned_container.
     */
    @NonNull
    public final PrimeManualTeacherUnassignedViewBinding teacherUnassignedContainer;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout topBar;

    @NonNull
    public final ImageView topBg;

    @NonNull
    public final TextView welcomeTip;

    /**
     * Stores the views found by bind. The parameter order must match the call at the end of bind,
     * because many neighbouring parameters share a type and a swapped pair would still compile.
     */
    public PrimeManualHomeActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull Space avatarBaseLine, @NonNull Space avatarBottomBaseLine,
            @NonNull ImageView back, @NonNull LinearLayout cardList,
            @NonNull ImageView chatIcon, @NonNull ImageView commentEntry,
            @NonNull LinearLayout history, @NonNull TextView newMsgCount,
            @NonNull NestedScrollView scrollContainer, @NonNull ImageView teacherAvatar,
            @NonNull ConstraintLayout teacherContainer, @NonNull TextView teacherName,
            @NonNull PrimeManualTeacherUnassignedViewBinding teacherUnassignedContainer,
            @NonNull TextView title, @NonNull ConstraintLayout topBar, @NonNull ImageView topBg,
            @NonNull TextView welcomeTip) {
        this.root = rootView;
        this.avatarBaseLine = avatarBaseLine;
        this.avatarBottomBaseLine = avatarBottomBaseLine;
        this.back = back;
        this.cardList = cardList;
        this.chatIcon = chatIcon;
        this.commentEntry = commentEntry;
        this.history = history;
        this.newMsgCount = newMsgCount;
        this.scrollContainer = scrollContainer;
        this.teacherAvatar = teacherAvatar;
        this.teacherContainer = teacherContainer;
        this.teacherName = teacherName;
        this.teacherUnassignedContainer = teacherUnassignedContainer;
        this.title = title;
        this.topBar = topBar;
        this.topBg = topBg;
        this.welcomeTip = welcomeTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PrimeManualHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrimeManualHomeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so the parent only provides layout parameters.
        // When attachToParent is true the parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.prime_manual_home_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrimeManualHomeActivityBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a child is missing the break
        // leaves it naming that child.
        int id;
        // Any null lookup breaks out of this labelled block to the exception below. The return at
        // the block's end is reached only when every required view was found.
        missingId: {
            // Lookups run in field order. If avatar_base_line and a later view are both missing,
            // only avatar_base_line is reported, because the first failure stops the scan.
            id = R.id.avatar_base_line;
            Space avatarBaseLine = rootView.findViewById(id);
            if (avatarBaseLine == null) {
                break missingId;
            }

            id = R.id.avatar_bottom_base_line;
            Space avatarBottomBaseLine = rootView.findViewById(id);
            if (avatarBottomBaseLine == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.card_list;
            LinearLayout cardList = rootView.findViewById(id);
            if (cardList == null) {
                break missingId;
            }

            id = R.id.chat_icon;
            ImageView chatIcon = rootView.findViewById(id);
            if (chatIcon == null) {
                break missingId;
            }

            id = R.id.comment_entry;
            ImageView commentEntry = rootView.findViewById(id);
            if (commentEntry == null) {
                break missingId;
            }

            id = R.id.history;
            LinearLayout history = rootView.findViewById(id);
            if (history == null) {
                break missingId;
            }

            // For example, if new_msg_count is absent from the layout, id is left at
            // R.id.new_msg_count and the exception names that resource; none of the later lookups
            // run.
            id = R.id.new_msg_count;
            TextView newMsgCount = rootView.findViewById(id);
            if (newMsgCount == null) {
                break missingId;
            }

            id = R.id.scroll_container;
            NestedScrollView scrollContainer = rootView.findViewById(id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.teacher_avatar;
            ImageView teacherAvatar = rootView.findViewById(id);
            if (teacherAvatar == null) {
                break missingId;
            }

            id = R.id.teacher_container;
            ConstraintLayout teacherContainer = rootView.findViewById(id);
            if (teacherContainer == null) {
                break missingId;
            }

            id = R.id.teacher_name;
            TextView teacherName = rootView.findViewById(id);
            if (teacherName == null) {
                break missingId;
            }

            id = R.id.teacher_unassigned_container;
            // Looked up as a plain View because its type comes from the sub-layout; its own
            // binding decides what that sub-layout must contain.
            View teacherUnassignedContainer = rootView.findViewById(id);
            if (teacherUnassignedContainer == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind propagates straight out of this method and
            // skips the break path used for the other children.
            PrimeManualTeacherUnassignedViewBinding binding_teacherUnassignedContainer = PrimeManualTeacherUnassignedViewBinding.bind(teacherUnassignedContainer);

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_bar;
            ConstraintLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.top_bg;
            ImageView topBg = rootView.findViewById(id);
            if (topBg == null) {
                break missingId;
            }

            id = R.id.welcome_tip;
            TextView welcomeTip = rootView.findViewById(id);
            if (welcomeTip == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout whose root has another type fails
            // here with ClassCastException.
            return new PrimeManualHomeActivityBinding((ConstraintLayout) rootView, avatarBaseLine,
                    avatarBottomBaseLine, back, cardList, chatIcon, commentEntry, history,
                    newMsgCount, scrollContainer, teacherAvatar, teacherContainer, teacherName,
                    binding_teacherUnassignedContainer, title, topBar, topBg, welcomeTip);
        }
        // getResourceName turns the remembered numeric id into a readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
