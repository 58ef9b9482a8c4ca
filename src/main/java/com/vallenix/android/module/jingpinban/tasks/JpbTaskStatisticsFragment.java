/*
 * Loads task statistics for one lecture and task type. When task data is present, it builds a
 * paged statistics list below a pager header that drives a tab bar. setupPages connects a
 * StatisticsViewModel to the list through ListLoader. The header's filter callback resets paging,
 * sets the filter and reloads the first page. The view model also decides whether the header's
 * task filter is shown. As on the task list page, a material-download broadcast redraws the list.
 */
package com.vallenix.android.module.jingpinban.tasks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.offlinejingpinban.task.OfflineStatisticsPagerView;
import com.vallenix.android.module.jingpinban.tasks.taskstatistics.StatisticsViewModel;
import com.vallenix.android.module.jingpinban.detail.TaskStatistics;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.ListLoader;
import unnamed.StatisticsListHelper;
import unnamed.StatisticsItem;
import unnamed.TaskApi;
import unnamed.EventLogger;

public class JpbTaskStatisticsFragment extends FbFragment {
    @BindView
    public View container;

    @BindView
    public PtrFrameLayout ptrFrameLayout;

    @BindView
    public RecyclerView contentList;

    /**
     * Read from the arguments in onActivityCreated, so it is zero before that.
     */
    public long lectureId;

    public int taskType;

    /**
     * Created along with the fragment, but bound to a view model only once statistics arrive.
     */
    public ListLoader<StatisticsItem, Long, RecyclerView.ViewHolder> adapter = new ListLoader<>();

    @BindView
    public OfflineStatisticsPagerView statisticsPagerView;

    @BindView
    public TabLayout titleTab;

    @BindView
    public View backImg;

    public void setupPages(TaskStatistics taskStatistics) {
        // No field keeps this view model. Only the loader, list helper and listeners bound below
        // hold it.
        StatisticsViewModel viewModel = new StatisticsViewModel(lectureId, taskType);
        StatisticsListHelper statisticsAdapter = new StatisticsListHelper(viewModel::fetchPage, lectureId);
        statisticsAdapter.attach(contentList);
        adapter.setContainer(container);
        adapter.bind(this, viewModel, statisticsAdapter, true);

        // Horizontal drags go to the pager instead of starting a pull, and pulling is disabled
        // entirely on the next line.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setEnabled(false);

        viewModel.getItemsLiveData().observe(this, mhPageResult -> {
            AppBarLayout.LayoutParams layoutParams =
                    (AppBarLayout.LayoutParams) statisticsPagerView.getLayoutParams();
            List<StatisticsItem> tempList = mhPageResult.items;
            // With no items the pager header stays pinned. With items it scrolls off with the
            // list. Setting the params again applies the change.
            if (tempList == null || tempList.size() == 0) {
                layoutParams.setScrollFlags(0);
            } else {
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            }
            statisticsPagerView.setLayoutParams(layoutParams);
        });
        viewModel.getFilterHiddenLiveData().observe(this, visible -> {
            // A true value hides the task filter and false shows it. The event is logged only when
            // the filter is shown.
            statisticsPagerView.setTaskFilterVisible(visible ? View.GONE : View.VISIBLE);
            if (!visible) {
                EventLogger.log(60010104L,
                        "product-type", taskStatistics.getTaskData().getName());
            }
        });
        statisticsPagerView.setStatistics(taskStatistics, titleTab, lectureId, (filterId, subject) -> {
            viewModel.resetPaging();
            // A null subject is sent as -1, so the view model always receives a long id. For
            // example, choosing no subject gives setFilter(filterId, -1L).
            viewModel.setFilter(filterId, subject != null ? subject.id : -1L);
            viewModel.reloadFirstPage();
        });

        backImg.setOnClickListener(v -> {
            // getActivity can be null once the fragment is detached. Otherwise the activity's
            // normal back handling closes the page.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jpb_task_statistics_fragment, container, false);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        BroadcastConfig broadcastRegistry = super.onCreateBroadcastConfig();
        broadcastRegistry.register("action.download.material.succ", intent -> {
            // The action is checked again, and the list may have no adapter yet if statistics have
            // not loaded. In that case the broadcast is ignored.
            if (!"action.download.material.succ".equals(intent.getAction())
                    || contentList == null || contentList.getAdapter() == null) {
                return;
            }
            contentList.getAdapter().notifyDataSetChanged();
        });
        return broadcastRegistry;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both keys are set by JPBTasksActivity before the fragment is committed.
        lectureId = getArguments().getLong("lecture_id");
        taskType = getArguments().getInt("task_type");

        TaskApi.getInstance().getTaskStatistics(lectureId, taskType).subscribe(new ApiObserverNew<BaseRsp<TaskStatistics>>(this) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(BaseRsp<TaskStatistics> response) {
                // Without task data only a failure toast is shown, and no list or header is built.
                if (response.getData().getTaskData() != null) {
                    setupPages(response.getData());
                } else ToastUtils.showShort("加载失败");
            }
        });
    }
}
