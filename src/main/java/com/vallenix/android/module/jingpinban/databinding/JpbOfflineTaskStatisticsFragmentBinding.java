/*
 * Keeps typed references to the views of the jpb_offline_task_statistics_fragment layout in final
 * fields, so callers reach them without repeated lookups. An instance comes from either inflate
 * overload, which inflates the layout and hands its root to bind, or from bind called on a root
 * that is already inflated. bind looks up each required view in a fixed order. It either returns a
 * fully populated binding or throws NullPointerException naming the first ID it could not find.
 * The constructor sets every field once, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.offlinejingpinban.task.OfflineStatisticsPagerView;
import com.vallenix.android.paging.databinding.LoadListViewBinding;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineTaskStatisticsFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final ImageView back;

    @NonNull
    public final CoordinatorLayout container;

    /**
     * The view with this ID is the root of an included layout, so it is exposed as that layout's
     * own binding object; reach its child views through this field rather than through
     * findViewById.
     */
    @NonNull
    public final LoadListViewBinding loadMoreList;

    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View noContentBg;

    @NonNull
    public final OfflineStatisticsPagerView statisticsPagerView;

    @NonNull
    public final ConstraintLayout titleBar;

    /**
     * This is the project's TabLayout from com.vallenix.android.ui.tablayout, not the Material
     * Components one, so its API is the project class's.
     */
    @NonNull
    public final TabLayout titleTab;

    public JpbOfflineTaskStatisticsFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbarLayout, @NonNull ImageView back,
            @NonNull CoordinatorLayout container, @NonNull LoadListViewBinding loadMoreList,
            @NonNull View noContentBg, @NonNull OfflineStatisticsPagerView statisticsPagerView,
            @NonNull ConstraintLayout titleBar, @NonNull TabLayout titleTab) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.back = back;
        this.container = container;
        this.loadMoreList = loadMoreList;
        this.noContentBg = noContentBg;
        this.statisticsPagerView = statisticsPagerView;
        this.titleBar = titleBar;
        this.titleTab = titleTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineTaskStatisticsFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the root receives no layout params from a container and is not
        // attached anywhere; the caller must add getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineTaskStatisticsFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the call returns the layout's own root
        // rather than the parent, and that root is what bind expects. When a parent is given it
        // only supplies layout params, and attaching happens in the addView below. If
        // attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.jpb_offline_task_statistics_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineTaskStatisticsFragmentBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below, reporting its ID.
        int id;
        missingId: {
            // Lookups run in this fixed order, and id always holds the ID being tried, so after a
            // break it names the first missing view. findViewById searches rootView and its
            // descendants. A view of the wrong type fails at its cast with ClassCastException and
            // never reaches the error below.
            id = R.id.appbar_layout;
            AppBarLayout appbarLayout = ((AppBarLayout) rootView.findViewById(id));
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ((ImageView) rootView.findViewById(id));
            if (back == null) {
                break missingId;
            }

            id = R.id.container;
            CoordinatorLayout container = ((CoordinatorLayout) rootView.findViewById(id));
            if (container == null) {
                break missingId;
            }

            id = R.id.load_more_list;
            View loadMoreList = rootView.findViewById(id);
            if (loadMoreList == null) {
                break missingId;
            }
            // Reached only after the include root has been found; the found view is wrapped in the
            // included layout's binding class.
            LoadListViewBinding binding_loadMoreList = LoadListViewBinding.bind(loadMoreList);

            id = R.id.no_content_bg;
            View noContentBg = rootView.findViewById(id);
            if (noContentBg == null) {
                break missingId;
            }

            id = R.id.statistics_pager_view;
            OfflineStatisticsPagerView statisticsPagerView = ((OfflineStatisticsPagerView) rootView.findViewById(id));
            if (statisticsPagerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            ConstraintLayout titleBar = ((ConstraintLayout) rootView.findViewById(id));
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_tab;
            TabLayout titleTab = ((TabLayout) rootView.findViewById(id));
            if (titleTab == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, so binding a root of any other type throws
            // ClassCastException here and not the missing-view error.
            return new JpbOfflineTaskStatisticsFragmentBinding((ConstraintLayout) rootView, appbarLayout,
                    back, container, binding_loadMoreList, noContentBg, statisticsPagerView, titleBar,
                    titleTab);
        }
        // Reached only through a break. It turns the numeric ID into its resource name, in the
        // form package:id/name (for example ending in id/back), so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
