/*
 * Wraps the record data item layout in a holder of typed views. inflate builds the view tree and
 * may add it to a parent, then bind looks up four children by ID and stores them with the root.
 * The container field is not looked up: it is the root view itself cast to ConstraintLayout, so
 * rootView and container name the same object.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbTrainingRecordDataItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView detail;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView title;

    public JpbTrainingRecordDataItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull TextView detail,
            @NonNull ImageView icon, @NonNull TextView status, @NonNull TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.detail = detail;
        this.icon = icon;
        this.status = status;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTrainingRecordDataItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbTrainingRecordDataItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout params; attaching
        // happens through addView below, which keeps bind's input the layout root.
        View root = inflater.inflate(R.layout.jpb_training_record_data_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbTrainingRecordDataItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root doubles as the container, so no ID lookup or missing-view check applies to
            // it; a root of another type throws ClassCastException here, before any child lookup.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // Updating id before each lookup means a break leaves it holding the first absent ID;
            // if detail and icon exist but status does not, the message names status and title is
            // never searched.
            id = R.id.detail;
            TextView detail = rootView.findViewById(id);
            if (detail == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = rootView.findViewById(id);
            if (status == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new JpbTrainingRecordDataItemBinding((ConstraintLayout) rootView, container,
                    detail, icon, status, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
