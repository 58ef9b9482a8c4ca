/*
 * View binding for the capability section: a ConstraintLayout root holding a LinearLayout
 * container for item rows, a no-changes text, a title and a description text. Either inflate the
 * layout through an inflate method or bind an existing view; both end in bind, which fetches each
 * child once and throws with the missing view's resource name if any is absent.
 */
package com.vallenix.android.shenlun.trainingcamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.shenlun.trainingcamp.R;

import androidx.viewbinding.ViewBinding;

/**
 * The final fields give direct access to the section's views after a single lookup pass in bind.
 */
public final class ShenlunCampCapacityViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This LinearLayout is only a container here; filling it with rows is left to the callers.
     */
    @NonNull
    public final LinearLayout capacityItems;

    @NonNull
    public final TextView capacityNoChanges;

    @NonNull
    public final TextView capacityTitle;

    @NonNull
    public final TextView reportCapacityDescView;

    public ShenlunCampCapacityViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout capacityItems, @NonNull TextView capacityNoChanges,
            @NonNull TextView capacityTitle, @NonNull TextView reportCapacityDescView) {
        this.rootView = rootView;
        this.capacityItems = capacityItems;
        this.capacityNoChanges = capacityNoChanges;
        this.capacityTitle = capacityTitle;
        this.reportCapacityDescView = reportCapacityDescView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShenlunCampCapacityViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent yields a detached root with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShenlunCampCapacityViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is turned off during inflation and done by hand below, so the parent only
        // supplies layout params here.
        View root = inflater.inflate(R.layout.shenlun_camp_capacity_view, parent, false);
        if (attachToParent) {
            // A non-null parent is needed when attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShenlunCampCapacityViewBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing id is reported.
        int id;
        // Each null lookup breaks out of this labeled block, skipping the return, and id keeps the
        // value of the view that failed.
        missingId: {
            id = R.id.capacity_items;
            LinearLayout capacityItems = rootView.findViewById(id);
            if (capacityItems == null) {
                break missingId;
            }

            id = R.id.capacity_no_changes;
            TextView capacityNoChanges = rootView.findViewById(id);
            if (capacityNoChanges == null) {
                break missingId;
            }

            id = R.id.capacity_title;
            TextView capacityTitle = rootView.findViewById(id);
            if (capacityTitle == null) {
                break missingId;
            }

            id = R.id.report_capacity_desc_view;
            TextView reportCapacityDescView = rootView.findViewById(id);
            if (reportCapacityDescView == null) {
                break missingId;
            }

            // A ClassCastException results here if the given root is not a ConstraintLayout.
            return new ShenlunCampCapacityViewBinding((ConstraintLayout) rootView, capacityItems,
                    capacityNoChanges, capacityTitle, reportCapacityDescView);
        }
        // getResourceName yields the readable id name used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
