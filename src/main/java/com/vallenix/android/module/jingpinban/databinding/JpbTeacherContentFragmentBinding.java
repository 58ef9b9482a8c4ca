/*
 * Binds the teacher content fragment layout, exposing only its ConstraintLayout root and no child
 * views.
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

public final class JpbTeacherContentFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public JpbTeacherContentFragmentBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTeacherContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates without attaching, adds the root to the parent only when attachToParent is true,
     * and then binds it. The parent must be non-null when attaching.
     */
    @NonNull
    public static JpbTeacherContentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_teacher_content_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no child ids to check, the only failures are a null rootView, reported as
     * NullPointerException with message "rootView", and a root that is not a ConstraintLayout,
     * reported as ClassCastException.
     */
    @NonNull
    public static JpbTeacherContentFragmentBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            return new JpbTeacherContentFragmentBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
