/*
 * Binds the assistant_group_study_data_item layout, whose root is a ShadowLinearLayout holding two
 * text views, data_name and data_value. inflate loads the layout and bind fetches both texts by
 * id, throwing a NullPointerException that names the first missing one. getRoot returns the root
 * with its ShadowLinearLayout type, so callers need no cast.
 */
package com.vallenix.android.module.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.assistant.R;
import com.vallenix.android.ui.shadow.ShadowLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class AssistantGroupStudyDataItemBinding implements ViewBinding {
    @NonNull
    public final ShadowLinearLayout rootView;

    @NonNull
    public final TextView dataName;

    @NonNull
    public final TextView dataValue;

    public AssistantGroupStudyDataItemBinding(@NonNull ShadowLinearLayout rootView,
            @NonNull TextView dataName, @NonNull TextView dataValue) {
        this.rootView = rootView;
        this.dataName = dataName;
        this.dataValue = dataValue;
    }

    @Override
    @NonNull
    public ShadowLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AssistantGroupStudyDataItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent; use the three-argument form with the target
        // parent when the root's layout_ attributes must take effect.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AssistantGroupStudyDataItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.assistant_group_study_data_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AssistantGroupStudyDataItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.data_name;
            TextView dataName = (TextView) rootView.findViewById(id);
            if (dataName == null) {
                break missingId;
            }

            id = R.id.data_value;
            TextView dataValue = (TextView) rootView.findViewById(id);
            if (dataValue == null) {
                break missingId;
            }

            // This cast requires the root to be a ShadowLinearLayout; binding any other view whose
            // two ids resolve throws ClassCastException here rather than the missing-view error.
            return new AssistantGroupStudyDataItemBinding((ShadowLinearLayout) rootView, dataName,
                    dataValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
