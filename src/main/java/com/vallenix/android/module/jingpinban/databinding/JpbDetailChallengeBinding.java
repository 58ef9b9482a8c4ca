/*
 * Wraps the root ConstraintLayout of R.layout.jpb_detail_challenge. No child views are bound by
 * ID, so bind only rejects a null view and casts it, and inflate builds the layout and, if asked,
 * attaches it to the parent before binding.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbDetailChallengeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public JpbDetailChallengeBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbDetailChallengeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbDetailChallengeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens in the next step.
        View root = inflater.inflate(R.layout.jpb_detail_challenge, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbDetailChallengeBinding bind(@NonNull View rootView) {
        // With no ID lookups, a null root is the only failure checked, and it is reported with the
        // message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than ConstraintLayout throws ClassCastException.
        return new JpbDetailChallengeBinding((ConstraintLayout) rootView);
    }
}
