package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.ke.R;
import com.vallenix.android.paging2.pulldownrefresh.PullDownRefreshLayout;

/** Typed handles to the views of ke_goods_fragment: a course's goods list inside its pull-down refresh. */
public final class KeGoodsFragmentBinding implements ViewBinding {
    @NonNull
    public final PullDownRefreshLayout refreshContainer;

    @NonNull
    public final RecyclerView recyclerView;

    private KeGoodsFragmentBinding(@NonNull PullDownRefreshLayout refreshContainer, @NonNull RecyclerView recyclerView) {
        this.refreshContainer = refreshContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public PullDownRefreshLayout getRoot() {
        return refreshContainer;
    }

    @NonNull
    public static KeGoodsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.ke_goods_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.recycler_view));
        }
        return new KeGoodsFragmentBinding((PullDownRefreshLayout) root, recyclerView);
    }
}
