/*
 * Wraps the search question list item layout, exposing two UbbViews for the material and question
 * titles, a LinearLayout container and a source TextView, all under a ConstraintLayout root.
 * inflate creates the layout and passes the root to bind. bind looks up the four children in a
 * fixed order and constructs the binding only after all are found; otherwise it throws, naming the
 * first absent ID.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.prime_manual.R;
import com.vallenix.android.ubb.UbbView;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualSearchQuestionListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final UbbView materialTitleView;
    @NonNull
    public final LinearLayout questionContainer;
    @NonNull
    public final UbbView questionTitleView;
    @NonNull
    public final TextView sourceView;

    public PrimeManualSearchQuestionListItemBinding(@NonNull ConstraintLayout rootView, @NonNull UbbView materialTitleView, @NonNull LinearLayout questionContainer, @NonNull UbbView questionTitleView, @NonNull TextView sourceView) {
        this.rootView = rootView;
        this.materialTitleView = materialTitleView;
        this.questionContainer = questionContainer;
        this.questionTitleView = questionTitleView;
        this.sourceView = sourceView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrimeManualSearchQuestionListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrimeManualSearchQuestionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, so parent gives only layout parameters. Passing
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.prime_manual_search_question_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrimeManualSearchQuestionListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set ahead of each lookup, and a null result breaks out with id still holding that
        // child's ID. If question_container and source_view are both absent, the exception names
        // question_container, since it is checked first.
        missingId: {
            id = R.id.material_title_view;
            UbbView materialTitleView = rootView.findViewById(id);
            if (materialTitleView == null) {
                break missingId;
            }
            id = R.id.question_container;
            LinearLayout questionContainer = rootView.findViewById(id);
            if (questionContainer == null) {
                break missingId;
            }
            id = R.id.question_title_view;
            UbbView questionTitleView = rootView.findViewById(id);
            if (questionTitleView == null) {
                break missingId;
            }
            id = R.id.source_view;
            TextView sourceView = rootView.findViewById(id);
            if (sourceView == null) {
                break missingId;
            }
            // The root cast requires the layout's top element to be a ConstraintLayout.
            return new PrimeManualSearchQuestionListItemBinding((ConstraintLayout) rootView, materialTitleView, questionContainer, questionTitleView, sourceView);
        }
        // getResourceName gives a readable name for the message instead of the raw integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
