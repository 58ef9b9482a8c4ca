/*
 * Holds typed references to the six views of the question list item layout, so callers can reach
 * the finish count, finish status, subtitle, expandable title and expand flag without looking up
 * IDs themselves. An instance comes either from inflate, which builds the layout and passes its
 * root to bind, or from bind called directly on an existing view tree. bind resolves every child
 * before it constructs anything, so a binding exists only when all five children were found.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.prime_manual.R;
import com.vallenix.android.ui.expandabletextview.ExpandableTextView;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualQuestionListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView finishCountView;
    @NonNull
    public final TextView finishStatusView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ExpandableTextView titleView;
    @NonNull
    public final ImageView titleExpandFlagView;

    public PrimeManualQuestionListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView finishCountView, @NonNull TextView finishStatusView, @NonNull TextView subtitleView, @NonNull ExpandableTextView titleView, @NonNull ImageView titleExpandFlagView) {
        this.rootView = rootView;
        this.finishCountView = finishCountView;
        this.finishStatusView = finishStatusView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.titleExpandFlagView = titleExpandFlagView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrimeManualQuestionListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrimeManualQuestionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false, so the parent only supplies layout
        // parameters. Attaching happens on the next line, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.prime_manual_question_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrimeManualQuestionListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so when a lookup returns null and the block is left,
        // id still holds the first missing ID. For example, if finish_status and title are both
        // absent, the message names finish_status because it is checked first.
        missingId: {
            id = R.id.finish_count;
            TextView finishCountView = rootView.findViewById(id);
            if (finishCountView == null) {
                break missingId;
            }
            id = R.id.finish_status;
            TextView finishStatusView = rootView.findViewById(id);
            if (finishStatusView == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitleView = rootView.findViewById(id);
            if (subtitleView == null) {
                break missingId;
            }
            id = R.id.title;
            com.vallenix.android.ui.expandabletextview.ExpandableTextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.title_expand_flag;
            ImageView titleExpandFlagView = rootView.findViewById(id);
            if (titleExpandFlagView == null) {
                break missingId;
            }
            // Casting the root assumes the layout's top-level element is a ConstraintLayout; any
            // other root type fails here with a ClassCastException.
            return new PrimeManualQuestionListItemBinding((ConstraintLayout) rootView, finishCountView, finishStatusView, subtitleView, titleView, titleExpandFlagView);
        }
        // This line is reached only through a break. The numeric ID is turned into its resource
        // name so the exception says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
