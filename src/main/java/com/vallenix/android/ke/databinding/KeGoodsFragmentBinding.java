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

/** Typed handles to the views of ke_goods_fragment: a course's goods list in a pull-down refresh container. */
public final class KeGoodsFragmentBinding implements ViewBinding {
    @NonNull
    public final PullDownRefreshLayout refreshContainer;

    @NonNull
    public final RecyclerView recyclerView;

    public KeGoodsFragmentBinding(@NonNull PullDownRefreshLayout refreshContainer, @NonNull RecyclerView recyclerView) {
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
        return new KeGoodsFragmentBinding((PullDownRefreshLayout) root, root.findViewById(R.id.recycler_view));
    }
}
