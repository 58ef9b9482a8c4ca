/*
 * Builds the filter search screen for a host activity: it inflates the layout, fills the request
 * parameters from intent extras, then fetches the filter options for the lecture. When they
 * arrive, applyFilterGroups wires the filter bar, the dropdown panel, the paging view model and
 * the task list around one shared list of FilterGroup objects. The panel and the view model hold
 * the same group objects, so a selection stored in them is what the next page load sends to the
 * server. Analytics events are built from the request parameters plus a summary of the current
 * selections.
 */
package com.vallenix.android.module.jingpinban.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.databinding.JpbSearchFilterTaskActivityBinding;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

import unnamed.AdapterConfigurer;
import unnamed.EventTracker;
import unnamed.FilterAdapter;
import unnamed.FilterPanel;
import unnamed.ListLoader;
import unnamed.LoadingViews;
import unnamed.Router;
import unnamed.TaskAdapter;
import unnamed.TaskApi;
import unnamed.TaskCardViewHolder;
import unnamed.ViewBinder;
import unnamed.ViewHolderFactory;

public class FilterTaskUI {
    public final BaseActivity activity;
    /**
     * Supplied by the host to create task card view holders; it is passed unchanged to the
     * TaskAdapter.
     */
    public final ViewHolderFactory<ViewGroup, ? extends TaskCardViewHolder> itemViewCreator;
    /**
     * Called once the task adapter exists, so the host can attach decorations to the list.
     */
    public final AdapterConfigurer<TaskAdapter, RecyclerView> adapterConfigurer;
    public FilterAdapter filterAdapter;
    public FilterPanel filterPanel;
    public FilterTaskViewModel viewModel;
    public List<FilterItems.FilterGroup> filterGroups;

    @RequestParam
    public long lectureId;

    @RequestParam
    public String lectureTitle;

    @RequestParam
    public String tiCourse;

    @RequestParam
    public String keCourseName;

    @ViewBinding
    public JpbSearchFilterTaskActivityBinding binding;

    public FilterTaskUI(BaseActivity hostActivity,
                        ViewHolderFactory<ViewGroup, ? extends TaskCardViewHolder> itemViewCreator,
                        AdapterConfigurer<TaskAdapter, RecyclerView> adapterConfigurer) {
        activity = hostActivity;
        this.itemViewCreator = itemViewCreator;
        this.adapterConfigurer = adapterConfigurer;
        // binding is read only after this call, and the extras are injected next, so lectureId and
        // the other request parameters are set before the filter request below uses them.
        hostActivity.setContentView(ViewBinder.inflate(this, FilterTaskUI.class, hostActivity.getLayoutInflater(), null, false));
        Router.getInstance().inject(hostActivity.getIntent().getExtras(), this);

        binding.back.setOnClickListener(v -> {
            hostActivity.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TaskApi.getInstance().getFilterItems(lectureId)
                .subscribe(new BaseRspObserver<FilterItems>(hostActivity) {
                    @Override
                    public void onSuccess(@NonNull FilterItems filterItems) {
                        applyFilterGroups(FilterItems.toFilterGroups(filterItems));
                    }
                });
    }

    /**
     * Before the filter options load, filterGroups is null and only the course, lecture id and
     * title are included; after that, buildStatisticsQueryMap adds one entry per group.
     */
    public final EventTracker buildStatisticsParams() {
        EventTracker statParam = EventTracker.create();
        statParam.putString("ke_course", keCourseName);
        statParam.putLong("primeleture_id", lectureId);
        statParam.putString("primeleture_title", lectureTitle);
        if (filterGroups != null) {
            Map<String, String> filtersMap = FilterItems.buildStatisticsQueryMap(filterGroups);
            for (Map.Entry<String, String> filterEntry : filtersMap.entrySet()) {
                String key = filterEntry.getKey();
                String value = filterEntry.getValue();
                statParam.putString(key, value);
            }
        }
        return statParam;
    }

    public final void applyFilterGroups(List<FilterItems.FilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
        // The listener reads the filterPanel field at call time; that field is assigned on the
        // next statement.
        this.filterAdapter = FilterAdapter.attach(binding.filterItemList, filterGroups, new FilterAdapter.Listener() {
            @Override
            public void onHidePanel() {
                filterPanel.hide();
            }

            @Override
            public void onShowPanel(FilterItems.FilterGroup filterGroup) {
                filterPanel.bind(filterGroup);
            }
        });
        // Runs after each panel change: the bar is updated, and a refresh request shows the list,
        // resets paging, scrolls to the top and reloads with the new selections; the two analytics
        // events are sent whether or not a refresh happened.
        this.filterPanel = new FilterPanel(binding.filterPopup.getRoot(), (filterGroup, requestRefresh) -> {
            filterAdapter.updateGroup(filterGroup);
            if (requestRefresh) {
                binding.taskPagingView.getRoot().setVisibility(View.VISIBLE);
                // 重置刷新
                viewModel.reset();
                // 滚动到列表顶部。
                binding.taskPagingView.recyclerView.scrollToPosition(0);
                viewModel.refresh();
            }
            // 统计搜索条件。
            buildStatisticsParams().track("fb_primelecture_tasksearch_page");
            // 统计搜索内容。
            EventTracker statParam = buildStatisticsParams();
            statParam.putString("element_content", filterGroup.getName());
            statParam.track("fb_primelecture_tasksearch_click");
        });

        ListLoader listLoader = new ListLoader();
        viewModel = new FilterTaskViewModel(lectureId, filterGroups);
        // The adapter asks the view model for further pages, and each task card click sends an
        // analytics event that names the card and its task type.
        TaskAdapter taskAdapter = new TaskAdapter(viewModel::loadNextPage,
                lectureId, tiCourse,
                (task) -> {
                    EventTracker statParam = buildStatisticsParams();
                    statParam.putString("element_content", "任务卡片");
                    statParam.putString("task_type", task.getTypeName());
                    statParam.track("fb_primelecture_tasksearch_click");
                },
                itemViewCreator);

        adapterConfigurer.accept(taskAdapter, binding.taskPagingView.recyclerView);
        listLoader.init(binding.getRoot());
        // The empty state reuses the standard loading views but sets a fixed no-results text on
        // the hint when it is a TextView.
        listLoader.setLoadingViews(new LoadingViews(activity.findViewById(R.id.pull_refresh_container),
                activity.findViewById(R.id.loading),
                activity.findViewById(R.id.hint)) {
            @Override
            public void showEmpty(View emptyHint) {
                super.showEmpty(emptyHint);
                if (emptyHint instanceof TextView) {
                    ((TextView) emptyHint).setText("暂无结果");
                }
            }
        });
        listLoader.bind(activity, viewModel, taskAdapter, false);
    }
}
