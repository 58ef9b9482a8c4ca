/*
 * Shows a paged list of essay smart-check history records and routes a tapped row to either the
 * report or the exercise screen. setupView installs the adapter and click handler, then
 * loadHistories fetches batches through SmartCheckHistoriesApi, appending each batch to the
 * adapter and advancing the shared cursor. It keeps fetching until at least 15 new rows are
 * collected or the server signals the end. refreshOrShowEmpty then resets the per-page counter and
 * either refreshes the list or swaps in the empty view, while protected hooks let subclasses
 * change the layout, adapter, first page and empty text.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.essay.feature.smartcheck.api.SmartCheckHistoriesApi;
import com.vallenix.android.essay.feature.smartcheck.data.BriefReport;
import com.vallenix.android.network.exception.ApiException;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.R;
import unnamed.ReportTypes;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.EventLogger;

public class EssaySmartCheckHistoryFragment extends FbFragment {
    @BindView
    ListViewWithLoadMore listView;
    @BindView
    ViewGroup emptyContainer;
    @BindView
    TextView emptyView;
    @BindView
    ViewGroup listWrapper;
    /**
     * Rows gathered toward the current page; refreshOrShowEmpty resets it to 0, so it measures
     * progress toward one page of 15, not the total shown.
     */
    private int loadedCount = 0;
    /**
     * Position sent with the next request; each successful response replaces it, and a negative
     * value means the server has no more data.
     */
    private int cursor = 0;

    protected HistoryAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife.bind must run here because setupView reads the
        // bound fields right after.
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setupView() {
        super.setupView();

        // createAdapter must run before setAdapter, since adapter is null until then.
        createAdapter();
        listView.setAdapter(adapter);
        // Load-more stays finished until a response installs a load-more listener.
        listView.finishLoadMore();
        listView.setOnItemClickListener(this::onItemClick);
        loadHistories();
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Submitted records open the report and log their type; all others open the exercise route
        // with the same exerciseId.
        BriefReport question = adapter.getItem(position);
        if (question.isSubmitted()) {
            openReport(question);
            logReportType(question);
        } else {
            openExercise(question);
        }
    }

    protected void openExercise(BriefReport question) {
        Router.getInstance().open(getActivity(),
                new RouteRequest.Builder()
                        .path("/essay/exercise")
                        .param("exerciseId", question.getExerciseId()).
                        build()
        );
    }

    protected void openReport(BriefReport question) {
        Router.getInstance().open(getActivity(),
                new RouteRequest.Builder()
                        .path("/shenlun/report")
                        .param("exerciseId", question.getExerciseId()).
                        build()
        );
    }

    private void logReportType(BriefReport question) {
        // Checks run in order and the first match wins; a type matching none is logged as
        // "unknown".
        String type = "unknown";
        if (ReportTypes.isMiniExam(question.getReportType())) {
            type = "小模考";
        } else if (ReportTypes.isPaperSet(question.getReportType())) {
            type = "套题";
        } else if (ReportTypes.isSingleQuestion(question.getReportType())) {
            type = "单题";
        } else if (ReportTypes.isFragment(question.getReportType())) {
            type = "片段";
        }
        EventLogger.logEvent(10020515L, "类型", type, "路径", "练习历史");
    }

    private void loadHistories() {
        listView.showLoading(true);
        new SmartCheckHistoriesApi(2, cursor, 15, getFirstPage()) {
            @Override
            protected void onSuccess(ApiResult result) {
                super.onSuccess(result);
                listView.setLoading(false);

                if (result != null) {
                    List<BriefReport> datas = result.getDatas();
                    if (datas != null) {
                        // Example: a first batch of 6 rows gives 6, below 15, so another request
                        // runs at the new cursor; a next batch of 10 gives 16, so the list
                        // refreshes and the counter goes back to 0.
                        loadedCount += datas.size();

                        appendReports(datas);
                        cursor = result.getCursor();
                        // cursor < 0 表示没有更多数据了
                        if (cursor < 0) {
                            refreshOrShowEmpty();
                            // Returning here skips the listener line below, so this response
                            // installs no load-more listener.
                            listView.finishLoadMore();
                            return;
                        }
                        if (loadedCount >= 15) {
                            refreshOrShowEmpty();
                        } else {
                            // Fewer than 15 rows so far, so the next batch is requested at once
                            // with the updated cursor instead of waiting for a scroll.
                            loadHistories();
                        }
                    }
                }
                // Also reached when result or its data list is null; then nothing is appended and
                // no refresh runs. this::loadNextPage is the anonymous request's method, which
                // starts a fresh request through the fragment.
                listView.setOnLoadMoreListener(this::loadNextPage);
            }

            private void loadNextPage() {
                loadHistories();
            }

            @Override
            public void onFailed(ApiException e) {
                super.onFailed(e);
                listView.setLoading(false);
                // Re-installing the listener after a failure lets a later load-more retry from the
                // unchanged cursor; refreshOrShowEmpty shows the empty view if nothing has loaded
                // yet.
                listView.setOnLoadMoreListener(this::loadNextPage);
                refreshOrShowEmpty();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }.call(getFbActivity());
    }

    private void refreshOrShowEmpty() {
        loadedCount = 0;
        // Null and zero items both mean nothing has loaded; the adapter is cleared and refreshed
        // before the list wrapper is hidden behind the empty container.
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            adapter.clear();
            adapter.refresh();

            showEmptyView();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    protected void showEmptyView() {
        listWrapper.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
        emptyView.setText(getEmptyText());
    }

    private void appendReports(List<BriefReport> items) {
        // The first batch becomes the item list; later batches are appended after it in the order
        // received.
        if (adapter.getItems() == null) {
            adapter.setItems(items);
        } else {
            adapter.appendItems(items);
        }
        adapter.notifyDataSetChanged();
    }

    protected int getLayoutId() {
        return R.layout.fragment_check_history;
    }

    protected void createAdapter() {
        adapter = new HistoryAdapter(getActivity());
    }

    protected int getFirstPage() {
        return 1;
    }

    protected String getEmptyText() {
        return "你还没有套卷批改哦~";
    }

    /**
     * Adapter whose rows are EssaySmartCheckHistoryItemView instances filled from BriefReport
     * items.
     */
    public static class HistoryAdapter extends BaseListAdapter<BriefReport> {
        public HistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.essay_history_smart_check_item_view;
        }

        @Override
        public View createItemView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
            // A new item view is built on every call and convertView is not reused; bindView casts
            // to this type, so both must change together.
            return new EssaySmartCheckHistoryItemView(context);
        }

        @Override
        public void bindView(int position, View view) {
            EssaySmartCheckHistoryItemView itemView = (EssaySmartCheckHistoryItemView) view;
            BriefReport question = getItem(position);
            itemView.bind(question);
        }
    }
}
