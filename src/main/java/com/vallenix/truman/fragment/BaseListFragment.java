package com.vallenix.truman.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.servant.R;

/**
 * A list that loads page by page: the first page as the list is shown and on a pull
 * ({@link #onPullRefreshStart()}), the next one at the list's end ({@link #onLoadNextStart()}). A
 * subclass loads there and reports with {@link #loadDataFinish(boolean)} (true: no page after it),
 * then {@link #showEmptyView(String)} or {@link #dismissEmptyView()}. {@link #footBorderView} is a
 * blank strip a subclass may put under its rows.
 */
public abstract class BaseListFragment extends BaseFragment {

    protected SwipeRefreshLayout pullRefreshContainer;
    protected ListViewWithLoadMore listView;
    protected TextView emptyView;
    protected View footBorderView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ke_lecture_list_fragment, container, false);
    }

    @Override
    protected void afterViewsInflate() {
        View root = getView();
        pullRefreshContainer = root.findViewById(R.id.pull_refresh_container);
        listView = root.findViewById(R.id.list_view);
        emptyView = root.findViewById(R.id.empty_view);
        footBorderView = new View(getContext());
        footBorderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (10 * getResources().getDisplayMetrics().density)));
        pullRefreshContainer.setOnRefreshListener(this::onPullRefreshStart);
        listView.setOnLoadMoreListener(this::onLoadNextStart);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullRefreshContainer.setRefreshing(true);
        onPullRefreshStart();
    }

    /** The list's end was reached: the next page is asked for. */
    protected void onLoadNextStart() {
    }

    /** Pulled down (and as the list is first shown): the list loads again from its first page. */
    protected void onPullRefreshStart() {
        listView.setLoadMoreEnabled(true);
    }

    /** The page arrived; more may be asked for. */
    protected void loadDataFinish() {
        loadDataFinish(false);
    }

    /** The page arrived (or failed); with {@code noMore} no further page is asked for. */
    protected void loadDataFinish(boolean noMore) {
        pullRefreshContainer.setRefreshing(false);
        listView.setLoadComplete();
        listView.setLoadMoreEnabled(!noMore);
    }

    protected void showEmptyView(String tip) {
        emptyView.setText(tip);
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void dismissEmptyView() {
        emptyView.setVisibility(View.GONE);
    }
}
