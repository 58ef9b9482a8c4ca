/*
 * Shows statistics for one task type of a lecture inside the offline tasks activity.
 * onActivityCreated reads the lecture id and task type from the arguments and requests the task
 * statistics from TaskApi. On success with task data present, it hands the result to
 * showStatistics, which wires a StatisticsViewModel to the list, the pager header and the tab
 * filter. The title bar is bound straight away, apart from the request. The hosting activity
 * supplies an OfflineTaskCallback for closing and status-bar styling, and a download-success
 * broadcast refreshes the list.
 */
package com.vallenix.android.module.offlinejingpinban.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.tasks.taskstatistics.StatisticsViewModel;
import com.vallenix.android.module.jingpinban.detail.TaskStatistics;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.ColorEvaluators;
import unnamed.DisplayUtils;
import unnamed.ListLoader;
import unnamed.OfflineTaskCallback;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.StatisticsItem;
import unnamed.StatisticsListHelper;
import unnamed.EventLogger;
import unnamed.TaskApi;
import unnamed.ViewHelper;

public class JPBOfflineTaskStatisticsFragment extends FbFragment {

    @BindView
    public View backImg;
    @BindView
    public PtrFrameLayout ptrFrameLayout;
    @BindView
    public OfflineStatisticsPagerView statisticsPagerView;
    @BindView
    public TabLayout titleTab;
    @BindView
    public RecyclerView contentList;
    @BindView
    public View titleBar;
    @BindView
    public AppBarLayout appbarLayout;
    @BindView
    public View container;

    public long lectureId;
    public int taskType;
    /**
     * Loader that binds the view model's pages to the list. It is set up in showStatistics, so it
     * stays unbound until the statistics request succeeds.
     */
    public ListLoader<StatisticsItem, Long, RecyclerView.ViewHolder> adapter = new ListLoader<>();
    public OfflineTaskCallback callback;

    /**
     * Must be set before onActivityCreated. Every use checks for null, so without a callback the
     * status-bar setup and close handling are skipped.
     */
    public void setCallback(OfflineTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jpb_offline_task_statistics_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (callback != null) {
            callback.initStatusBar();
        }
        // Both arguments are required, and JPBOfflineTasksActivity supplies them under these keys.
        lectureId = getArguments().getLong("lecture_id");
        taskType = getArguments().getInt("task_type");
        TaskApi.getInstance()
                .getTaskStatistics(lectureId, taskType)
                .subscribe( new ApiObserverNew<BaseRsp<TaskStatistics>>(this) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(BaseRsp<TaskStatistics> rsp) {
                        // A response without task data counts as a load failure, so showStatistics
                        // only runs with getTaskData() non-null.
                        if (rsp.getData().getTaskData() != null) {
                            showStatistics(rsp.getData());
                        } else {
                            ToastUtils.showShort("加载失败");
                        }
                    }
                });

        bindTitleBar();
    }

    public final void bindTitleBar() {
        new ViewHelper(titleBar)
                .setOnClick(R.id.back, view -> {
                    if (callback != null) {
                        callback.close();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
        appbarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            // Progress goes from 0 to 1 over the first 50dp of collapse; an offset of -25dp gives
            // 0.5. The status bar blends from 0xFF3C464F toward black, and the title bar from
            // transparent to white.
            float progress = Math.min(1, Math.abs(verticalOffset) * 1f / DisplayUtils.dp2px(50f));
            int interpolatedColor = ColorEvaluators.getInstance().evaluate(progress, 0xFF3C464F, 0xFF000000);
            ViewHelper.setStatusBarColor(titleBar, interpolatedColor);
            titleBar.setBackgroundColor(ColorEvaluators.getInstance().evaluate(progress, 0x00000000, 0xffffffff));
            // Dark status-bar mode is requested on every offset change, not only when the bar
            // finishes collapsing.
            if (callback != null) {
                callback.setStatusBarDark();
            }
        });
    }

    public void showStatistics(TaskStatistics taskStatistics) {
        StatisticsViewModel viewModel = new StatisticsViewModel(lectureId, taskType);
        StatisticsListHelper listHelper = new StatisticsListHelper(viewModel::fetchPage, lectureId);
        listHelper.attach(contentList);
        adapter.setContainer(container);
        adapter.bind(this, viewModel, listHelper, true);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        // Pull-to-refresh is switched off, and horizontal drags are excluded from it.
        ptrFrameLayout.setEnabled(false);

        viewModel.getItemsLiveData().observe(this, listResp -> {
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) statisticsPagerView.getLayoutParams();
            // With no items the header gets no scroll flags and stays pinned; with items it
            // scrolls away with the list.
            if (listResp.items == null || listResp.items.size() == 0){
                lp.setScrollFlags(0);
            } else {
                lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            }
            statisticsPagerView.setLayoutParams(lp);
        });

        viewModel.getFilterHiddenLiveData().observe(this, hidden -> {
            // The product-type event is logged each time the filter becomes visible.
            statisticsPagerView.setTaskFilterVisible(hidden ? View.GONE : View.VISIBLE);
            if (!hidden) {
                EventLogger.log(60010104L, "product-type", taskStatistics.getTaskData().getName());
            }
        });
        statisticsPagerView.setStatistics(
                taskStatistics,
                titleTab,
                lectureId,
                (index, category) -> {
                    // A tab change resets paging before applying the new filter, so the reload
                    // starts from the first page. A null category maps to the id -1.
                    viewModel.resetPaging();
                    viewModel.setFilter(index, category != null ? category.id : -1L);
                    viewModel.reloadFirstPage();
                }
        );
        backImg.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        BroadcastConfig registry = super.onCreateBroadcastConfig();
        registry.registerAction("action.download.material.succ", intent -> {
            // The receiver re-checks the action. The list view may already be unbound when the
            // broadcast arrives, hence the null checks.
            if (!"action.download.material.succ".equals(intent.getAction())) {
                return;
            }
            if (contentList != null && contentList.getAdapter() != null) {
                contentList.getAdapter().notifyDataSetChanged();
            }
        });
        return registry;
    }
}
