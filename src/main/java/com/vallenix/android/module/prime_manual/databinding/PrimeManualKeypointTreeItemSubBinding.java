/*
 * Wraps a nested keypoint row whose ConstraintLayout root holds two TextViews, finish_count and
 * subtitle. inflate builds the layout and calls bind, which returns a binding only when both views
 * are found.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.prime_manual.R;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualKeypointTreeItemSubBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView finishCount;

    @NonNull
    public final TextView subtitle;

    /**
     * There are no checks here; bind is the route that ensures both references are non-null.
     */
    public PrimeManualKeypointTreeItemSubBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                                  @androidx.annotation.NonNull TextView finishCount,
                                                  @androidx.annotation.NonNull TextView subtitle) {
        this.rootView = rootView;
        this.finishCount = finishCount;
        this.subtitle = subtitle;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the inflater applies no container layout params to the root.
     */
    @androidx.annotation.NonNull

    public static PrimeManualKeypointTreeItemSubBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done by addView after inflation and never by the inflater, so the view passed
     * to bind is always the new root. A true attachToParent with a null parent fails at addView.
     */
    @androidx.annotation.NonNull

    public static PrimeManualKeypointTreeItemSubBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                                @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.prime_manual_keypoint_tree_item_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull

    public static PrimeManualKeypointTreeItemSubBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // If finish_count is present but subtitle is not, the break leaves id at R.id.subtitle and
        // the exception names subtitle. If finish_count is absent, it is reported before subtitle
        // is even looked up.
        missingId:
        {
            id = R.id.finish_count;
            TextView finishCount = rootView.findViewById(id);
            if (finishCount == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a ConstraintLayout.
            return new PrimeManualKeypointTreeItemSubBinding((ConstraintLayout) rootView, finishCount, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
