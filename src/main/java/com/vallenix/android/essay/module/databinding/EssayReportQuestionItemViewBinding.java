/*
 * Holds typed references to the RelativeLayout root of the essay_report_question_item_view layout
 * and to two TextViews and an ImageView inside it. The inflate overloads create the tree and
 * forward its root to bind. bind finds question_desc, question_indicator and question_title in
 * that order and returns an instance only if all three exist. Otherwise it throws
 * NullPointerException naming the first one missing.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayReportQuestionItemViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView questionDesc;

    @NonNull
    public final ImageView questionIndicator;

    @NonNull
    public final TextView questionTitle;

    /**
     * No checks here; bind is what guarantees that the stored views are non-null.
     */
    public EssayReportQuestionItemViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView questionDesc, @NonNull ImageView questionIndicator, @NonNull TextView questionTitle) {
        this.rootView = rootView;
        this.questionDesc = questionDesc;
        this.questionIndicator = questionIndicator;
        this.questionTitle = questionTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EssayReportQuestionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is not attached, and its layout_* attributes have no container
        // to be resolved against, so the caller decides where the item goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EssayReportQuestionItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, because attaching would make inflate return parent, and bind
        // must get the item's own RelativeLayout root.
        View root = inflater.inflate(R.layout.essay_report_question_item_view, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EssayReportQuestionItemViewBinding bind(@NonNull View rootView) {
        // Tracks the lookup in progress so the failure message can name the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.question_desc;
            TextView questionDesc = rootView.findViewById(R.id.question_desc);
            if (questionDesc == null) {
                break missingId;
            }

            id = R.id.question_indicator;
            ImageView questionIndicator = rootView.findViewById(R.id.question_indicator);
            if (questionIndicator == null) {
                break missingId;
            }

            id = R.id.question_title;
            TextView questionTitle = rootView.findViewById(R.id.question_title);
            if (questionTitle == null) {
                // Example: a tree holding question_desc and question_indicator but no
                // question_title breaks here with id equal to R.id.question_title.
                break missingId;
            }

            // Throws ClassCastException unless rootView is a RelativeLayout.
            return new EssayReportQuestionItemViewBinding((RelativeLayout) rootView, questionDesc,
                    questionIndicator, questionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
