/*
 * Holds typed references to the RelativeLayout root of the essay_score_analysis_content_view
 * layout and to eight views below it. Among them are a BananaScoreView, a ConstraintLayout, two
 * LinearLayouts, an ImageView and three TextViews. The inflate overloads build the tree and pass
 * its root to bind. bind looks up the eight views by ID in field order and returns an instance
 * only when every one exists. Otherwise it throws NullPointerException naming the first absent ID.
 * With eight lookups, a layout change that drops or renames any of these IDs shows up here.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.ui.question.BananaScoreView;

import androidx.viewbinding.ViewBinding;

public final class EssayScoreAnalysisContentViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final BananaScoreView bananaScoreView;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final LinearLayout paddingContainer;

    @NonNull
    public final LinearLayout scoreContainer;

    @NonNull
    public final TextView scoreView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView totalScoreView;

    /**
     * Takes the nine references as given; a caller bypassing bind must keep this parameter order
     * and pass non-null views.
     */
    public EssayScoreAnalysisContentViewBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull ImageView arrowView, @NonNull BananaScoreView bananaScoreView, @NonNull ConstraintLayout contentContainer, @NonNull LinearLayout paddingContainer, @NonNull LinearLayout scoreContainer, @NonNull TextView scoreView, @NonNull TextView textView, @NonNull TextView totalScoreView) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.bananaScoreView = bananaScoreView;
        this.contentContainer = contentContainer;
        this.paddingContainer = paddingContainer;
        this.scoreContainer = scoreContainer;
        this.scoreView = scoreView;
        this.textView = textView;
        this.totalScoreView = totalScoreView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout that bind cast from its argument.
        return rootView;
    }

    @NonNull
    public static EssayScoreAnalysisContentViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root unattached, and its layout_* attributes have no
        // container to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EssayScoreAnalysisContentViewBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes root the layout's own top view, not parent, which is
        // what bind casts and stores.
        View root = inflater.inflate(R.layout.essay_score_analysis_content_view, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since it is dereferenced here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EssayScoreAnalysisContentViewBinding bind(@NonNull View rootView) {
        // Tracks which lookup is in progress, so the exception after a break reports the first
        // failing ID rather than the last one tried.
        int id;
        missingId: {
            id = R.id.arrow_view;
            ImageView arrowView = rootView.findViewById(R.id.arrow_view);
            if (arrowView == null) {
                break missingId;
            }

            id = R.id.banana_score_view;
            // The generic findViewById result is cast to BananaScoreView on assignment, so a view
            // of another type under this ID throws ClassCastException rather than being reported
            // as missing.
            BananaScoreView bananaScoreView = rootView.findViewById(R.id.banana_score_view);
            if (bananaScoreView == null) {
                break missingId;
            }

            id = R.id.content_container;
            ConstraintLayout contentContainer = rootView.findViewById(R.id.content_container);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.padding_container;
            LinearLayout paddingContainer = rootView.findViewById(R.id.padding_container);
            if (paddingContainer == null) {
                break missingId;
            }

            id = R.id.score_container;
            LinearLayout scoreContainer = rootView.findViewById(R.id.score_container);
            if (scoreContainer == null) {
                break missingId;
            }

            id = R.id.score_view;
            TextView scoreView = rootView.findViewById(R.id.score_view);
            if (scoreView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = rootView.findViewById(R.id.text_view);
            if (textView == null) {
                break missingId;
            }

            id = R.id.total_score_view;
            TextView totalScoreView = rootView.findViewById(R.id.total_score_view);
            if (totalScoreView == null) {
                // Each null check exits at once, so at most one missing ID is ever reported.
                // Example: if arrow_view through score_view are all present but text_view is
                // missing, id equals R.id.text_view at the break and total_score_view is never
                // looked up.
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new EssayScoreAnalysisContentViewBinding((RelativeLayout) rootView, arrowView,
                    bananaScoreView, contentContainer, paddingContainer, scoreContainer, scoreView,
                    textView, totalScoreView);
        }
        // getResourceName returns the full "package:type/entry" name for the failing ID, which is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
