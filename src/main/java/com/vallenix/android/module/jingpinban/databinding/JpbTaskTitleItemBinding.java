/*
 * Binds the task title row layout to typed final fields. The layout is a ConstraintLayout with a
 * calendar image, date and time texts and a TaskFilterView. inflate inflates the layout and hands
 * the root to bind, which finds the four children by id in order and builds the instance only when
 * all are present.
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

public final class JpbTaskTitleItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView calendar;
    @NonNull
    public final TextView date;
    @NonNull
    public final TaskFilterView taskFilterView;
    @NonNull
    public final TextView time;

    public JpbTaskTitleItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView calendar, @NonNull TextView date, @NonNull TaskFilterView taskFilterView, @NonNull TextView time) {
        this.rootView = rootView;
        this.calendar = calendar;
        this.date = date;
        this.taskFilterView = taskFilterView;
        this.time = time;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTaskTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * When attachToParent is true, addView runs after inflation with attachToRoot false, and bind
     * follows. The returned binding therefore refers to the same root that was added, and the
     * parent must be non-null in that case.
     */
    @NonNull
    public static JpbTaskTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_task_title_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets i before calling findViewById. The first null leaves i at that id, skips
     * the remaining checks and reaches the error path. For example, if only task_filter_view is
     * missing, calendar and date resolve and the message then names task_filter_view. The root
     * must be a ConstraintLayout for the final cast.
     */
    @NonNull
    public static JpbTaskTitleItemBinding bind(@NonNull View rootView) {
        String missingId;
        int i = R.id.calendar;
        ImageView calendar = (ImageView) rootView.findViewById(i);
        if (calendar != null) {
            i = R.id.date;
            TextView date = (TextView) rootView.findViewById(i);
            if (date != null) {
                i = R.id.task_filter_view;
                TaskFilterView taskFilterView = (TaskFilterView) rootView.findViewById(i);
                if (taskFilterView != null) {
                    i = R.id.time;
                    TextView time = (TextView) rootView.findViewById(i);
                    if (time != null) {
                        return new JpbTaskTitleItemBinding((ConstraintLayout) rootView, calendar, date, taskFilterView, time);
                    }
                }
            }
        }
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
