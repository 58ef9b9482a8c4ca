/*
 * Gives typed access to the views of the jpb_offline_ask_create_activity layout, among them an
 * ImageView, a RoundCornerButton, a RecyclerView, an EditText, an FbFlowLayout and a ShadowButton,
 * plus several text, spacer and plain views. inflate builds the tree from that layout and hands
 * the root to bind. bind looks up the eleven children in a fixed order and either returns a
 * binding holding all of them or throws a NullPointerException naming the first absent ID. The
 * root must be a ConstraintLayout, which bind checks by cast after the lookups.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.FbFlowLayout;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.ui.shadow.ShadowButton;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskCreateActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    /**
     * Typed as RoundCornerButton, so a content_bg view of any other class makes bind fail with
     * ClassCastException at its lookup rather than with the missing-ID error.
     */
    @NonNull
    public final RoundCornerButton contentBg;

    @NonNull
    public final RecyclerView imageList;

    /**
     * Declared as EditText, so the view behind input_text must be an EditText or a subclass of it.
     */
    @NonNull
    public final EditText inputText;

    @NonNull
    public final TextView inputTextNum;

    @NonNull
    public final FbFlowLayout subjectFlow;

    @NonNull
    public final ShadowButton submitBtn;

    @NonNull
    public final ConstraintLayout submitBtnBg;

    @NonNull
    public final TextView title;

    @NonNull
    public final View titleBg;

    @NonNull
    public final Space titleCenter;

    /**
     * Stores each reference as passed, with no checks; bind is the path that takes every argument
     * from the same inflated tree.
     */
    public JpbOfflineAskCreateActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView back, @NonNull RoundCornerButton contentBg,
            @NonNull RecyclerView imageList, @NonNull EditText inputText,
            @NonNull TextView inputTextNum, @NonNull FbFlowLayout subjectFlow,
            @NonNull ShadowButton submitBtn, @NonNull ConstraintLayout submitBtnBg,
            @NonNull TextView title, @NonNull View titleBg,
            @NonNull Space titleCenter) {
        this.rootView = rootView;
        this.back = back;
        this.contentBg = contentBg;
        this.imageList = imageList;
        this.inputText = inputText;
        this.inputTextNum = inputTextNum;
        this.subjectFlow = subjectFlow;
        this.submitBtn = submitBtn;
        this.submitBtnBg = submitBtnBg;
        this.title = title;
        this.titleBg = titleBg;
        this.titleCenter = titleCenter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineAskCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params during inflation; attaching happens
        // through addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.jpb_offline_ask_create_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskCreateActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, and a null result breaks out of this block with id
        // still set. So the first missing view in this order is the one reported, for example
        // image_list when back and content_bg were found.
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.content_bg;
            RoundCornerButton contentBg = rootView.findViewById(id);
            if (contentBg == null) {
                break missingId;
            }

            id = R.id.image_list;
            RecyclerView imageList = rootView.findViewById(id);
            if (imageList == null) {
                break missingId;
            }

            id = R.id.input_text;
            EditText inputText = rootView.findViewById(id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.input_text_num;
            TextView inputTextNum = rootView.findViewById(id);
            if (inputTextNum == null) {
                break missingId;
            }

            id = R.id.subject_flow;
            FbFlowLayout subjectFlow = rootView.findViewById(id);
            if (subjectFlow == null) {
                break missingId;
            }

            id = R.id.submit_btn;
            ShadowButton submitBtn = rootView.findViewById(id);
            if (submitBtn == null) {
                break missingId;
            }

            id = R.id.submit_btn_bg;
            ConstraintLayout submitBtnBg = rootView.findViewById(id);
            if (submitBtnBg == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bg;
            View titleBg = rootView.findViewById(id);
            if (titleBg == null) {
                break missingId;
            }

            id = R.id.title_center;
            Space titleCenter = rootView.findViewById(id);
            if (titleCenter == null) {
                break missingId;
            }

            // The cast runs only after all eleven lookups, so a non-ConstraintLayout root that
            // holds every ID fails with ClassCastException here.
            return new JpbOfflineAskCreateActivityBinding((ConstraintLayout) rootView, back, contentBg,
                    imageList, inputText, inputTextNum, subjectFlow, submitBtn, submitBtnBg,
                    title, titleBg, titleCenter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
