/*
 * Binds jpb_service_title, a ConstraintLayout root with an ImageView under service_title_indicator
 * and a RoundCornerButton under study_history. inflate creates the tree and hands it to bind,
 * which looks up both children in that order and throws a NullPointerException naming the first id
 * not found. Otherwise it returns a binding whose getRoot is the ConstraintLayout.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class JpbServiceTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView serviceTitleIndicator;

    /**
     * Typed as RoundCornerButton from the shared ui package; the cast in bind fails if
     * study_history is declared as another class.
     */
    @NonNull
    public final RoundCornerButton studyHistory;

    public JpbServiceTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView serviceTitleIndicator, @NonNull RoundCornerButton studyHistory) {
        this.rootView = rootView;
        this.serviceTitleIndicator = serviceTitleIndicator;
        this.studyHistory = studyHistory;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbServiceTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbServiceTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params but not attached; the next lines decide
        // whether to add it.
        View root = inflater.inflate(R.layout.jpb_service_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbServiceTitleBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup so a break reports the right name.
        missingId: {
            id = R.id.service_title_indicator;
            ImageView serviceTitleIndicator = (ImageView) rootView.findViewById(id);
            if (serviceTitleIndicator == null) {
                break missingId;
            }

            id = R.id.study_history;
            RoundCornerButton studyHistory = (RoundCornerButton) rootView.findViewById(id);
            if (studyHistory == null) {
                break missingId;
            }

            // The root cast throws a ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new JpbServiceTitleBinding((ConstraintLayout) rootView, serviceTitleIndicator,
                    studyHistory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
