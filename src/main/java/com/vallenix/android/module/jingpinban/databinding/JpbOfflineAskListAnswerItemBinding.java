/*
 * Binds the fifteen views of one list-item layout, whose root is a FrameLayout, to final fields so
 * an adapter or caller can fill them without searching the tree. The inflate overloads inflate the
 * layout and pass the root to bind, and bind can also be called alone on an existing root. Bind
 * checks fourteen child IDs in sequence and throws a NullPointerException naming the first one it
 * cannot find. Two fields are ConstraintLayout Group helpers rather than drawn views: changing a
 * Group's visibility applies it to the views the layout lists as its members.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.ui.shadow.ShadowImageView;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskListAnswerItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView answerContent;

    @NonNull
    public final RoundCornerButton answerLabel;

    @NonNull
    public final TextView answerTime;

    @NonNull
    public final TextView questionContent;

    @NonNull
    public final RoundCornerButton questionLabel;

    @NonNull
    public final RoundCornerButton questionSubject;

    @NonNull
    public final View returnDivider;

    /**
     * A ConstraintLayout Group: it draws nothing itself, and setting its visibility sets the
     * visibility of the views it references. Which views those are is defined in the layout, not
     * in this class.
     */
    @NonNull
    public final Group returnViews;

    @NonNull
    public final ImageView returnWarnIcon;

    @NonNull
    public final TextView returnWarnTitle;

    @NonNull
    public final ShadowImageView teacherAvatar;

    @NonNull
    public final TextView teacherName;

    /**
     * Also a Group, so one visibility change here shows or hides all of its referenced views
     * together.
     */
    @NonNull
    public final Group teacherViews;

    /**
     * A ConstraintLayout nested inside the FrameLayout root; it is a separate object from rootView
     * and is found by ID, not by casting.
     */
    @NonNull
    public final ConstraintLayout topContent;

    /**
     * Assigns the fields without validation; bind is the path that ensures none of them is null.
     */
    public JpbOfflineAskListAnswerItemBinding(@NonNull FrameLayout rootView, @NonNull TextView answerContent,
            @NonNull RoundCornerButton answerLabel, @NonNull TextView answerTime, @NonNull TextView questionContent,
            @NonNull RoundCornerButton questionLabel, @NonNull RoundCornerButton questionSubject,
            @NonNull View returnDivider, @NonNull Group returnViews, @NonNull ImageView returnWarnIcon,
            @NonNull TextView returnWarnTitle, @NonNull ShadowImageView teacherAvatar, @NonNull TextView teacherName,
            @NonNull Group teacherViews, @NonNull ConstraintLayout topContent) {
        this.rootView = rootView;
        this.answerContent = answerContent;
        this.answerLabel = answerLabel;
        this.answerTime = answerTime;
        this.questionContent = questionContent;
        this.questionLabel = questionLabel;
        this.questionSubject = questionSubject;
        this.returnDivider = returnDivider;
        this.returnViews = returnViews;
        this.returnWarnIcon = returnWarnIcon;
        this.returnWarnTitle = returnWarnTitle;
        this.teacherAvatar = teacherAvatar;
        this.teacherName = teacherName;
        this.teacherViews = teacherViews;
        this.topContent = topContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the root as a FrameLayout, narrower than View, so callers need no cast.
        return rootView;
    }

    @NonNull
    public static JpbOfflineAskListAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: no container-derived layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskListAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only so it can compute layout params, and false
        // keeps the inflater from attaching; any attach happens manually after this.
        View root = inflater.inflate(R.layout.jpb_offline_ask_list_answer_item, parent, false);
        // Attaching requires a non-null parent, since addView is invoked on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskListAnswerItemBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each search, so leaving the block through a break leaves id set to
        // the ID that failed. The search order decides which ID is reported: with both
        // answer_content and top_content absent, the message names answer_content, because the
        // first break ends the block.
        missingId:
        {
            id = R.id.answer_content;
            TextView answerContent = rootView.findViewById(id);
            if (answerContent == null) {
                break missingId;
            }

            id = R.id.answer_label;
            RoundCornerButton answerLabel = rootView.findViewById(id);
            if (answerLabel == null) {
                break missingId;
            }

            id = R.id.answer_time;
            TextView answerTime = rootView.findViewById(id);
            if (answerTime == null) {
                break missingId;
            }

            id = R.id.question_content;
            TextView questionContent = rootView.findViewById(id);
            if (questionContent == null) {
                break missingId;
            }

            id = R.id.question_label;
            RoundCornerButton questionLabel = rootView.findViewById(id);
            if (questionLabel == null) {
                break missingId;
            }

            id = R.id.question_subject;
            RoundCornerButton questionSubject = rootView.findViewById(id);
            if (questionSubject == null) {
                break missingId;
            }

            id = R.id.return_divider;
            View returnDivider = rootView.findViewById(id);
            if (returnDivider == null) {
                break missingId;
            }

            id = R.id.return_views;
            Group returnViews = rootView.findViewById(id);
            if (returnViews == null) {
                break missingId;
            }

            id = R.id.return_warn_icon;
            ImageView returnWarnIcon = rootView.findViewById(id);
            if (returnWarnIcon == null) {
                break missingId;
            }

            id = R.id.return_warn_title;
            TextView returnWarnTitle = rootView.findViewById(id);
            if (returnWarnTitle == null) {
                break missingId;
            }

            id = R.id.teacher_avatar;
            ShadowImageView teacherAvatar = rootView.findViewById(id);
            if (teacherAvatar == null) {
                break missingId;
            }

            id = R.id.teacher_name;
            TextView teacherName = rootView.findViewById(id);
            if (teacherName == null) {
                break missingId;
            }

            id = R.id.teacher_views;
            Group teacherViews = rootView.findViewById(id);
            if (teacherViews == null) {
                break missingId;
            }

            id = R.id.top_content;
            ConstraintLayout topContent = rootView.findViewById(id);
            if (topContent == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed; the cast throws a
            // ClassCastException if the root is not a FrameLayout.
            return new JpbOfflineAskListAnswerItemBinding((FrameLayout) rootView, answerContent, answerLabel, answerTime, questionContent, questionLabel, questionSubject, returnDivider, returnViews, returnWarnIcon, returnWarnTitle, teacherAvatar, teacherName, teacherViews, topContent);
        }
        // Turns the numeric ID into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
