/*
 * Holds typed references to the LinearLayout root of the essay_score_analysis_item_view layout, an
 * ImageView and an EssayScoreAnalysisContentView. inflate creates the tree and hands its root to
 * bind. bind finds icon_view and then score_analysis_content_view by ID and returns an instance
 * with both set. If either is missing, it throws NullPointerException naming the first one not
 * found.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.feature.exercise.ui.EssayScoreAnalysisContentView;
import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayScoreAnalysisItemViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final EssayScoreAnalysisContentView scoreAnalysisContentView;

    /**
     * Stores the views unchecked; only bind enforces that none of them is null.
     */
    public EssayScoreAnalysisItemViewBinding(@NonNull LinearLayout rootView,
                                              @NonNull ImageView iconView,
                                              @NonNull EssayScoreAnalysisContentView scoreAnalysisContentView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.scoreAnalysisContentView = scoreAnalysisContentView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EssayScoreAnalysisItemViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the item is not attached and its layout_* attributes have no container
        // to be resolved against; the caller adds getRoot() where it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EssayScoreAnalysisItemViewBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Always inflates unattached, because inflate would return parent when attaching, and bind
        // needs the item's own root.
        View root = inflater.inflate(R.layout.essay_score_analysis_item_view, parent, false);
        if (attachToParent) {
            // Only taken when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EssayScoreAnalysisItemViewBinding bind(@NonNull View rootView) {
        // Holds the current lookup's ID so the exception can name the view that was not found.
        int id;
        missingId: {
            id = R.id.icon_view;
            ImageView iconView = rootView.findViewById(R.id.icon_view);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.score_analysis_content_view;
            // Assigning the generic result to EssayScoreAnalysisContentView casts it, so a view of
            // another type under this ID throws ClassCastException rather than the missing-view
            // error.
            EssayScoreAnalysisContentView scoreAnalysisContentView = rootView.findViewById(R.id.score_analysis_content_view);
            if (scoreAnalysisContentView == null) {
                break missingId;
            }

            // Fails with ClassCastException unless the root is a LinearLayout.
            return new EssayScoreAnalysisItemViewBinding((LinearLayout) rootView, iconView,
                    scoreAnalysisContentView);
        }
        // Reached only when a lookup returned null; for example, with icon_view present and
        // score_analysis_content_view absent, the message names score_analysis_content_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
