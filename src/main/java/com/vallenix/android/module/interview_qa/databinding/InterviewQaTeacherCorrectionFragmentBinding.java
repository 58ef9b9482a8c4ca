/*
 * Wraps a layout whose only bound view is its FrameLayout root. bind casts that root and stores
 * the same object as both rootView and container, and no child lookups happen, so a missing-id
 * error cannot arise.
 */
package com.vallenix.android.module.interview_qa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.interview_qa.R;

import androidx.viewbinding.ViewBinding;

public final class InterviewQaTeacherCorrectionFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    public InterviewQaTeacherCorrectionFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InterviewQaTeacherCorrectionFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InterviewQaTeacherCorrectionFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching and then added to parent only when attachToParent
        // is true. That case requires a non-null parent.
        View root = inflater.inflate(R.layout.interview_qa_teacher_correction_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InterviewQaTeacherCorrectionFragmentBinding bind(@NonNull View rootView) {
        // Fails with a NullPointerException whose message is "rootView" before the cast is
        // attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is itself the container.
        FrameLayout container = (FrameLayout) rootView;

        // Passes the same instance twice, so rootView and container refer to one view in any
        // binding built here.
        return new InterviewQaTeacherCorrectionFragmentBinding(container, container);
    }
}
