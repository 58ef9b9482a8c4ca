/*
 * Wraps the teacher_unassigned layout, whose root is a ShadowLinearLayout containing a tip
 * TextView. inflate builds the layout and defers to bind, which finds the tip view and builds the
 * binding.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.prime_manual.R;
import com.vallenix.android.ui.shadow.ShadowLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualTeacherUnassignedViewBinding implements ViewBinding {
    @NonNull
    public final ShadowLinearLayout rootView;
    /**
     * Refers to the same object as rootView, since bind takes both from the root view.
     */
    @NonNull
    public final ShadowLinearLayout containerView;
    @NonNull
    public final TextView tipView;

    public PrimeManualTeacherUnassignedViewBinding(@NonNull ShadowLinearLayout rootView, @NonNull ShadowLinearLayout containerView, @NonNull TextView tipView) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.tipView = tipView;
    }

    @Override
    @NonNull
    public ShadowLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrimeManualTeacherUnassignedViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrimeManualTeacherUnassignedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is not attached during inflation. The next step adds it only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.prime_manual_teacher_unassigned_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrimeManualTeacherUnassignedViewBinding bind(@NonNull View rootView) {
        // No lookup is made for the container because the root itself is the container. This cast
        // fails with ClassCastException if the root is of another type.
        ShadowLinearLayout containerView = (ShadowLinearLayout) rootView;
        int id = R.id.tip;
        TextView tipView = rootView.findViewById(id);
        if (tipView == null) {
            // Turns the missing tip ID into its resource name for the exception text.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new PrimeManualTeacherUnassignedViewBinding((ShadowLinearLayout) rootView, containerView, tipView);
    }
}
