/*
 * Binds a layout whose root is itself a PullDownRefreshLayout containing one RecyclerView. The
 * inflate overloads inflate the layout and then call bind, which casts the root and looks up the
 * single child ID, throwing a NullPointerException with its resource name if the child is absent.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.paging2.pulldownrefresh.PullDownRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskListPageBinding implements ViewBinding {
    @NonNull
    public final PullDownRefreshLayout rootView;

    /**
     * The same object as rootView, since bind assigns both from the one root view.
     */
    @NonNull
    public final PullDownRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public JpbOfflineAskListPageBinding(@NonNull PullDownRefreshLayout rootView,
            @NonNull PullDownRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public PullDownRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineAskListPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; false defers attaching to the check below, which
        // needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.jpb_offline_ask_list_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskListPageBinding bind(@NonNull View rootView) {
        // A root of any other type throws a ClassCastException here, before the child lookup runs.
        PullDownRefreshLayout refreshLayout = (PullDownRefreshLayout) rootView;

        // With only one child to find, a failed lookup throws at once instead of leaving a labeled
        // block.
        int id = R.id.recycler_view;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new JpbOfflineAskListPageBinding((PullDownRefreshLayout) rootView, refreshLayout, recyclerView);
    }
}
