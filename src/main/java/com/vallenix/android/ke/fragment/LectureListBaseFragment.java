package com.vallenix.android.ke.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.servant.R;

/**
 * A page of lectures of one course (coursePrefix) on a lecture screen's tab: a list that loads
 * page by page from offset, a pull to refresh, an empty hint. The first load runs when the page
 * is first shown; a subclass loads in {@link #loadData(boolean)} or {@link #loadLectures(boolean)}
 * and reports with finishLoadAll/setNoMoreData (no more pages), finishLoadMore/stopLoadMore (more
 * may come), showEmpty/showContent.
 */
public abstract class LectureListBaseFragment extends FbFragment {

    public ViewGroup contentContainer;
    public SwipeRefreshLayout pullRefreshContainer;
    public ListViewWithLoadMore listView;
    public TextView emptyView;

    public String coursePrefix;
    /** Where the next page starts: the number of lectures listed. */
    public int offset;

    private boolean visible;
    private boolean loadedOnce;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ke_lecture_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentContainer = view.findViewById(R.id.content_container);
        pullRefreshContainer = view.findViewById(R.id.pull_refresh_container);
        listView = view.findViewById(R.id.list_view);
        emptyView = view.findViewById(R.id.empty_view);
        initView();
    }

    public void initView() {
        setupAdapter();
        pullRefreshContainer.setOnRefreshListener(() -> {
            offset = 0;
            loadData(false);
        });
        if (canLoadMore()) {
            listView.setOnLoadMoreListener(() -> loadData(false));
        }
    }

    /** Sets the list up before its first load: nothing is listed, the empty hint is hidden. */
    public void setupAdapter() {
        emptyView.setVisibility(View.GONE);
    }

    /** Whether scrolling to the end asks for the next page. */
    public boolean canLoadMore() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setVisible(true);
    }

    @Override
    public void onPause() {
        setVisible(false);
        super.onPause();
    }

    private void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        onVisibilityChanged(visible);
        if (visible && !loadedOnce) {
            loadedOnce = true;
            onLoad();
        }
    }

    /** The page was shown or left; called before its first load. */
    public void onVisibilityChanged(boolean visible) {
    }

    /** The first load: from the start. */
    public void onLoad() {
        offset = 0;
        loadData(true);
    }

    /** Loads the page at offset; by default through {@link #loadLectures(boolean)} (refreshing unless the first load). */
    public void loadData(boolean firstLoad) {
        loadLectures(!firstLoad);
    }

    /** Loads the page at offset (for subclasses that load here rather than in loadData). */
    public void loadLectures(boolean isRefreshing) {
    }

    /** The page arrived; with {@code allLoaded} no further page is asked for. */
    public void finishLoadAll(boolean allLoaded) {
        pullRefreshContainer.setRefreshing(false);
        if (allLoaded) {
            listView.markAllLoaded();
        } else {
            listView.setLoadComplete();
        }
    }

    /** The page arrived (or failed); more may be asked for. */
    public void finishLoadMore() {
        pullRefreshContainer.setRefreshing(false);
        listView.setLoadComplete();
    }

    public void setNoMoreData(boolean noMore) {
        finishLoadAll(noMore);
    }

    public void stopLoadMore() {
        finishLoadMore();
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        emptyView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void hideEmptyView() {
        showContent();
    }

    public String getPageName() {
        return "lecture.list";
    }
}
