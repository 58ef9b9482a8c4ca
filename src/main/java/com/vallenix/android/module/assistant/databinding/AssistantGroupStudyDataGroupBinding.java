/*
 * Binds the assistant_group_study_data_group layout: a data_item_list recycler, a title text and a
 * title_label view under a ConstraintLayout root. Either inflate method passes the freshly
 * inflated root to bind, which looks up each child once and stores it in a final field. If any of
 * the three is absent, bind throws a NullPointerException naming it instead of returning a partial
 * binding.
 */
package com.vallenix.android.module.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.assistant.R;

import androidx.viewbinding.ViewBinding;

public final class AssistantGroupStudyDataGroupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView dataItemList;

    @NonNull
    public final TextView title;

    /**
     * Typed as plain View: bind looks it up without a cast, so any view class under title_label is
     * accepted.
     */
    @NonNull
    public final View titleLabel;

    public AssistantGroupStudyDataGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView dataItemList, @NonNull TextView title,
            @NonNull View titleLabel) {
        this.rootView = rootView;
        this.dataItemList = dataItemList;
        this.title = title;
        this.titleLabel = titleLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AssistantGroupStudyDataGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AssistantGroupStudyDataGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.assistant_group_study_data_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AssistantGroupStudyDataGroupBinding bind(@NonNull View rootView) {
        int id;
        // Checked in the order data_item_list, title, title_label; for example, with title
        // missing, the recycler is found, the break leaves id at R.id.title, and the message names
        // title whether or not title_label exists.
        missingId: {
            id = R.id.data_item_list;
            RecyclerView dataItemList = (RecyclerView) rootView.findViewById(id);
            if (dataItemList == null) {
                break missingId;
            }

            // R.id.title is the same id other layouts in this module use, but findViewById
            // searches only rootView's own tree, so it cannot pick up another layout's title.
            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_label;
            View titleLabel = rootView.findViewById(id);
            if (titleLabel == null) {
                break missingId;
            }

            return new AssistantGroupStudyDataGroupBinding((ConstraintLayout) rootView, dataItemList,
                    title, titleLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
