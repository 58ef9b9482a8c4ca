/*
 * Binds the header layout R.layout.jpb_offline_detail_list_header_view to typed fields, one for
 * each required view. Callers either inflate the layout with one of the two inflate methods or
 * pass an already inflated view to bind. Both routes end in bind, which looks up twelve children
 * by id, casts the root to ConstraintLayout and calls the constructor. An instance keeps no state
 * beyond the public final view references. A layout lacking any of the twelve ids makes bind throw
 * before any instance exists.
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
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineDetailListHeaderViewBinding implements ViewBinding {
    /**
     * Root of the inflated layout, and the object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Filled from the child with id R.id.bg, not an id matching this field's name, so renaming the
     * field leaves the lookup unchanged.
     */
    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView goLecture;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView indicator;

    /**
     * This is found by R.id.item inside the root. It is not rootLayout, which is the inflated root
     * itself.
     */
    @NonNull
    public final ConstraintLayout item;

    @NonNull
    public final ImageView right;

    @NonNull
    public final ConstraintLayout subHeader;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final RoundCornerButton tip;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView totalTime;

    /**
     * Stores each reference as given, without checks; only bind guarantees that every argument is
     * non-null and of the declared type.
     */
    public JpbOfflineDetailListHeaderViewBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView backgroundImage,
            @NonNull View divider,
            @NonNull TextView goLecture,
            @NonNull ImageView icon,
            @NonNull ImageView indicator,
            @NonNull ConstraintLayout item,
            @NonNull ImageView right,
            @NonNull ConstraintLayout subHeader,
            @NonNull TextView subtitle,
            @NonNull RoundCornerButton tip,
            @NonNull TextView title,
            @NonNull TextView totalTime
    ) {
        this.rootLayout = rootLayout;
        this.backgroundImage = backgroundImage;
        this.divider = divider;
        this.goLecture = goLecture;
        this.icon = icon;
        this.indicator = indicator;
        this.item = item;
        this.right = right;
        this.subHeader = subHeader;
        this.subtitle = subtitle;
        this.tip = tip;
        this.title = title;
        this.totalTime = totalTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static JpbOfflineDetailListHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * otherwise.
     */
    @NonNull
    public static JpbOfflineDetailListHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout parameters for the root from
        // parent, while attachment is left to the explicit addView below.
        View root = inflater.inflate(R.layout.jpb_offline_detail_list_header_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineDetailListHeaderViewBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Labeled block: each failed lookup breaks out of it with id still holding the missing
        // view's id, which skips the return and reaches the throw.
        missingId: {
            id = R.id.bg;
            // The generic findViewById casts to the assigned type, so a view of another type under
            // R.id.bg throws ClassCastException here instead of the missing-view error.
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.go_lecture;
            TextView goLecture = rootView.findViewById(id);
            if (goLecture == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.indicator;
            ImageView indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.item;
            ConstraintLayout item = rootView.findViewById(id);
            if (item == null) {
                break missingId;
            }

            id = R.id.right;
            ImageView right = rootView.findViewById(id);
            if (right == null) {
                break missingId;
            }

            id = R.id.sub_header;
            ConstraintLayout subHeader = rootView.findViewById(id);
            if (subHeader == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.tip;
            RoundCornerButton tip = rootView.findViewById(id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.total_time;
            TextView totalTime = rootView.findViewById(id);
            if (totalTime == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException
            // after all twelve lookups have passed.
            return new JpbOfflineDetailListHeaderViewBinding((ConstraintLayout) rootView, backgroundImage,
                    divider, goLecture, icon, indicator, item, right, subHeader, subtitle,
                    tip, title, totalTime);
        }
        // Turns the numeric id into its full resource name, so a missing total_time gives a name
        // ending in id/total_time; getResourceName throws Resources.NotFoundException for an id
        // these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
