/*
 * View binding for the answer-and-score layout: it holds the LinearLayout root and six children,
 * namely the score icon, the score panel, the user's score, tip and total texts, and the user's
 * answer. Callers either inflate the layout through an inflate method or pass an already inflated
 * view to bind. Both routes end in bind, which resolves every child once, so later code reads
 * these fields instead of calling findViewById.
 */
package com.vallenix.android.shenlun.trainingcamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.shenlun.trainingcamp.R;
import com.vallenix.android.ui.RoundCornerShadowLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the views of
 * the one root it was built from.
 */
public final class ShenlunCampAnswerAndScoreViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView questionSolutionScoreIcon;

    @NonNull
    public final RoundCornerShadowLayout scorePart;

    @NonNull
    public final TextView solutionAnswerScoreMine;

    @NonNull
    public final TextView solutionAnswerScoreTip;

    @NonNull
    public final TextView solutionAnswerScoreTotal;

    @NonNull
    public final TextView userAnswer;

    public ShenlunCampAnswerAndScoreViewBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView questionSolutionScoreIcon, @NonNull RoundCornerShadowLayout scorePart,
            @NonNull TextView solutionAnswerScoreMine, @NonNull TextView solutionAnswerScoreTip,
            @NonNull TextView solutionAnswerScoreTotal, @NonNull TextView userAnswer) {
        this.rootView = rootView;
        this.questionSolutionScoreIcon = questionSolutionScoreIcon;
        this.scorePart = scorePart;
        this.solutionAnswerScoreMine = solutionAnswerScoreMine;
        this.solutionAnswerScoreTip = solutionAnswerScoreTip;
        this.solutionAnswerScoreTotal = solutionAnswerScoreTotal;
        this.userAnswer = userAnswer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShenlunCampAnswerAndScoreViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShenlunCampAnswerAndScoreViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params for it can be generated; attaching happens by
        // hand below, so one code path serves both flag values.
        View root = inflater.inflate(R.layout.shenlun_camp_answer_and_score_view, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because it is dereferenced
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShenlunCampAnswerAndScoreViewBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing id is reported.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return and leaving id set
        // to the view that was not found, so the code after the block can name it.
        missingId: {
            id = R.id.question_solution_score_icon;
            ImageView questionSolutionScoreIcon = rootView.findViewById(id);
            if (questionSolutionScoreIcon == null) {
                break missingId;
            }

            id = R.id.score_part;
            RoundCornerShadowLayout scorePart = rootView.findViewById(id);
            if (scorePart == null) {
                break missingId;
            }

            id = R.id.solution_answer_score_mine;
            TextView solutionAnswerScoreMine = rootView.findViewById(id);
            if (solutionAnswerScoreMine == null) {
                break missingId;
            }

            id = R.id.solution_answer_score_tip;
            TextView solutionAnswerScoreTip = rootView.findViewById(id);
            if (solutionAnswerScoreTip == null) {
                break missingId;
            }

            id = R.id.solution_answer_score_total;
            TextView solutionAnswerScoreTotal = rootView.findViewById(id);
            if (solutionAnswerScoreTotal == null) {
                break missingId;
            }

            id = R.id.user_answer;
            TextView userAnswer = rootView.findViewById(id);
            if (userAnswer == null) {
                break missingId;
            }

            // bind also requires the given view to be a LinearLayout; any other root type throws a
            // ClassCastException at this cast.
            return new ShenlunCampAnswerAndScoreViewBinding((LinearLayout) rootView,
                    questionSolutionScoreIcon, scorePart, solutionAnswerScoreMine,
                    solutionAnswerScoreTip, solutionAnswerScoreTotal, userAnswer);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
