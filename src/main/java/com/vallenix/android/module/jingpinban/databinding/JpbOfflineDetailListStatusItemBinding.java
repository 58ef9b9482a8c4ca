/*
 * Binds R.layout.jpb_offline_detail_list_status_item to typed fields for its root and six children
 * found by id. The inflate methods build the view tree and pass its root to bind. bind looks up
 * the children in order, throws on the first absent one, and otherwise builds the instance. Unlike
 * the other fields, itemLayout is not looked up: it is the root view itself, so it and rootLayout
 * reference one object.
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

public final class JpbOfflineDetailListStatusItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView exerciseTitle;

    /**
     * Same object as rootLayout; bind sets both from rootView.
     */
    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final View listItemDivider;

    @NonNull
    public final TextView questionCount;

    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final TextView time;

    /**
     * Assigns each argument unchanged; only bind guarantees the non-null contract.
     */
    public JpbOfflineDetailListStatusItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView actionText,
            @NonNull TextView exerciseTitle,
            @NonNull ConstraintLayout itemLayout,
            @NonNull View listItemDivider,
            @NonNull TextView questionCount,
            @NonNull ImageView rightArrow,
            @NonNull TextView time
    ) {
        this.rootLayout = rootLayout;
        this.actionText = actionText;
        this.exerciseTitle = exerciseTitle;
        this.itemLayout = itemLayout;
        this.listItemDivider = listItemDivider;
        this.questionCount = questionCount;
        this.rightArrow = rightArrow;
        this.time = time;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbOfflineDetailListStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineDetailListStatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_offline_detail_list_status_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineDetailListStatusItemBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Breaking out of this labeled block with id holding the failed lookup's id skips the
        // return and leads to the throw.
        missingId: {
            id = R.id.action_text;
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.exercise_title;
            TextView exerciseTitle = rootView.findViewById(id);
            if (exerciseTitle == null) {
                break missingId;
            }

            // Needs no null check because rootView itself is used; the cast throws
            // ClassCastException if the root is not a ConstraintLayout, before the remaining
            // lookups run.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            id = R.id.list_item_divider;
            View listItemDivider = rootView.findViewById(id);
            if (listItemDivider == null) {
                break missingId;
            }

            id = R.id.question_count;
            TextView questionCount = rootView.findViewById(id);
            if (questionCount == null) {
                break missingId;
            }

            id = R.id.right_arrow;
            ImageView rightArrow = rootView.findViewById(id);
            if (rightArrow == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            // The same rootView is passed here as rootLayout and was taken above as itemLayout.
            return new JpbOfflineDetailListStatusItemBinding((ConstraintLayout) rootView, actionText,
                    exerciseTitle, itemLayout, listItemDivider, questionCount, rightArrow,
                    time);
        }
        // For example, if R.id.time is the only missing view, all earlier lookups pass and the
        // message names the time id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
