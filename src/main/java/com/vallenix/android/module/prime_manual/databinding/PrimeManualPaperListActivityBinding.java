/*
 * Binds the paper list screen's ConstraintLayout root and its single required child, a TitleBar
 * with id title_bar. inflate creates the layout detached, adds it to the parent by hand if asked,
 * and hands it to bind. bind resolves title_bar or throws.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.prime_manual.R;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualPaperListActivityBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    /**
     * rootCopy holds the same object as rootView, both taken from the view passed to bind, so the
     * two fields always refer to one view.
     */
    @NonNull
    public final ConstraintLayout rootCopy;

    @NonNull
    public final TitleBar titleBar;

    public PrimeManualPaperListActivityBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                                @androidx.annotation.NonNull ConstraintLayout rootCopy,
                                                @androidx.annotation.NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.rootCopy = rootCopy;
        this.titleBar = titleBar;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull

    public static PrimeManualPaperListActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The inflater never attaches, so bind
     * gets the inflated root.
     */
    @androidx.annotation.NonNull

    public static PrimeManualPaperListActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                              @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.prime_manual_paper_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull

    public static PrimeManualPaperListActivityBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId:
        {
            // This field is taken by casting the root itself rather than by an id lookup, so it
            // can never be absent. A root that is not a ConstraintLayout throws ClassCastException
            // here, before any lookup.
            ConstraintLayout rootCopy = (ConstraintLayout) rootView;

            // This is the only lookup; if title_bar is absent, the exception names it.
            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            return new PrimeManualPaperListActivityBinding((ConstraintLayout) rootView, rootCopy, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
