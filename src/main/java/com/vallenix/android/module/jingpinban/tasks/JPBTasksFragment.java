/*
 * Loads task statistics for one lecture and task type, then builds a filterable, paged task list
 * under a collapsing header. onActivityCreated reads the arguments and requests the statistics.
 * Only a response that carries task data runs setupTasks and setupTitleBar, so the view model and
 * list exist only after that. The header's filter callback resets paging, applies the filter and
 * reloads the first page through the TasksViewModel. The app bar's scroll offset drives the title
 * bar's colours and the listener's collapse state. A material-download broadcast redraws the list,
 * and the clear-cache dialog deletes downloads and then reloads.
 */
package com.vallenix.android.module.jingpinban.tasks;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.offlinejingpinban.task.OfflineTasksHeaderView;
import com.vallenix.android.module.jingpinban.tasks.tasks.TasksViewModel;
import com.vallenix.android.module.jingpinban.detail.TaskStatistics;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.ColorEvaluators;
import unnamed.CourseManager;
import unnamed.DisplayUtils;
import unnamed.ListLoader;
import unnamed.TaskApi;
import unnamed.DownloadCleaner;
import unnamed.TaskListItem;
import unnamed.TaskListHelper;
import unnamed.TasksListener;
import unnamed.ViewColors;
import unnamed.ViewHelper;
import unnamed.EventLogger;

public class JPBTasksFragment extends FbFragment {
    @BindView
    public View container;

    @BindView
    public PtrFrameLayout ptrFrameLayout;

    @BindView
    public RecyclerView recyclerView;

    @BindView
    public OfflineTasksHeaderView tasksHeaderView;

    @BindView
    public View titleBar;

    @BindView
    public AppBarLayout appbarLayout;

    /**
     * Copied from the arguments in onActivityCreated, so it is zero before that.
     */
    public long lectureId;

    public int taskType;

    /**
     * Created along with the fragment, but bound to a view model and list helper only in
     * setupTasks.
     */
    public ListLoader<TaskListItem, Long, RecyclerView.ViewHolder> adapter = new ListLoader<>();

    /**
     * Stays null until statistics load with task data, which is why the clear-cache callback
     * checks it.
     */
    public TasksViewModel viewModel;

    /**
     * Set by the hosting activity and may stay null, so every use of it is guarded.
     */
    public TasksListener listener;

    public void setListener(TasksListener listener) {
        this.listener = listener;
    }

    public final void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setDialogManager(getDialogManager());
        builder.setMessage("清空所有已下载的学习资料，如果查看需要重新下载");
        builder.setPositiveButton("继续");
        builder.setNegativeButton(R.string.cancel);
        builder.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveClick() {
                // Downloads are removed first so that the reloaded first page reflects files that
                // are now gone. Without a loaded view model there is nothing to refresh.
                DownloadCleaner.clearAll();
                if (viewModel != null)
                    viewModel.reloadFirstPage();
            }
        });
        builder.create().show();
    }

    public final void setupTasks(TaskStatistics taskStatistics) {
        // A new view model is built on each setup. Its fetchPage becomes the list helper's page
        // source.
        viewModel = new TasksViewModel(lectureId, taskType);
        // The lambda taking a task item logs an event with the course id and the task's name. The
        // lambda taking the header view restores the header's selection and registers the filter
        // callback.
        TaskListHelper tasksAdapter = new TaskListHelper(viewModel::fetchPage, lectureId,
                taskItem -> EventLogger.log(60010074L,
                        "course", CourseManager.getInstance().getCourseId(lectureId),
                        "content", taskStatistics.getTaskData().getName()),
                headerView -> {
                    // Restoring the view model's current filter and subject first keeps the
                    // header's selection in step with what the list is showing.
                    headerView.updateSelection(viewModel.getFilterId(), viewModel.getSubject());
                    headerView.setData(lectureId, (filterId, subject) -> {
                        // Paging is reset before the new filter is applied, so the reload starts
                        // from the first page of the filtered results instead of continuing the
                        // old paging.
                        viewModel.resetPaging();
                        viewModel.setFilter(filterId, subject);
                        viewModel.reloadFirstPage();
                    }, taskStatistics.getTaskData().getName());
                });
        tasksAdapter.attach(recyclerView);
        adapter.setContainer(container);
        adapter.bind(this, viewModel, tasksAdapter);
        // Pull-to-refresh is turned off on this page.
        ptrFrameLayout.setEnabled(false);
        viewModel.getItemsLiveData().observe(this, mhPageResult -> {
            AppBarLayout.LayoutParams layoutParams =
                    (AppBarLayout.LayoutParams) tasksHeaderView.getLayoutParams();
            List<TaskListItem> tempList = mhPageResult.items;
            // With no items the header gets no scroll flags and stays pinned, so an empty list
            // cannot scroll it away. With items, SCROLL_FLAG_SCROLL lets it scroll off with the
            // content. The params are set back on the view below so the change takes effect.
            if (tempList == null || tempList.size() == 0) {
                layoutParams.setScrollFlags(0);
            } else {
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            }
            tasksHeaderView.setLayoutParams(layoutParams);
        });
        viewModel.getEmptyLiveData().observe(this, empty -> {
            // The event is logged only when the view model reports a non-empty list.
            if (!empty) {
                EventLogger.log(60010104L,
                        "product-type", taskStatistics.getTaskData().getName());
            }
        });
        // The header is filled from the statistics directly, independently of the list pages.
        tasksHeaderView.update(lectureId, taskStatistics.getTaskType(), taskStatistics.getTaskData());
        EventLogger.log(60010037L, "course",
                CourseManager.getInstance().getCourseId(lectureId),
                "content", taskStatistics.getTaskData().getName());
    }

    public final void setupTitleBar(TaskStatistics taskStatistics) {
        ViewHelper viewHolderHelper = new ViewHelper(titleBar);
        viewHolderHelper.setOnClickListener(R.id.back, view -> {
            if (listener != null)
                listener.finishPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The clear-downloads action is only offered for task type 7
        viewHolderHelper.setVisibility(R.id.title_bar_right_title,
                taskStatistics.getTaskType() == 7 ? View.VISIBLE : View.GONE);
        viewHolderHelper.setOnClickListener(R.id.title_bar_right_title, view -> {
            showClearCacheDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Fade the title bar to white with dark icons over the first 50dp of scrolling
            float offset = Math.min(1F, Math.abs(verticalOffset) * 1F / DisplayUtils.dp2px(50F));
            // The offset runs from 0 to 1 over the first 50dp and is capped at 1. For example,
            // after 25dp of scrolling the offset is 0.5: the tint is halfway from white to black
            // and the background is halfway from transparent to white. Collapse is reported only
            // above 0.5, so at exactly 25dp it is still false.
            int color = ColorEvaluators.getInstance().evaluate(offset, Color.WHITE, Color.BLACK);
            ViewColors.setTint(titleBar, color);
            titleBar.setBackgroundColor(ColorEvaluators.getInstance().evaluate(offset, Color.TRANSPARENT, Color.WHITE));
            if (listener != null)
                listener.onCollapseChanged(offset > 0.5f);
        });
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        BroadcastConfig broadcastRegistry = super.onCreateBroadcastConfig();
        broadcastRegistry.register("action.download.material.succ", intent -> {
            // The action is checked again, and the list may be absent or have no adapter yet, for
            // example before statistics have loaded. In those cases the broadcast is ignored.
            if (!"action.download.material.succ".equals(intent.getAction())
                    || recyclerView == null || recyclerView.getAdapter() == null) {
                return;
            }
            // The whole list is redrawn so its items can reflect the newly downloaded material.
            recyclerView.getAdapter().notifyDataSetChanged();
        });
        return broadcastRegistry;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments bundle is required. JPBTasksActivity always sets both keys before
        // committing the fragment.
        lectureId = getArguments().getLong("lecture_id");
        taskType = getArguments().getInt("task_type");

        // The status bar is prepared before the request, so the transparent style is in place
        // while the data loads.
        if (listener != null)
            listener.initStatusBar();

        TaskApi.getInstance().getTaskStatistics(lectureId, taskType).subscribe(new ApiObserverNew<BaseRsp<TaskStatistics>>(this) {
            @Override
            public void onFinish() {
                // Dismisses whatever dialog the dialog manager holds once the request completes.
                getDialogManager().dismiss();
            }

            @Override
            public void onSuccess(BaseRsp<TaskStatistics> response) {
                // A response without task data counts as a load failure. Neither setup step runs,
                // so the view model stays null and the page stays empty.
                if (response.getData().getTaskData() != null) {
                    setupTasks(response.getData());
                    setupTitleBar(response.getData());
                } else ToastUtils.showShort(R.string.load_data_fail);
            }

            @Override
            public void onError(Throwable e) {
                // After the base error handling, a load-failure toast is shown and the page is
                // left open.
                super.onError(e);
                ToastUtils.showShort(R.string.load_data_fail);
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jpb_tasks_fragment, container, false);
    }
}
