/*
 * Binds the assistant_group_subject_switcher_dialog layout, whose FrameLayout root holds a single
 * HeightLimitRecyclerView under subject_list. inflate loads the layout and passes its root to
 * bind, which fetches that one child. Without it, bind throws a NullPointerException naming
 * subject_list.
 */
package com.vallenix.android.module.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.assistant.R;
import com.vallenix.android.ui.recyclerview.HeightLimitRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class AssistantGroupSubjectSwitcherDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HeightLimitRecyclerView subjectList;

    public AssistantGroupSubjectSwitcherDialogBinding(@NonNull FrameLayout rootView,
            @NonNull HeightLimitRecyclerView subjectList) {
        this.rootView = rootView;
        this.subjectList = subjectList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AssistantGroupSubjectSwitcherDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AssistantGroupSubjectSwitcherDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.assistant_group_subject_switcher_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AssistantGroupSubjectSwitcherDialogBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, the labeled block keeps the same shape as the other bindings: a
        // break leaves id at R.id.subject_list for the error message.
        missingId: {
            id = R.id.subject_list;
            // A view found under subject_list that is not a HeightLimitRecyclerView makes this
            // cast throw ClassCastException before the null check is reached.
            HeightLimitRecyclerView subjectList = (HeightLimitRecyclerView) rootView.findViewById(id);
            if (subjectList == null) {
                break missingId;
            }

            return new AssistantGroupSubjectSwitcherDialogBinding((FrameLayout) rootView,
                    subjectList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
