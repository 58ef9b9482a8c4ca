/*
 * Binds the jpb_search_filter_task_activity layout, a ConstraintLayout screen. Besides plain views
 * (a back ImageView, a RecyclerView of filter items, a divider and a FrameLayout title bar), it
 * holds two nested bindings. The view under filter_popup is passed to
 * JpbSearchFilterItemPopupBinding.bind, and the view under task_paging_view to
 * LoadListViewBinding.bind, so their children are reached through those objects. Lookups run in a
 * fixed order, and the first absent view ends bind with a NullPointerException.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.paging.databinding.LoadListViewBinding;

import androidx.viewbinding.ViewBinding;

public final class JpbSearchFilterTaskActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RecyclerView filterItemList;

    /**
     * Kept as a plain View with no cast, so any view type under filter_item_list_divider is
     * accepted.
     */
    @NonNull
    public final View filterItemListDivider;

    /**
     * A nested binding rather than a view. Its getRoot is the view found under filter_popup, and
     * its fields are that view's children.
     */
    @NonNull
    public final JpbSearchFilterItemPopupBinding filterPopup;

    /**
     * A nested binding from the paging module, built from the view found under task_paging_view.
     */
    @NonNull
    public final LoadListViewBinding taskPagingView;

    @NonNull
    public final FrameLayout titleBar;

    public JpbSearchFilterTaskActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView back, @NonNull RecyclerView filterItemList,
            @NonNull View filterItemListDivider,
            @NonNull JpbSearchFilterItemPopupBinding filterPopup,
            @NonNull LoadListViewBinding taskPagingView, @NonNull FrameLayout titleBar) {
        this.rootView = rootView;
        this.back = back;
        this.filterItemList = filterItemList;
        this.filterItemListDivider = filterItemListDivider;
        this.filterPopup = filterPopup;
        this.taskPagingView = taskPagingView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbSearchFilterTaskActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbSearchFilterTaskActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only to build layout params; attaching depends on
        // attachToParent.
        View root = inflater.inflate(R.layout.jpb_search_filter_task_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbSearchFilterTaskActivityBinding bind(@NonNull View rootView) {
        int id;
        // Order of checks: back, filter_item_list, filter_item_list_divider, filter_popup,
        // task_paging_view, title_bar.
        missingId: {
            id = R.id.back;
            ImageView back = (ImageView) rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.filter_item_list;
            RecyclerView filterItemList = (RecyclerView) rootView.findViewById(id);
            if (filterItemList == null) {
                break missingId;
            }

            id = R.id.filter_item_list_divider;
            View filterItemListDivider = rootView.findViewById(id);
            if (filterItemListDivider == null) {
                break missingId;
            }

            id = R.id.filter_popup;
            // Fetched as a plain View because its type is checked by the nested bind, which casts
            // it to LinearLayout.
            View filterPopup = rootView.findViewById(id);
            if (filterPopup == null) {
                break missingId;
            }
            // The nested bind runs before title_bar is looked up. If the popup lacks one of its
            // own ids, the exception from that call names the popup's child and leaves this method
            // directly, skipping this block's error path.
            JpbSearchFilterItemPopupBinding binding_filterPopup = JpbSearchFilterItemPopupBinding.bind(filterPopup);

            id = R.id.task_paging_view;
            View taskPagingView = rootView.findViewById(id);
            if (taskPagingView == null) {
                break missingId;
            }
            // Same pattern as filter_popup: a failure inside LoadListViewBinding.bind propagates
            // out of this method as it is.
            LoadListViewBinding binding_taskPagingView = LoadListViewBinding.bind(taskPagingView);

            id = R.id.title_bar;
            FrameLayout titleBar = (FrameLayout) rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            return new JpbSearchFilterTaskActivityBinding((ConstraintLayout) rootView, back,
                    filterItemList, filterItemListDivider, binding_filterPopup, binding_taskPagingView,
                    titleBar);
        }
        // Reached only through a break, so the message always names one of this layout's own six
        // ids, never a nested child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
