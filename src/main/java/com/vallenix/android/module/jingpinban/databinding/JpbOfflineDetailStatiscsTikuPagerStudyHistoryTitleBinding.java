/*
 * Binds R.layout.jpb_offline_detail_statiscs_tiku_pager_study_history_title to its root and three
 * children: an ImageView, a TaskFilterView and a TextView. The inflate methods build the tree and
 * pass its root to bind. bind looks up the three children in order and throws on the first absent
 * one. These three ids and types match three fields of the tiku pager item binding, which adds a
 * divider and a ViewPager.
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

public final class JpbOfflineDetailStatiscsTikuPagerStudyHistoryTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView serviceTitleIcon;

    /**
     * Must be the module's TaskFilterView; a view of another type under R.id.task_filter_view
     * makes bind throw ClassCastException.
     */
    @NonNull
    public final TaskFilterView taskFilterView;

    @NonNull
    public final TextView taskTitle;

    public JpbOfflineDetailStatiscsTikuPagerStudyHistoryTitleBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView serviceTitleIcon,
            @NonNull TaskFilterView taskFilterView,
            @NonNull TextView taskTitle
    ) {
        this.rootLayout = rootLayout;
        this.serviceTitleIcon = serviceTitleIcon;
        this.taskFilterView = taskFilterView;
        this.taskTitle = taskTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbOfflineDetailStatiscsTikuPagerStudyHistoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineDetailStatiscsTikuPagerStudyHistoryTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_offline_detail_statiscs_tiku_pager_study_history_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineDetailStatiscsTikuPagerStudyHistoryTitleBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A null lookup breaks out with id naming that view; only success on all three lookups
        // reaches the return.
        missingId: {
            id = R.id.service_title_icon;
            ImageView serviceTitleIcon = rootView.findViewById(id);
            if (serviceTitleIcon == null) {
                break missingId;
            }

            id = R.id.task_filter_view;
            TaskFilterView taskFilterView = rootView.findViewById(id);
            if (taskFilterView == null) {
                break missingId;
            }

            id = R.id.task_title;
            TextView taskTitle = rootView.findViewById(id);
            if (taskTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new JpbOfflineDetailStatiscsTikuPagerStudyHistoryTitleBinding(
                    (ConstraintLayout) rootView, serviceTitleIcon, taskFilterView, taskTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
