/*
 * Holds the calendar and orange dot images, the date and time texts and the TaskFilterView of the
 * jpb_offline_task_title_item layout in final fields of one object. An instance comes from
 * inflate, which inflates the layout and passes its root to bind, or from bind called on an
 * existing root. bind either returns a complete binding or throws NullPointerException naming the
 * first view ID it failed to find.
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
import com.vallenix.android.module.jingpinban.tasks.filter.TaskFilterView;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineTaskTitleItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView calendar;

    @NonNull
    public final TextView date;

    @NonNull
    public final ImageView orangeDot;

    /**
     * Typed as the project's TaskFilterView, so that class's own methods can be called without a
     * cast.
     */
    @NonNull
    public final TaskFilterView taskFilterView;

    @NonNull
    public final TextView time;

    public JpbOfflineTaskTitleItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView calendar, @NonNull TextView date, @NonNull ImageView orangeDot,
            @NonNull TaskFilterView taskFilterView, @NonNull TextView time) {
        this.rootView = rootView;
        this.calendar = calendar;
        this.date = date;
        this.orangeDot = orangeDot;
        this.taskFilterView = taskFilterView;
        this.time = time;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineTaskTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no container layout params and stays detached
        // until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineTaskTitleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so the returned root is the layout's own root, which bind needs.
        // When attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.jpb_offline_task_title_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineTaskTitleItemBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below, reporting its ID.
        int id;
        missingId: {
            // Checked in fixed order, with id updated before each lookup, so a break leaves id
            // naming the first missing view. A view of the wrong type throws ClassCastException at
            // its cast instead.
            id = R.id.calendar;
            ImageView calendar = ((ImageView) rootView.findViewById(id));
            if (calendar == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ((TextView) rootView.findViewById(id));
            if (date == null) {
                break missingId;
            }

            id = R.id.orange_dot;
            ImageView orangeDot = ((ImageView) rootView.findViewById(id));
            if (orangeDot == null) {
                break missingId;
            }

            id = R.id.task_filter_view;
            TaskFilterView taskFilterView = ((TaskFilterView) rootView.findViewById(id));
            if (taskFilterView == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ((TextView) rootView.findViewById(id));
            if (time == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new JpbOfflineTaskTitleItemBinding((ConstraintLayout) rootView, calendar, date,
                    orangeDot, taskFilterView, time);
        }
        // Turns the failing numeric ID into its package:id/name resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
