/*
 * Binds the back and search icons, the loading image, the title text, the title bar, the
 * PullDownRefreshLayout and the RecyclerView of the jpb_offline_tasks_page layout into final
 * fields. Either inflate overload inflates the layout and passes its root to bind, and bind can
 * also be applied to an existing root. taskList is not looked up: bind uses the root itself for
 * it. Every other view is checked in a fixed order, and the first one that is missing triggers a
 * NullPointerException carrying its resource name.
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
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.paging2.pulldownrefresh.PullDownRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineTasksPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    /**
     * Typed as the project's PullDownRefreshLayout from the paging2 package, so its own refresh
     * API is callable directly.
     */
    @NonNull
    public final PullDownRefreshLayout pullDownRefreshLayout;

    @NonNull
    public final ImageView search;

    /**
     * The same object as rootView, since bind assigns the root to it instead of searching for a
     * child.
     */
    @NonNull
    public final ConstraintLayout taskList;

    /**
     * Typed as RecyclerView, so the caller attaches its adapter and layout manager here.
     */
    @NonNull
    public final RecyclerView taskRecyclerView;

    @NonNull
    public final TextView taskTitle;

    @NonNull
    public final ConstraintLayout taskTitleBar;

    @NonNull
    public final ImageView tasksLoading;

    public JpbOfflineTasksPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull PullDownRefreshLayout pullDownRefreshLayout, @NonNull ImageView search,
            @NonNull ConstraintLayout taskList, @NonNull RecyclerView taskRecyclerView,
            @NonNull TextView taskTitle, @NonNull ConstraintLayout taskTitleBar,
            @NonNull ImageView tasksLoading) {
        this.rootView = rootView;
        this.back = back;
        this.pullDownRefreshLayout = pullDownRefreshLayout;
        this.search = search;
        this.taskList = taskList;
        this.taskRecyclerView = taskRecyclerView;
        this.taskTitle = taskTitle;
        this.taskTitleBar = taskTitleBar;
        this.tasksLoading = tasksLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineTasksPageBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no container layout params and no attachment; the caller adds
        // getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineTasksPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false so that this call returns the layout root for bind. Attaching is
        // done separately and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.jpb_offline_tasks_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineTasksPageBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below, reporting its ID.
        int id;
        missingId: {
            // id is updated before each lookup, so a break leaves it naming the first view missing
            // in this order. A view of an unexpected type fails at its cast with
            // ClassCastException.
            id = R.id.back;
            ImageView back = ((ImageView) rootView.findViewById(id));
            if (back == null) {
                break missingId;
            }

            id = R.id.pull_down_refresh_layout;
            PullDownRefreshLayout pullDownRefreshLayout = ((PullDownRefreshLayout) rootView.findViewById(id));
            if (pullDownRefreshLayout == null) {
                break missingId;
            }

            id = R.id.search;
            ImageView search = ((ImageView) rootView.findViewById(id));
            if (search == null) {
                break missingId;
            }

            // No lookup and no null check here: the root is the task list itself, and id is left
            // unchanged. A root that is not a ConstraintLayout throws ClassCastException at this
            // point.
            ConstraintLayout taskList = (ConstraintLayout) rootView;

            id = R.id.task_recycler_view;
            RecyclerView taskRecyclerView = ((RecyclerView) rootView.findViewById(id));
            if (taskRecyclerView == null) {
                break missingId;
            }

            id = R.id.task_title;
            TextView taskTitle = ((TextView) rootView.findViewById(id));
            if (taskTitle == null) {
                break missingId;
            }

            id = R.id.task_title_bar;
            ConstraintLayout taskTitleBar = ((ConstraintLayout) rootView.findViewById(id));
            if (taskTitleBar == null) {
                break missingId;
            }

            id = R.id.tasks_loading;
            ImageView tasksLoading = ((ImageView) rootView.findViewById(id));
            if (tasksLoading == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. taskList and rootView refer to the same
            // view.
            return new JpbOfflineTasksPageBinding((ConstraintLayout) rootView, back,
                    pullDownRefreshLayout, search, taskList, taskRecyclerView, taskTitle,
                    taskTitleBar, tasksLoading);
        }
        // Converts the failing numeric ID into its package:id/name resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
