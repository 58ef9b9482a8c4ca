/*
 * Binds the tasks activity layout, whose FrameLayout root is exposed both as the root and as
 * tasksFragmentContainer, with no child lookups.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbTasksActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout tasksFragmentContainer;

    public JpbTasksActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tasksFragmentContainer) {
        this.rootView = rootView;
        this.tasksFragmentContainer = tasksFragmentContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTasksActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static JpbTasksActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_tasks_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Makes no id lookups, because the root view is itself the container, so both fields receive
     * the same FrameLayout object. A root of another type fails the cast with ClassCastException.
     */
    @NonNull
    public static JpbTasksActivityBinding bind(@NonNull View rootView) {
        // A null rootView throws NullPointerException with the message "rootView". This differs
        // from the other bindings' missing-id message because there is no child id to report.
        if (rootView != null) {
            FrameLayout frameLayout = (FrameLayout) rootView;
            return new JpbTasksActivityBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
