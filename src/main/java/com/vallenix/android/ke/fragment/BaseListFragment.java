package com.vallenix.android.ke.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.servant.R;

/**
 * A list that loads page by page: pulling down calls {@link #onRefresh()}, scrolling to the end
 * calls {@link #onLoadMore()}. A subclass loads there and reports with {@link #finishLoadMore()}
 * (more may come) or {@link #setNoMore(boolean)}, then {@link #showContent()} or
 * {@link #showEmptyTip(String)}.
 */
public abstract class BaseListFragment extends FbFragment {

    protected SwipeRefreshLayout pullRefreshContainer;
    protected ListViewWithLoadMore listView;
    protected TextView emptyView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ke_lecture_list_fragment, container, false);
    }

    @Override
    public void setupView() {
        View root = getView();
        pullRefreshContainer = root.findViewById(R.id.pull_refresh_container);
        listView = root.findViewById(R.id.list_view);
        emptyView = root.findViewById(R.id.empty_view);
        setupViews();
        super.setupView();
    }

    /** Sets the list up; subclasses add their adapter and listeners after calling it. */
    public void setupViews() {
        pullRefreshContainer.setOnRefreshListener(this::onRefresh);
        listView.setOnLoadMoreListener(this::onLoadMore);
    }

    /** The end of the list was reached: the next page is asked for. */
    public void onLoadMore() {
    }

    /** Pulled down: the list is loaded again from the start. */
    public void onRefresh() {
        pullRefreshContainer.setRefreshing(true);
        listView.setLoadMoreEnabled(true);
    }

    /** The page arrived; more may be asked for. */
    public void finishLoadMore() {
        pullRefreshContainer.setRefreshing(false);
        listView.setLoadComplete();
    }

    /** The page arrived; with {@code noMore} no further page is asked for. */
    public void setNoMore(boolean noMore) {
        finishLoadMore();
        listView.setLoadMoreEnabled(!noMore);
    }

    public void showContent() {
        pullRefreshContainer.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public void showEmptyTip(String tip) {
        pullRefreshContainer.setRefreshing(false);
        emptyView.setText(tip);
        emptyView.setVisibility(View.VISIBLE);
    }
}
