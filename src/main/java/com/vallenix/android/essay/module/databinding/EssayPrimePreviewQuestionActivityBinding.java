/*
 * Holds typed references to the ConstraintLayout root of the essay_prime_preview_question_activity
 * layout and to seven views below it. Among them are an EssayExerciseMaterialPage, an
 * EssayExerciseQuestionPage, three TextViews, an ImageView and a plain View. inflate builds the
 * tree and passes its root to bind, which looks up all seven by ID in a fixed order. bind either
 * returns an instance with every field set or throws NullPointerException naming the first ID it
 * could not find.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseQuestionPage;
import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayPrimePreviewQuestionActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    /**
     * Declared as a plain View, so bind accepts any kind of view carrying the control_bar_divider
     * ID.
     */
    @NonNull
    public final View controlBarDivider;

    @NonNull
    public final EssayExerciseMaterialPage essayMaterialPage;

    @NonNull
    public final EssayExerciseQuestionPage essayQuestionPage;

    @NonNull
    public final TextView materialView;

    @NonNull
    public final TextView questionView;

    @NonNull
    public final TextView select;

    /**
     * Takes the views as given; only bind checks them, so a direct caller must pass non-null views
     * in this parameter order.
     */
    public EssayPrimePreviewQuestionActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull View controlBarDivider, @NonNull EssayExerciseMaterialPage essayMaterialPage, @NonNull EssayExerciseQuestionPage essayQuestionPage, @NonNull TextView materialView, @NonNull TextView questionView, @NonNull TextView select) {
        this.rootView = rootView;
        this.back = back;
        this.controlBarDivider = controlBarDivider;
        this.essayMaterialPage = essayMaterialPage;
        this.essayQuestionPage = essayQuestionPage;
        this.materialView = materialView;
        this.questionView = questionView;
        this.select = select;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EssayPrimePreviewQuestionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EssayPrimePreviewQuestionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so root is always the layout's own top view and not
        // parent; parent only shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.essay_prime_preview_question_activity, parent, false);
        if (attachToParent) {
            // Needs a non-null parent, since attachToParent true dereferences it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EssayPrimePreviewQuestionActivityBinding bind(@NonNull View rootView) {
        // Keeps the ID of the lookup now running so the exception after a break points at the
        // right view.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(R.id.back);
            if (back == null) {
                break missingId;
            }

            id = R.id.control_bar_divider;
            View controlBarDivider = rootView.findViewById(R.id.control_bar_divider);
            if (controlBarDivider == null) {
                break missingId;
            }

            id = R.id.essay_material_page;
            // findViewById is generic, so assigning its result to EssayExerciseMaterialPage
            // inserts a cast that throws ClassCastException if the view with this ID has another
            // type; the same holds for every typed lookup here.
            EssayExerciseMaterialPage essayMaterialPage = rootView.findViewById(R.id.essay_material_page);
            if (essayMaterialPage == null) {
                break missingId;
            }

            id = R.id.essay_question_page;
            EssayExerciseQuestionPage essayQuestionPage = rootView.findViewById(R.id.essay_question_page);
            if (essayQuestionPage == null) {
                break missingId;
            }

            id = R.id.material_view;
            TextView materialView = rootView.findViewById(R.id.material_view);
            if (materialView == null) {
                break missingId;
            }

            id = R.id.question_view;
            TextView questionView = rootView.findViewById(R.id.question_view);
            if (questionView == null) {
                break missingId;
            }

            id = R.id.select;
            TextView select = rootView.findViewById(R.id.select);
            if (select == null) {
                // The checks run in declaration order, and the first null ends the block. Example:
                // if back, control_bar_divider and essay_material_page are found but
                // essay_question_page is missing, the message names essay_question_page and the
                // last three lookups never run.
                break missingId;
            }

            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
            return new EssayPrimePreviewQuestionActivityBinding((ConstraintLayout) rootView, back,
                    controlBarDivider, essayMaterialPage, essayQuestionPage, materialView, questionView,
                    select);
        }
        // Turns the integer id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
