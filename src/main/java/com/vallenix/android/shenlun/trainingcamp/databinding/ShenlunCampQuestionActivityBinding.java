/*
 * View binding for the training-camp question screen: a ConstraintLayout root with an exercise
 * bar, a question index view and a view pager. The container field does not come from a lookup; it
 * is the root itself. Inflating or binding both end in bind, which resolves the three children
 * once and throws naming the first missing id.
 */
package com.vallenix.android.shenlun.trainingcamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.shenlun.trainingcamp.R;

import androidx.viewbinding.ViewBinding;

/**
 * rootView and container refer to the same object, so changes made through either field affect the
 * same view.
 */
public final class ShenlunCampQuestionActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ExerciseBar actionBar;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final QuestionIndexView questionIndex;

    @NonNull
    public final FbViewPager questionViewPager;

    public ShenlunCampQuestionActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ExerciseBar actionBar, @NonNull ConstraintLayout container,
            @NonNull QuestionIndexView questionIndex, @NonNull FbViewPager questionViewPager) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.container = container;
        this.questionIndex = questionIndex;
        this.questionViewPager = questionViewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShenlunCampQuestionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is inflated detached, without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShenlunCampQuestionActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the parent only supplies layout params, and addView below
        // attaches when requested.
        View root = inflater.inflate(R.layout.shenlun_camp_question_activity, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or this call fails.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShenlunCampQuestionActivityBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing id is reported.
        int id;
        // A failed lookup breaks out of this block to the throw, with id still set to the view
        // that was not found.
        missingId: {
            id = R.id.action_bar;
            ExerciseBar actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }

            // The root is reused as the container instead of being looked up, so this step can
            // never be the missing view, but it does require the root to be a ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.question_index;
            QuestionIndexView questionIndex = rootView.findViewById(id);
            if (questionIndex == null) {
                break missingId;
            }

            id = R.id.question_view_pager;
            FbViewPager questionViewPager = rootView.findViewById(id);
            if (questionViewPager == null) {
                break missingId;
            }

            // The root is cast again here, under the same ConstraintLayout requirement as the
            // container above.
            return new ShenlunCampQuestionActivityBinding((ConstraintLayout) rootView, actionBar,
                    container, questionIndex, questionViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the missing view by its resource name, resolved just above from the id
        // where lookup stopped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
