/*
 * Holds typed references to the LinearLayout root of the essay_my_answer_panel layout, to a
 * TextView and to a SubsamplingScaleImageView. inflate creates the tree and passes its root to
 * bind. bind finds the two views by ID, the TextView first, and either returns an instance with
 * both set or throws NullPointerException naming the missing one.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayMyAnswerPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView myAnswerView;

    @NonNull
    public final SubsamplingScaleImageView questionAnswerSmartpen;

    public EssayMyAnswerPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView myAnswerView, @NonNull SubsamplingScaleImageView questionAnswerSmartpen) {
        this.rootView = rootView;
        this.myAnswerView = myAnswerView;
        this.questionAnswerSmartpen = questionAnswerSmartpen;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EssayMyAnswerPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EssayMyAnswerPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the caller's flag below, so inflate always returns the panel's own
        // root for bind.
        View root = inflater.inflate(R.layout.essay_my_answer_panel, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EssayMyAnswerPanelBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so the error names the first view that could not be
        // found.
        int id;
        missingId: {
            id = R.id.my_answer_view;
            TextView myAnswerView = rootView.findViewById(R.id.my_answer_view);
            if (myAnswerView == null) {
                break missingId;
            }

            id = R.id.question_answer_smartpen;
            SubsamplingScaleImageView questionAnswerSmartpen = rootView.findViewById(R.id.question_answer_smartpen);
            if (questionAnswerSmartpen == null) {
                // A missing question_answer_smartpen is reported only after my_answer_view was
                // found; if both are absent, only my_answer_view is named.
                break missingId;
            }

            // Fails with ClassCastException unless the root is a LinearLayout.
            return new EssayMyAnswerPanelBinding((LinearLayout) rootView, myAnswerView,
                    questionAnswerSmartpen);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
