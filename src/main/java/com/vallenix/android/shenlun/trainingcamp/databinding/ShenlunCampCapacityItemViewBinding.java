/*
 * View binding for a single capability row: a ConstraintLayout root with an icon, a Space that
 * marks the icon's position, a name text and a CapacityProgressView. Both inflate methods delegate
 * to bind, which looks up the four children once and either returns a binding holding them all or
 * throws naming the first id it could not find.
 */
package com.vallenix.android.shenlun.trainingcamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.shenlun.trainingcamp.R;
import com.vallenix.android.shenlun.trainingcamp.report.CapacityProgressView;

import androidx.viewbinding.ViewBinding;

/**
 * The fields are final and filled only by the constructor, so the binding always refers to the
 * children of one root.
 */
public final class ShenlunCampCapacityItemViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView capacityIcon;

    @NonNull
    public final Space capacityIconPos;

    @NonNull
    public final TextView capacityName;

    @NonNull
    public final CapacityProgressView capacityProgress;

    public ShenlunCampCapacityItemViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView capacityIcon, @NonNull Space capacityIconPos,
            @NonNull TextView capacityName, @NonNull CapacityProgressView capacityProgress) {
        this.rootView = rootView;
        this.capacityIcon = capacityIcon;
        this.capacityIconPos = capacityIconPos;
        this.capacityName = capacityName;
        this.capacityProgress = capacityProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShenlunCampCapacityItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is inflated detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShenlunCampCapacityItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the parent only supplies layout params, and the manual
        // addView below does the attaching.
        View root = inflater.inflate(R.layout.shenlun_camp_capacity_item_view, parent, false);
        // A true flag with a null parent fails at this call, so attaching requires a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShenlunCampCapacityItemViewBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing id is reported.
        int id;
        // Breaking out of this block jumps past the return to the throw below, with id still
        // holding the failed lookup's id.
        missingId: {
            id = R.id.capacity_icon;
            ImageView capacityIcon = rootView.findViewById(id);
            if (capacityIcon == null) {
                break missingId;
            }

            id = R.id.capacity_icon_pos;
            // The Space is resolved like any other required view, so removing it from the layout
            // makes bind throw.
            Space capacityIconPos = rootView.findViewById(id);
            if (capacityIconPos == null) {
                break missingId;
            }

            id = R.id.capacity_name;
            TextView capacityName = rootView.findViewById(id);
            if (capacityName == null) {
                break missingId;
            }

            id = R.id.capacity_progress;
            CapacityProgressView capacityProgress = rootView.findViewById(id);
            if (capacityProgress == null) {
                break missingId;
            }

            // The root is cast without a check, so it must be a ConstraintLayout.
            return new ShenlunCampCapacityItemViewBinding((ConstraintLayout) rootView, capacityIcon,
                    capacityIconPos, capacityName, capacityProgress);
        }
        // The id is resolved to its resource name to make the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
