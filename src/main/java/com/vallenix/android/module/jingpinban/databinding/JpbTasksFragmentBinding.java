/*
 * Binds the tasks fragment layout to typed final fields. The root is a ConstraintLayout holding an
 * app bar, a back image, an included list, a TasksHeaderView and a title bar with two texts.
 * inflate passes the inflated root to bind, which resolves the children by id and builds the
 * binding once all are found. The root also serves as contentLayout, so rootView and contentLayout
 * hold the same object. The included list is exposed as a nested LoadListViewBinding instead of a
 * plain view.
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
import com.vallenix.android.module.jingpinban.tasks.header.TasksHeaderView;
import com.vallenix.android.paging.databinding.LoadListViewBinding;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbTasksFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Found under R.id.load_list_container rather than an id matching the field name, and wrapped
     * by LoadListViewBinding.bind, so its children are reached through that nested binding.
     */
    @NonNull
    public final LoadListViewBinding listlayout;
    @NonNull
    public final TasksHeaderView tasksHeaderView;
    @NonNull
    public final ConstraintLayout titleBar;
    @NonNull
    public final TextView titleBarRightTitle;
    @NonNull
    public final TextView titleBarTitle;

    public JpbTasksFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbarLayout, @NonNull ImageView back, @NonNull ConstraintLayout contentLayout, @NonNull LoadListViewBinding listlayout, @NonNull TasksHeaderView tasksHeaderView, @NonNull ConstraintLayout titleBar, @NonNull TextView titleBarRightTitle, @NonNull TextView titleBarTitle) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.back = back;
        this.contentLayout = contentLayout;
        this.listlayout = listlayout;
        this.tasksHeaderView = tasksHeaderView;
        this.titleBar = titleBar;
        this.titleBarRightTitle = titleBarRightTitle;
        this.titleBarTitle = titleBarTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTasksFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates with the parent only for LayoutParams, attaches the root when attachToParent is
     * true (which needs a non-null parent), and then binds that same root.
     */
    @NonNull
    public static JpbTasksFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_tasks_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up, in this order: appbar_layout, back, load_list_container, tasks_header_view,
     * title_bar, title_bar_right_title, title_bar_title. Each step runs only if the previous one
     * found its view, so the first missing id is the one reported.
     */
    @NonNull
    public static JpbTasksFragmentBinding bind(@NonNull View rootView) {
        String missingId;
        int i = R.id.appbar_layout;
        AppBarLayout appbarLayout = (AppBarLayout) rootView.findViewById(i);
        if (appbarLayout != null) {
            i = R.id.back;
            ImageView back = (ImageView) rootView.findViewById(i);
            if (back != null) {
                // No lookup happens for contentLayout: the root cast to ConstraintLayout is used
                // directly. i still holds R.id.back here until the next lookup changes it, and the
                // root must be a ConstraintLayout.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                i = R.id.load_list_container;
                View listlayout = rootView.findViewById(i);
                if (listlayout != null) {
                    // The include is wrapped as soon as it is found, before the header and title
                    // lookups. That wrapping has already happened if a later id turns out to be
                    // missing and bind throws.
                    LoadListViewBinding binding = LoadListViewBinding.bind(listlayout);
                    i = R.id.tasks_header_view;
                    TasksHeaderView tasksHeaderView = (TasksHeaderView) rootView.findViewById(i);
                    if (tasksHeaderView != null) {
                        i = R.id.title_bar;
                        ConstraintLayout titleBar = (ConstraintLayout) rootView.findViewById(i);
                        if (titleBar != null) {
                            i = R.id.title_bar_right_title;
                            TextView titleBarRightTitle = (TextView) rootView.findViewById(i);
                            if (titleBarRightTitle != null) {
                                i = R.id.title_bar_title;
                                TextView titleBarTitle = (TextView) rootView.findViewById(i);
                                if (titleBarTitle != null) {
                                    // contentLayout is passed both as the root and as the
                                    // contentLayout argument, which is why those two fields refer
                                    // to one view.
                                    return new JpbTasksFragmentBinding(contentLayout, appbarLayout, back, contentLayout, binding, tasksHeaderView, titleBar, titleBarRightTitle, titleBarTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // If title_bar_title alone is missing, the six earlier lookups succeed. i is left at
        // R.id.title_bar_title, and the message ends with that id's package:type/entry name.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
