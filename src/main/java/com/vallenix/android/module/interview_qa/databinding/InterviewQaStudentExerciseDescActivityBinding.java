/*
 * Binds exercise_desc, exercise_start and title_bar beneath the ConstraintLayout root of the
 * interview_qa_student_exercise_desc_activity layout. inflate builds the layout and passes its
 * root to bind. bind looks up the three ids in turn and constructs the binding only when all of
 * them are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.vallenix.android.module.interview_qa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.interview_qa.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class InterviewQaStudentExerciseDescActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView exerciseDesc;

    @NonNull
    public final RoundCornerButton exerciseStart;

    @NonNull
    public final TitleBar titleBar;

    public InterviewQaStudentExerciseDescActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView exerciseDesc, @NonNull RoundCornerButton exerciseStart,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.exerciseDesc = exerciseDesc;
        this.exerciseStart = exerciseStart;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InterviewQaStudentExerciseDescActivityBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InterviewQaStudentExerciseDescActivityBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout root itself reaches bind. If attachToParent is
        // true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.interview_qa_student_exercise_desc_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks exercise_desc first, then exercise_start, then title_bar. The first one that is null
     * is the one reported, and the later ones are not searched.
     */
    @NonNull
    public static InterviewQaStudentExerciseDescActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.exercise_desc;
            TextView exerciseDesc = (TextView) rootView.findViewById(id);
            if (exerciseDesc == null) {
                break missingId;
            }

            id = R.id.exercise_start;
            RoundCornerButton exerciseStart = (RoundCornerButton) rootView.findViewById(id);
            if (exerciseStart == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = (TitleBar) rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a different root type fails with a
            // ClassCastException even after all three lookups succeed.
            return new InterviewQaStudentExerciseDescActivityBinding((ConstraintLayout) rootView,
                    exerciseDesc, exerciseStart, titleBar);
        }
        // id still holds the lookup that broke out, and getResourceName converts it to a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
