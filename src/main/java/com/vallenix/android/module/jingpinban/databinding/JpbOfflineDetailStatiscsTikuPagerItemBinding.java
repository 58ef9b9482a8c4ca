/*
 * Binds R.layout.jpb_offline_detail_statiscs_tiku_pager_item to its root and five children found
 * by id, including a ViewPager, the module's TaskFilterView and a RoundCornerShadowLayout. Both
 * inflate methods create the tree and end in bind, which can also wrap an already inflated view.
 * bind checks the children in a fixed order and throws on the first absent one. Otherwise it
 * returns an instance whose final fields are its only state.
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
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.tasks.filter.TaskFilterView;
import com.vallenix.android.ui.RoundCornerShadowLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineDetailStatiscsTikuPagerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Must be a RoundCornerShadowLayout; a view of another type under R.id.round_corner_divider
     * makes bind throw ClassCastException.
     */
    @NonNull
    public final RoundCornerShadowLayout roundCornerDivider;

    @NonNull
    public final ImageView serviceTitleIcon;

    @NonNull
    public final TaskFilterView taskFilterView;

    @NonNull
    public final TextView taskTitle;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Keeps the references as given; only bind checks them.
     */
    public JpbOfflineDetailStatiscsTikuPagerItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull RoundCornerShadowLayout roundCornerDivider,
            @NonNull ImageView serviceTitleIcon,
            @NonNull TaskFilterView taskFilterView,
            @NonNull TextView taskTitle,
            @NonNull ViewPager viewPager
    ) {
        this.rootLayout = rootLayout;
        this.roundCornerDivider = roundCornerDivider;
        this.serviceTitleIcon = serviceTitleIcon;
        this.taskFilterView = taskFilterView;
        this.taskTitle = taskTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbOfflineDetailStatiscsTikuPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineDetailStatiscsTikuPagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout parameters from parent without attaching
        // it; addView below attaches it when asked.
        View root = inflater.inflate(R.layout.jpb_offline_detail_statiscs_tiku_pager_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineDetailStatiscsTikuPagerItemBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Each null lookup breaks out with id set to that view's id, skipping the return.
        missingId: {
            id = R.id.round_corner_divider;
            RoundCornerShadowLayout roundCornerDivider = rootView.findViewById(id);
            if (roundCornerDivider == null) {
                break missingId;
            }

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

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast needs rootView to be a
            // ConstraintLayout.
            return new JpbOfflineDetailStatiscsTikuPagerItemBinding((ConstraintLayout) rootView,
                    roundCornerDivider, serviceTitleIcon, taskFilterView, taskTitle, viewPager);
        }
        // If task_title were absent but view_pager present, the lookups stop at task_title and
        // only it is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
