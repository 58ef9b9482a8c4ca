/*
 * Binds the views of the jpb_offline_task_title_today_item layout: the back icon and back-to-today
 * row, the date and time texts, the no-today-task image, hint and Group. Either inflate overload
 * inflates the layout and hands its root to bind, and bind can also be called on an existing root.
 * bind returns a fully filled binding or throws NullPointerException naming the first view ID it
 * could not find.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineTaskTitleTodayItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Declared as a TextView, so it is driven through text and drawable setters, not ImageView
     * methods.
     */
    @NonNull
    public final TextView backIcon;

    @NonNull
    public final LinearLayout backToday;

    @NonNull
    public final TextView date;

    @NonNull
    public final ImageView noTodayTask;

    /**
     * A ConstraintLayout Group. Changing its visibility applies the same visibility to every view
     * it references in the layout, so those views can be shown or hidden with one call.
     */
    @NonNull
    public final Group noTodayTaskGroup;

    @NonNull
    public final TextView noTodayTaskHint;

    @NonNull
    public final TextView time;

    public JpbOfflineTaskTitleTodayItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView backIcon, @NonNull LinearLayout backToday, @NonNull TextView date,
            @NonNull ImageView noTodayTask, @NonNull Group noTodayTaskGroup,
            @NonNull TextView noTodayTaskHint, @NonNull TextView time) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.backToday = backToday;
        this.date = date;
        this.noTodayTask = noTodayTask;
        this.noTodayTaskGroup = noTodayTaskGroup;
        this.noTodayTaskHint = noTodayTaskHint;
        this.time = time;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineTaskTitleTodayItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root has no container layout params and is not attached; the
        // caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineTaskTitleTodayItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the call returns the layout root that bind needs, and
        // attaches with addView only on request. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.jpb_offline_task_title_today_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineTaskTitleTodayItemBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below, reporting its ID.
        int id;
        missingId: {
            // Each lookup first sets id, so when any check breaks out, id names the first view in
            // this order that is missing. Wrong view types fail at the cast with
            // ClassCastException.
            id = R.id.back_icon;
            TextView backIcon = ((TextView) rootView.findViewById(id));
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.back_today;
            LinearLayout backToday = ((LinearLayout) rootView.findViewById(id));
            if (backToday == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ((TextView) rootView.findViewById(id));
            if (date == null) {
                break missingId;
            }

            id = R.id.no_today_task;
            ImageView noTodayTask = ((ImageView) rootView.findViewById(id));
            if (noTodayTask == null) {
                break missingId;
            }

            id = R.id.no_today_task_group;
            Group noTodayTaskGroup = ((Group) rootView.findViewById(id));
            if (noTodayTaskGroup == null) {
                break missingId;
            }

            id = R.id.no_today_task_hint;
            TextView noTodayTaskHint = ((TextView) rootView.findViewById(id));
            if (noTodayTaskHint == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ((TextView) rootView.findViewById(id));
            if (time == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The root itself must be a
            // ConstraintLayout, or this cast throws ClassCastException.
            return new JpbOfflineTaskTitleTodayItemBinding((ConstraintLayout) rootView, backIcon,
                    backToday, date, noTodayTask, noTodayTaskGroup, noTodayTaskHint, time);
        }
        // Maps the failing numeric ID to its package:id/name resource name so the exception
        // reports which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
