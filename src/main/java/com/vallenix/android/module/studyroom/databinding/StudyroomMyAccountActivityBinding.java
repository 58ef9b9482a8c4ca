/*
 * Binds the studyroom_my_account_activity layout, whose only referenced view is the root
 * ConstraintLayout. That is why bind checks for null and casts instead of looking up any child id.
 */
package com.vallenix.android.module.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.studyroom.R;

import androidx.viewbinding.ViewBinding;

public final class StudyroomMyAccountActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public StudyroomMyAccountActivityBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static StudyroomMyAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StudyroomMyAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.studyroom_my_account_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudyroomMyAccountActivityBinding bind(@NonNull View rootView) {
        // The NonNull annotation does not stop a null at run time. This check turns a null into a
        // NullPointerException with the message rootView before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class fails here with ClassCastException.
        return new StudyroomMyAccountActivityBinding((ConstraintLayout) rootView);
    }
}
