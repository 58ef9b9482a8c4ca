/*
 * Fetches the statistics for one lecture and task type when the screen is created, and builds the
 * statistics screen only if the response carries task data. On success, showStatistics creates a
 * view model and a paged list helper, binds both to the content list through the shared cache, and
 * wires the header pager view. Tab or subject picks in the header reset the view model and reload
 * its first page. The view model's page data sets whether the header scrolls away, and its filter
 * flag sets whether the filter is shown. A material-download broadcast redraws every visible row
 * of the list.
 */
package com.vallenix.android.module.jingpinban.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.tasks.taskstatistics.StatisticsViewModel;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.EventLogger;
import unnamed.StatisticsCache;
import unnamed.StatisticsItem;
import unnamed.StatisticsListHelper;
import unnamed.TaskApi;
import unnamed.ToastUtils;

public class TaskStatisticsActivity extends BaseActivity {
    @BindView
    View container;
    @BindView
    PtrFrameLayout ptrFrameLayout;
    @BindView
    RecyclerView contentList;
    @BindView
    StatisticsPagerView statisticsPagerView;
    @BindView
    TabLayout titleTab;
    @BindView
    View backImg;

    /**
     * Filled from the route path; both values go into the statistics request, the view model and
     * the list helper.
     */
    @PathVariable
    int lectureId;
    @PathVariable
    int taskType;

    /**
     * Held for the activity's lifetime; bind is called on it once for each successful statistics
     * response.
     */
    private StatisticsCache<StatisticsItem, Long, RecyclerView.ViewHolder> dataCache = new StatisticsCache<>();

    @Override
    public int getLayoutId() {
        return R.layout.jpb_detail_statistics_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request uses lectureId and taskType as they stand when onCreate runs; a response
        // with no task data shows a failure toast and leaves the list unbound.
        TaskApi.getInstance().getTaskStatistics(lectureId, taskType).subscribe(new ApiObserverNew<BaseRsp<TaskStatistics>>(this) {
            @Override
            public void onSuccess(BaseRsp<TaskStatistics> statisticsList) {
                if (statisticsList.getData().getTaskData() != null) {
                    showStatistics(statisticsList.getData());
                } else {
                    ToastUtils.show("加载失败");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The loader is attached to contentList before the cache binds it, so the list has its helper
     * before the view model is hooked up.
     */
    public void showStatistics(TaskStatistics taskStatistics) {
        StatisticsViewModel viewModel = new StatisticsViewModel(lectureId, taskType);
        StatisticsListHelper loader = new StatisticsListHelper(viewModel::load, lectureId);
        loader.attach(contentList);
        dataCache.setContainer(container);
        dataCache.bind(this, viewModel, loader, true);

        ptrFrameLayout.disableWhenHorizontalMove(true);
        // Pull-to-refresh is switched off here; disableWhenHorizontalMove also keeps horizontal
        // swipes in the pager from reaching the refresh container.
        ptrFrameLayout.setEnabled(false);

        // The pager only scrolls away with the list when there is something to show
        viewModel.getPageData().observe(this, state -> {
            // A null or empty item list gives scroll flags 0, which pins the pager in the app bar;
            // any items give SCROLL_FLAG_SCROLL. The params are set back on the view so the new
            // flags take effect.
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) statisticsPagerView.getLayoutParams();
            if (state.items == null || state.items.size() == 0) {
                layoutParams.setScrollFlags(0);
            } else {
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            }
            statisticsPagerView.setLayoutParams(layoutParams);
        });

        // Hidden maps to GONE and shown to VISIBLE; each emission that shows the filter logs an
        // event with the task name.
        viewModel.getFilterHiddenLiveData().observe(this, hidden -> {
            statisticsPagerView.setTaskFilterVisible(hidden ? View.GONE : View.VISIBLE);
            if (!hidden) {
                EventLogger.logEvent(60010104L, "product-type", taskStatistics.getTaskData().getName());
            }
        });

        this.statisticsPagerView.bindStatistics(taskStatistics, this.titleTab, this.lectureId,
                (index, subject) -> {
                    viewModel.reset();
                    viewModel.setFilter(index, subject != null ? subject.id : -1L);
                    viewModel.reloadFirstPage();
                });

        backImg.setOnClickListener(this::onBackClicked);
    }

    /**
     * Leaves the screen first and then reports the click to the analytics tracker.
     */
    private void onBackClicked(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .register("action.download.material.succ", intent -> {
                    onMaterialDownloaded(intent);
                });
    }

    private void onMaterialDownloaded(Intent intent) {
        // Only this action is handled, even though it is the only one registered.
        if (!"action.download.material.succ".equals(intent.getAction())) {
            return;
        }

        // Both null checks cover a broadcast that arrives before showStatistics attaches an
        // adapter or after the views are unbound.
        if (contentList != null && contentList.getAdapter() != null) {
            contentList.getAdapter().notifyDataSetChanged();
        }
    }

}
