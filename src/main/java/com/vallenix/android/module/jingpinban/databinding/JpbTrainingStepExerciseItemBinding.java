/*
 * Binds an exercise step item layout to fourteen typed view references. inflate turns the layout
 * resource into a view tree, may add it to a parent, and passes the root to bind, which looks up
 * each child by ID and throws if one is absent. The views cover step text (step_title, step_desc,
 * status) and actions (exercise_btn, training_record). They also cover a statistics group
 * (statistics_wrapper, statistics_title) whose values question_number, right_rate and coast_time
 * each have a matching title view. Callers reach all of them through the final fields rather than
 * repeated lookups.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbTrainingStepExerciseItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView coastTime;

    @NonNull
    public final TextView coastTimeTitle;

    /**
     * Typed as plain View, so any view class under divide_line passes the lookup.
     */
    @NonNull
    public final View divideLine;

    /**
     * Typed as TextView; a Button would also satisfy the lookup since Button extends TextView.
     */
    @NonNull
    public final TextView exerciseBtn;

    @NonNull
    public final TextView questionNumber;

    @NonNull
    public final TextView questionNumberTitle;

    @NonNull
    public final TextView rightRate;

    @NonNull
    public final TextView rightRateTitle;

    @NonNull
    public final TextView statisticsTitle;

    /**
     * Must be a ConstraintLayout; another view class under statistics_wrapper throws
     * ClassCastException during bind.
     */
    @NonNull
    public final ConstraintLayout statisticsWrapper;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView stepDesc;

    @NonNull
    public final TextView stepTitle;

    @NonNull
    public final TextView trainingRecord;

    public JpbTrainingStepExerciseItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView coastTime, @NonNull TextView coastTimeTitle, @NonNull View divideLine,
            @NonNull TextView exerciseBtn, @NonNull TextView questionNumber,
            @NonNull TextView questionNumberTitle, @NonNull TextView rightRate,
            @NonNull TextView rightRateTitle, @NonNull TextView statisticsTitle,
            @NonNull ConstraintLayout statisticsWrapper, @NonNull TextView status,
            @NonNull TextView stepDesc, @NonNull TextView stepTitle,
            @NonNull TextView trainingRecord) {
        this.rootView = rootView;
        this.coastTime = coastTime;
        this.coastTimeTitle = coastTimeTitle;
        this.divideLine = divideLine;
        this.exerciseBtn = exerciseBtn;
        this.questionNumber = questionNumber;
        this.questionNumberTitle = questionNumberTitle;
        this.rightRate = rightRate;
        this.rightRateTitle = rightRateTitle;
        this.statisticsTitle = statisticsTitle;
        this.statisticsWrapper = statisticsWrapper;
        this.status = status;
        this.stepDesc = stepDesc;
        this.stepTitle = stepTitle;
        this.trainingRecord = trainingRecord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTrainingStepExerciseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbTrainingStepExerciseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false: a given parent only provides layout params, and the
        // addView below attaches the root so bind sees the layout root.
        View root = inflater.inflate(R.layout.jpb_training_step_exercise_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbTrainingStepExerciseItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, with id updated before each, so a break leaves id at the
        // first missing ID; e.g. if coast_time and coast_time_title are present but divide_line is
        // not, the message names divide_line and the eleven lookups after it never run.
        missingId: {
            id = R.id.coast_time;
            // The assignment casts the found view to TextView, so a view of another class with
            // this ID throws ClassCastException instead of reaching the missing-view path.
            TextView coastTime = rootView.findViewById(id);
            if (coastTime == null) {
                break missingId;
            }

            id = R.id.coast_time_title;
            TextView coastTimeTitle = rootView.findViewById(id);
            if (coastTimeTitle == null) {
                break missingId;
            }

            id = R.id.divide_line;
            View divideLine = rootView.findViewById(id);
            if (divideLine == null) {
                break missingId;
            }

            id = R.id.exercise_btn;
            TextView exerciseBtn = rootView.findViewById(id);
            if (exerciseBtn == null) {
                break missingId;
            }

            id = R.id.question_number;
            TextView questionNumber = rootView.findViewById(id);
            if (questionNumber == null) {
                break missingId;
            }

            id = R.id.question_number_title;
            TextView questionNumberTitle = rootView.findViewById(id);
            if (questionNumberTitle == null) {
                break missingId;
            }

            id = R.id.right_rate;
            TextView rightRate = rootView.findViewById(id);
            if (rightRate == null) {
                break missingId;
            }

            id = R.id.right_rate_title;
            TextView rightRateTitle = rootView.findViewById(id);
            if (rightRateTitle == null) {
                break missingId;
            }

            id = R.id.statistics_title;
            TextView statisticsTitle = rootView.findViewById(id);
            if (statisticsTitle == null) {
                break missingId;
            }

            id = R.id.statistics_wrapper;
            ConstraintLayout statisticsWrapper = rootView.findViewById(id);
            if (statisticsWrapper == null) {
                break missingId;
            }

            // Searched across the whole tree below the root, not only its direct children.
            id = R.id.status;
            TextView status = rootView.findViewById(id);
            if (status == null) {
                break missingId;
            }

            id = R.id.step_desc;
            TextView stepDesc = rootView.findViewById(id);
            if (stepDesc == null) {
                break missingId;
            }

            id = R.id.step_title;
            TextView stepTitle = rootView.findViewById(id);
            if (stepTitle == null) {
                break missingId;
            }

            id = R.id.training_record;
            TextView trainingRecord = rootView.findViewById(id);
            if (trainingRecord == null) {
                break missingId;
            }

            // Reached only when all fourteen views are found; the constructor takes them in field
            // order, and the root must be a ConstraintLayout for the cast.
            return new JpbTrainingStepExerciseItemBinding((ConstraintLayout) rootView, coastTime,
                    coastTimeTitle, divideLine, exerciseBtn, questionNumber, questionNumberTitle,
                    rightRate, rightRateTitle, statisticsTitle, statisticsWrapper, status, stepDesc,
                    stepTitle, trainingRecord);
        }
        // The numeric ID is resolved to its resource name so the thrown message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
