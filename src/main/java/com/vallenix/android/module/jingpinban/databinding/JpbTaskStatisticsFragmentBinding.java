/*
 * Wraps the task-statistics layout as one object with typed final references. Its root is a
 * LinearLayout holding an app bar, a back image, a coordinator container, an included list, a
 * statistics pager and a tab layout. Both inflate overloads end in bind, which finds each child by
 * id once, so callers read fields instead of repeating findViewById. When every view is found,
 * bind returns a new instance. Otherwise the first absent id stops the search and a
 * NullPointerException names it.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.tasks.taskstatistics.StatisticsPagerView;
import com.vallenix.android.paging.databinding.LoadListViewBinding;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbTaskStatisticsFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final ImageView back;
    @NonNull
    public final CoordinatorLayout container;
    /**
     * Holds a nested binding for the included list layout rather than the raw view, so the list's
     * own children are reached through LoadListViewBinding's fields.
     */
    @NonNull
    public final LoadListViewBinding loadMoreList;
    @NonNull
    public final StatisticsPagerView statisticsPagerView;
    @NonNull
    public final TabLayout titleTab;

    public JpbTaskStatisticsFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbarLayout, @NonNull ImageView back, @NonNull CoordinatorLayout container, @NonNull LoadListViewBinding loadMoreList, @NonNull StatisticsPagerView statisticsPagerView, @NonNull TabLayout titleTab) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.back = back;
        this.container = container;
        this.loadMoreList = loadMoreList;
        this.statisticsPagerView = statisticsPagerView;
        this.titleTab = titleTab;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTaskStatisticsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Passes the parent to the inflater but with attachToRoot false, so the parent only supplies
     * LayoutParams and this method decides on attaching. When attachToParent is true the parent is
     * dereferenced, so it must be non-null in that case.
     */
    @NonNull
    public static JpbTaskStatisticsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_task_statistics_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the six children in a fixed order: appbar, back, container, list, pager, tab. Each
     * lookup is nested inside the previous success. The root is cast to LinearLayout, so a root of
     * another type, or a child of the wrong class, fails with ClassCastException.
     */
    @NonNull
    public static JpbTaskStatisticsFragmentBinding bind(@NonNull View rootView) {
        String missingId;
        // i always holds the id being searched, so when a lookup returns null and control falls
        // out of the nesting, i names that missing view. If both back and title_tab are absent,
        // only back is reported, because the search stops there.
        int i = R.id.appbar_layout;
        AppBarLayout appbarLayout = (AppBarLayout) rootView.findViewById(i);
        if (appbarLayout != null) {
            i = R.id.back;
            ImageView back = (ImageView) rootView.findViewById(i);
            if (back != null) {
                i = R.id.container;
                CoordinatorLayout container = (CoordinatorLayout) rootView.findViewById(i);
                if (container != null) {
                    i = R.id.load_more_list;
                    View loadMoreList = rootView.findViewById(i);
                    if (loadMoreList != null) {
                        // The included view is wrapped as soon as it is found, before the pager
                        // and tab lookups run.
                        LoadListViewBinding binding = LoadListViewBinding.bind(loadMoreList);
                        i = R.id.statistics_pager_view;
                        StatisticsPagerView statisticsPagerView = (StatisticsPagerView) rootView.findViewById(i);
                        if (statisticsPagerView != null) {
                            i = R.id.title_tab;
                            TabLayout titleTab = (TabLayout) rootView.findViewById(i);
                            if (titleTab != null) {
                                return new JpbTaskStatisticsFragmentBinding((LinearLayout) rootView, appbarLayout, back, container, binding, statisticsPagerView, titleTab);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its package:type/entry name, so a failed
        // container lookup gives a message ending in "id/container".
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
