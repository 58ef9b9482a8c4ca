/*
 * Gives typed references to the seven child views of the jpb_offline_ask_detail_activity layout,
 * whose root is a ConstraintLayout. inflate loads the layout detached, attaches it itself when
 * asked, and hands the root to bind. bind looks up each child by ID in a fixed order and builds
 * the binding only once all seven are found. The fields are final, so callers reach actionBtn,
 * chatContent and the rest without repeating the lookups.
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
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.shadow.ShadowButton;
import com.vallenix.android.ui.shadow.ShadowLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskDetailActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShadowButton actionBtn;

    @NonNull
    public final ConstraintLayout actionBtnContainer;

    @NonNull
    public final TextView appendAsk;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RecyclerView chatContent;

    @NonNull
    public final ShadowLinearLayout relatedQuestion;

    @NonNull
    public final FrameLayout titleBar;

    public JpbOfflineAskDetailActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShadowButton actionBtn, @NonNull ConstraintLayout actionBtnContainer,
            @NonNull TextView appendAsk, @NonNull ImageView back,
            @NonNull RecyclerView chatContent, @NonNull ShadowLinearLayout relatedQuestion,
            @NonNull FrameLayout titleBar) {
        this.root = rootView;
        this.actionBtn = actionBtn;
        this.actionBtnContainer = actionBtnContainer;
        this.appendAsk = appendAsk;
        this.back = back;
        this.chatContent = chatContent;
        this.relatedQuestion = relatedQuestion;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static JpbOfflineAskDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root carries no layout params until the caller adds
        // it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
        // needs; parent here only lends layout params.
        View root = inflater.inflate(R.layout.jpb_offline_ask_detail_activity, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskDetailActivityBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        // Checks run action_btn, action_btn_container, append_ask, back, chat_content,
        // related_question, title_bar. If both back and title_bar are missing, only back is
        // reported, because the first failure leaves the block.
        missingId: {
            id = R.id.action_btn;
            ShadowButton actionBtn = rootView.findViewById(id);
            if (actionBtn == null) {
                break missingId;
            }

            id = R.id.action_btn_container;
            ConstraintLayout actionBtnContainer = rootView.findViewById(id);
            if (actionBtnContainer == null) {
                break missingId;
            }

            id = R.id.append_ask;
            TextView appendAsk = rootView.findViewById(id);
            if (appendAsk == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.chat_content;
            RecyclerView chatContent = rootView.findViewById(id);
            if (chatContent == null) {
                break missingId;
            }

            id = R.id.related_question;
            ShadowLinearLayout relatedQuestion = rootView.findViewById(id);
            if (relatedQuestion == null) {
                break missingId;
            }

            id = R.id.title_bar;
            FrameLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check, so a layout whose root is
            // another type fails here with ClassCastException rather than with the missing-ID
            // message.
            return new JpbOfflineAskDetailActivityBinding((ConstraintLayout) rootView, actionBtn,
                    actionBtnContainer, appendAsk, back, chatContent, relatedQuestion, titleBar);
        }
        // Reached only through a break, with id set to the lookup that failed; getResourceName
        // turns it into the package:type/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
