/*
 * Wraps the search paper list item layout: a ConstraintLayout root holding one UbbView for the
 * paper title. inflate creates the layout and returns the result of bind, which finds that single
 * child and throws if it is absent.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.prime_manual.R;
import com.vallenix.android.ubb.UbbView;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualSearchPaperListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final UbbView paperTitleView;

    public PrimeManualSearchPaperListItemBinding(@NonNull ConstraintLayout rootView, @NonNull UbbView paperTitleView) {
        this.rootView = rootView;
        this.paperTitleView = paperTitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrimeManualSearchPaperListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrimeManualSearchPaperListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only contributes layout parameters here. The view is attached separately
        // below, and parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.prime_manual_search_paper_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrimeManualSearchPaperListItemBinding bind(@NonNull View rootView) {
        int id = R.id.paper_title_view;
        UbbView paperTitleView = rootView.findViewById(id);
        // With only one child there is no labelled block; a null lookup throws at once, naming the
        // ID by its resource name.
        if (paperTitleView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return new PrimeManualSearchPaperListItemBinding((ConstraintLayout) rootView, paperTitleView);
    }
}
