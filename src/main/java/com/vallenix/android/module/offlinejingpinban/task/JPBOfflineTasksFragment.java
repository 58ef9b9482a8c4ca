/*
 * Shows the task list for one lecture and task type in the offline tasks activity.
 * onActivityCreated reads the arguments, styles the status bar through the callback and requests
 * the task statistics. When task data is present, bindTasks connects a TasksViewModel, a
 * TaskListHelper and the loader to the list and header. bindTitleBarActions then wires the back
 * button, the clear-downloads action and the collapsing title colors. The view model is shared
 * with the clear-downloads dialog, which reloads the first page after clearing, and a
 * download-success broadcast redraws the list.
 */
package com.vallenix.android.module.offlinejingpinban.task;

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
import com.vallenix.android.module.jingpinban.tasks.tasks.TasksViewModel;
import com.vallenix.android.module.jingpinban.detail.TaskStatistics;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.ColorEvaluators;
import unnamed.CourseManager;
import unnamed.DownloadCleaner;
import unnamed.DisplayUtils;
import unnamed.ListLoader;
import unnamed.StateViewHelper;
import unnamed.OfflineTaskCallback;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.EventLogger;
import unnamed.TaskListItem;
import unnamed.TaskListHelper;
import unnamed.TaskApi;
import unnamed.ViewHelper;

public class JPBOfflineTasksFragment extends FbFragment {

    @BindView
    public RecyclerView recyclerView;
    @BindView
    public PtrFrameLayout ptrFrameLayout;
    @BindView
    public OfflineTasksHeaderView tasksHeaderView;
    @BindView
    public View tasksHeaderViewContainer;
    @BindView
    public View titleBar;
    @BindView
    public AppBarLayout appbarLayout;
    @BindView
    public View container;

    public long lectureId;
    /**
     * Null until bindTasks runs after a successful request; the clear-downloads dialog checks it
     * before reloading.
     */
    public TasksViewModel viewModel;
    public int taskType;
    public ListLoader<TaskListItem, Long, RecyclerView.ViewHolder> adapter = new ListLoader<>();
    public OfflineTaskCallback callback;

    /**
     * Must be called before onActivityCreated. Each use checks for null, so without a callback,
     * closing and status-bar styling do nothing.
     */
    public void setCallback(OfflineTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jpb_offline_tasks_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both arguments are required and are put under these keys by JPBOfflineTasksActivity.
        lectureId = getArguments().getLong("lecture_id");
        taskType = getArguments().getInt("task_type");
        if (callback != null) {
            callback.initStatusBar();
        }
        TaskApi.getInstance()
                .getTaskStatistics(lectureId, taskType)
                .subscribe( new ApiObserverNew<BaseRsp<TaskStatistics>>(this) {
                    @Override
                    public void onFinish() {
                        // The dialog manager is dismissed when the observer reports that the
                        // request finished.
                        JPBOfflineTasksFragment.this.getDialogManager().dismiss();
                    }

                    @Override
                    public void onSuccess(BaseRsp<TaskStatistics> rsp) {
                        // Without task data, neither the list nor the title-bar actions are bound,
                        // and only the failure toast appears.
                        if (rsp.getData().getTaskData() != null) {
                            JPBOfflineTasksFragment.this.bindTasks(rsp.getData());
                            JPBOfflineTasksFragment.this.bindTitleBarActions(rsp.getData());
                        } else {
                            ToastUtils.showShort(R.string.load_data_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is passed to the base observer before the same failure toast
                        // is shown.
                        super.onError(e);
                        ToastUtils.showShort(R.string.load_data_fail);
                    }
                });
    }

    public final void bindTitleBarActions(TaskStatistics taskStatistics) {
        ViewHelper helper = new ViewHelper(titleBar);
        helper.setOnClick(R.id.back, view -> {
            if (callback != null) {
                callback.close();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The clear-downloads action in the title bar is shown only for task type 7.
        helper.setVisibility(R.id.title_bar_right_title, taskStatistics.getTaskType() == 7 ? View.VISIBLE : View.GONE);
        helper.setOnClick(R.id.title_bar_right_title, view -> {
            showClearDownloadDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        appbarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            // The same color blend as the statistics screen. A -25dp offset over the 50dp range
            // gives progress 0.5: halfway from 0xFF3C464F to black for the status bar, and halfway
            // from transparent to white for the title bar.
            float progress = Math.min(1, Math.abs(verticalOffset) * 1f / DisplayUtils.dp2px(50f));
            int interpolatedColor = ColorEvaluators.getInstance().evaluate(progress, 0xFF3C464F, 0xFF000000);
            ViewHelper.setStatusBarColor(titleBar, interpolatedColor);
            titleBar.setBackgroundColor(ColorEvaluators.getInstance().evaluate(progress, 0x00000000, 0xffffffff));
            if (callback != null) {
                callback.setStatusBarDark();
            }
        });
    }

    public final void bindTasks(TaskStatistics taskStatistics) {
        viewModel = new TasksViewModel(lectureId, taskType);
        // The helper gets the page fetcher, an item callback that logs the course and content
        // name, and a binder for the filter view. The binder restores the current filter and
        // subject before installing the filter callback.
        TaskListHelper listHelper = new TaskListHelper(
                viewModel::fetchPage,
                lectureId,
                item -> EventLogger.log(
                        60010074L, "course", CourseManager.getInstance().getCourseId(lectureId),
                        "content", taskStatistics.getTaskData().getName()
                ),
                view -> {
                    view.updateSelection(viewModel.getFilterId(), viewModel.getSubject());
                    view.setData(lectureId, (index, category) -> {
                        // Changing the filter resets paging first, so reloadFirstPage starts from
                        // page one with the new filter. Here the category is passed to setFilter
                        // as it is.
                        viewModel.resetPaging();
                        viewModel.setFilter(index, category);
                        viewModel.reloadFirstPage();
                    }, taskStatistics.getTaskData().getName());
                }
        );
        listHelper.attach(recyclerView);
        adapter.setContainer(container);
        adapter.bind(this, viewModel, listHelper);
        // The state helper drives the refresh container, the loading view and the hint. For the
        // empty state it replaces the hint with the no-content text and the empty-list image.
        adapter.setStatusHelper(new StateViewHelper(
                getView().findViewById(R.id.pull_refresh_container),
                getView().findViewById(R.id.loading),
                getView().findViewById(R.id.hint)
        ) {
            @Override
            public void onEmpty(View hint) {
                super.onEmpty(hint);
                setHint(hint, "暂无内容", R.drawable.list_empty);
            }
        });
        ptrFrameLayout.setEnabled(false);

        viewModel.getItemsLiveData().observe(this, listResp -> {
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) tasksHeaderViewContainer.getLayoutParams();
            // An empty list clears the header container's scroll flags so it stays pinned; a
            // non-empty one lets it scroll off with the list.
            if (listResp.items == null || listResp.items.size() == 0){
                lp.setScrollFlags(0);
            } else {
                lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            }
            tasksHeaderViewContainer.setLayoutParams(lp);
        });

        viewModel.getEmptyLiveData().observe(this, empty -> {
            // The product-type event is logged each time the view model reports a non-empty list.
            if (!empty) {
                EventLogger.log(60010104L, "product-type", taskStatistics.getTaskData().getName());
            }
        });
        tasksHeaderView.update(lectureId, taskStatistics.getTaskType(), taskStatistics.getTaskData());

        // A page event with the course id and content name is logged once per successful bind.
        EventLogger.log(60010037L, "course", CourseManager.getInstance().getCourseId(lectureId),
                "content", taskStatistics.getTaskData().getName());
    }

    public final void showClearDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setDialogManager(getDialogManager());
        builder.setMessage("清空所有已下载的学习资料，如果查看需要重新下载");
        builder.setPositiveButton("继续");
        builder.setNegativeButton(R.string.cancel);
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                // After all downloads are cleared, the first page is reloaded so the list shows
                // the removed files. Before bindTasks there is no view model, so nothing is
                // reloaded.
                DownloadCleaner.clearAll();
                if (viewModel != null) {
                    viewModel.reloadFirstPage();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        BroadcastConfig registry = super.onCreateBroadcastConfig();
        registry.registerAction("action.download.material.succ", intent -> {
            // The action is re-checked inside the receiver. The list may already be unbound, so
            // both the view and its adapter are guarded before every row is redrawn.
            if (!"action.download.material.succ".equals(intent.getAction())) {
                return;
            }
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        return registry;
    }

}
