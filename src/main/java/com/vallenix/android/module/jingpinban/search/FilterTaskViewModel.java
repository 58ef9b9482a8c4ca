/*
 * Pages filtered task search results by date, turning each returned day into a title row followed
 * by one card row per task. The cursor is a time in milliseconds: the first load starts from the
 * current hour, and each later page starts one day before the last day received. The filter query
 * is rebuilt from the shared filter groups on every request.
 */
package com.vallenix.android.module.jingpinban.search;

import androidx.annotation.NonNull;

import com.vallenix.android.module.jingpinban.common.DayTask;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.retrofit.observer.BaseRspObserver;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.PageCallback;
import unnamed.PagingViewModel;
import unnamed.TaskApi;

public class FilterTaskViewModel extends PagingViewModel<FilterTaskItem, Long> {

    public final long lectureId;
    public final List<FilterItems.FilterGroup> filterGroups;
    public DayTask lastDayTask;
    public boolean hasMore;

    public FilterTaskViewModel(long lectureId, List<FilterItems.FilterGroup> filterGroups) {
        super(3);
        this.lectureId = lectureId;
        this.filterGroups = filterGroups;
    }

    @Override
    public boolean hasNextPage(List<FilterTaskItem> fullList, List<FilterTaskItem> newList, int newBeginPageIndex) {
        // hasMore is set by each successful load and stays false until one succeeds; it counts
        // days, not rows.
        return hasMore;
    }

    @Override
    public Long initCursor() {
        return 0L;
    }

    @Override
    public Long nextCursor(Long currentCursor, List<FilterTaskItem> newList) {
        // For example, if the last loaded day has dayTime T, the next page asks for T minus
        // 86,400,000 ms; if no day has loaded yet, it falls back to the current time.
        return lastDayTask != null ? (lastDayTask.getDayTime() - TimeUnit.DAYS.toMillis(1)) : System.currentTimeMillis();
    }

    @Override
    public void loadPage(final Long cursor, final int pageSize, final PageCallback<FilterTaskItem> callback) {
        // a missing or zero cursor means a fresh load from the current hour
        boolean loadNext = cursor != null && cursor.longValue() != 0;
        long todayEnd = System.currentTimeMillis();
        // Floors the current time to a whole hour of epoch time, so 10:42:13 UTC becomes 10:00:00
        // UTC.
        final long todayMillsMax = todayEnd - (todayEnd % TimeUnit.HOURS.toMillis(1));
        TaskApi.getInstance().searchTasks(lectureId, loadNext ? cursor : todayMillsMax, pageSize, FilterItems.buildFilterQueryMap(filterGroups))
                .subscribe(new BaseRspObserver<List<DayTask>>() {
                    @Override
                    public void onSuccess(@NonNull List<DayTask> dayTaskList) {
                        // With a page size of 3, three or more days mean another page may follow,
                        // and fewer end paging.
                        hasMore = dayTaskList.size() >= pageSize;
                        List<FilterTaskItem> items = new LinkedList<>();
                        for (DayTask dayTask : dayTaskList) {
                            items.add(new FilterTaskItem(FilterTaskItem.TYPE_TIME_TITLE, dayTask));
                            for (Task task : dayTask.getTasks()) {
                                items.add(new FilterTaskItem(FilterTaskItem.TYPE_TASK_CARD, dayTask, task));
                            }
                            // Ends on the last day of this response, which nextCursor uses for the
                            // following page.
                            lastDayTask = dayTask;
                        }
                        callback.onLoaded(items);
                    }

                    @Override
                    public void onFailed(int errorCode, Throwable error) {
                        super.onFailed(errorCode, error);
                        callback.onError(error);
                    }
                });
    }
}
