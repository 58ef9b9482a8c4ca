/*
 * Binds the four children of a keypoint tree row (expand_icon, finish_count, sub_container and
 * title) and its ConstraintLayout root into final fields. Either inflate overload builds the row
 * and passes it to bind. bind returns a binding, or throws on the first child it cannot find.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.prime_manual.R;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualKeypointTreeItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView expandIcon;

    @NonNull
    public final TextView finishCount;

    /**
     * This LinearLayout reference is kept as is; adding any nested rows to it is up to the holder
     * of the binding.
     */
    @NonNull
    public final LinearLayout subContainer;

    @NonNull
    public final TextView title;

    public PrimeManualKeypointTreeItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                               @androidx.annotation.NonNull ImageView expandIcon, @androidx.annotation.NonNull TextView finishCount,
                                               @androidx.annotation.NonNull LinearLayout subContainer,
                                               @androidx.annotation.NonNull TextView title) {
        this.rootView = rootView;
        this.expandIcon = expandIcon;
        this.finishCount = finishCount;
        this.subContainer = subContainer;
        this.title = title;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the row detached and without a parent; the caller attaches getRoot() where needed.
     */
    @androidx.annotation.NonNull

    public static PrimeManualKeypointTreeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent lets its type decide the root's layout params, while attach stays false
     * so that bind receives the row root rather than the parent. parent must be non-null when
     * attachToParent is true.
     */
    @androidx.annotation.NonNull

    public static PrimeManualKeypointTreeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                             @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.prime_manual_keypoint_tree_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull

    public static PrimeManualKeypointTreeItemBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Lookups run in declaration order, and the first one that returns null breaks out with id
        // still holding that view's id. For example, if expand_icon and finish_count are found but
        // sub_container is not, the message names sub_container.
        missingId:
        {
            id = R.id.expand_icon;
            ImageView expandIcon = rootView.findViewById(id);
            if (expandIcon == null) {
                break missingId;
            }

            id = R.id.finish_count;
            TextView finishCount = rootView.findViewById(id);
            if (finishCount == null) {
                break missingId;
            }

            id = R.id.sub_container;
            LinearLayout subContainer = rootView.findViewById(id);
            if (subContainer == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new PrimeManualKeypointTreeItemBinding((ConstraintLayout) rootView, expandIcon,
                    finishCount, subContainer, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
