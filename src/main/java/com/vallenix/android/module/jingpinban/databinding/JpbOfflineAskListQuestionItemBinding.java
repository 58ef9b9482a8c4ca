/*
 * Binds the four child views of one list-item layout, whose root is a FrameLayout, to typed final
 * fields. The inflate overloads inflate the layout and pass the root to bind. Bind finds
 * question_content, question_subject, question_time and question_type in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskListQuestionItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView questionContent;

    @NonNull
    public final RoundCornerButton questionSubject;

    @NonNull
    public final TextView questionTime;

    @NonNull
    public final RoundCornerButton questionType;

    /**
     * Stores the references unchecked; the non-null guarantee comes from bind.
     */
    public JpbOfflineAskListQuestionItemBinding(@NonNull FrameLayout rootView, @NonNull TextView questionContent,
            @NonNull RoundCornerButton questionSubject, @NonNull TextView questionTime,
            @NonNull RoundCornerButton questionType) {
        this.rootView = rootView;
        this.questionContent = questionContent;
        this.questionSubject = questionSubject;
        this.questionTime = questionTime;
        this.questionType = questionType;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineAskListQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskListQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params, and false leaves attaching to
        // the step below.
        View root = inflater.inflate(R.layout.jpb_offline_ask_list_question_item, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException on this addView
        // call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskListQuestionItemBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each search, so after a break it names the failed ID. With
        // question_subject and question_type both absent, only question_subject is reported.
        missingId:
        {
            id = R.id.question_content;
            TextView questionContent = rootView.findViewById(id);
            if (questionContent == null) {
                break missingId;
            }

            id = R.id.question_subject;
            RoundCornerButton questionSubject = rootView.findViewById(id);
            if (questionSubject == null) {
                break missingId;
            }

            id = R.id.question_time;
            TextView questionTime = rootView.findViewById(id);
            if (questionTime == null) {
                break missingId;
            }

            id = R.id.question_type;
            RoundCornerButton questionType = rootView.findViewById(id);
            if (questionType == null) {
                break missingId;
            }

            // The cast throws a ClassCastException when the root is not a FrameLayout.
            return new JpbOfflineAskListQuestionItemBinding((FrameLayout) rootView, questionContent, questionSubject, questionTime, questionType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
