/*
 * Pages a lecture's tasks backwards by day, turning each day returned by listDayTasks into a
 * header row followed by one row per task. The paging base asks getNextKey for the next timestamp,
 * loadData fetches that page, and canLoadMore reads the hasMore flag set by the last response.
 * latestDay carries the last day seen between those calls, and filterId and subject narrow every
 * request. emptyLiveData reports an unfiltered first load that returned no days.
 */
package com.vallenix.android.module.jingpinban.tasks.tasks;

import com.vallenix.android.module.jingpinban.common.DayTask;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.common.TaskSelection;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CollectionUtils;
import unnamed.ObservableResult;
import unnamed.PagingViewModel;
import unnamed.PageCallback;
import unnamed.TaskListItem;
import unnamed.JpbApiFactory;

public class TasksViewModel extends PagingViewModel<TaskListItem, Long> {

    public long lectureId;
    public int type;
    public boolean hasMore = true;
    public DayTask latestDay;

    /**
     * -1 means no filter, here and for subject.id; setFilter only stores values and does not
     * reload or reset latestDay or hasMore.
     */
    public int filterId = -1;
    public TaskSelection.Subject subject;

    public ObservableResult<Boolean> emptyLiveData = new ObservableResult<>();

    public TasksViewModel(long lectureId, int type) {
        super(5);
        this.lectureId = lectureId;
        this.type = type;
    }

    @Override
    public Long getInitialKey() {
        return 0L;
    }

    public ObservableResult<Boolean> getEmptyLiveData() {
        return emptyLiveData;
    }

    @Override
    public Long getNextKey(Long lastKey, List<TaskListItem> previousItems) {
        // Before any day has loaded the key is now; after that it is one day (86400000 ms) before
        // the dayTime of the last day in the last response.
        if (latestDay == null) {
            return System.currentTimeMillis();
        } else {
            return latestDay.getDayTime() - TimeUnit.DAYS.toMillis(1);
        }
    }

    @Override
    public void loadData(final Long key, final int pageSize, final PageCallback<TaskListItem> callback) {
        long k = 0L;
        // A null or zero key, as from getInitialKey, counts as the first load.
        boolean firstLoad = key == null || key == 0;
        if (!firstLoad) {
            k = key;
        }
        long current = System.currentTimeMillis();
        // Rounds down to the hour in epoch time: at 10:37:12 the first request uses 10:00:00.
        long startOfHour = current - current % TimeUnit.HOURS.toMillis(1);
        JpbApiFactory.getApi().listDayTasks(lectureId, type, firstLoad ? startOfHour : k, pageSize,
                filterId, subject != null ? subject.id : -1L)
                .subscribe(new ApiObserverNew<BaseRsp<List<DayTask>>>() {
                    @Override
                    public void onSuccess(BaseRsp<List<DayTask>> listBaseRsp) {
                        List<TaskListItem> items = new LinkedList<>();

                        List<DayTask> days = listBaseRsp.getData();
                        if (days == null) {
                            days = new LinkedList<>();
                        }
                        // A full page means more may follow: with pageSize 5, five days keep
                        // paging and four stop it.
                        hasMore = days.size() >= pageSize;
                        for (DayTask dayTask : days) {
                            items.add(new TaskListItem(90004, null, dayTask));
                            List<Task> tasks = dayTask.getTasks();
                            for (Task task : tasks) {
                                // Task rows get type 90005 when the task is a task set and 90002
                                // otherwise; day headers use 90004.
                                items.add(new TaskListItem(task.isTaskSet() ? 90005 : 90002, task, dayTask));
                            }
                            latestDay = dayTask;
                        }

                        // && binds tighter than ||, so a filter counts when subject has an id
                        // other than -1 or when filterId is not -1.
                        boolean hasFilter = subject != null && subject.id != -1 || filterId != -1;
                        // A filtered first load that came back empty gets a header with dayTime -1
                        // and a 90007 row instead of an empty list.
                        if (firstLoad && hasFilter && CollectionUtils.isEmpty(items) && !hasMore) {
                            DayTask dayTask = new DayTask();
                            dayTask.setDayTime(-1L);
                            items.add(new TaskListItem(90004, null, dayTask));
                            items.add(new TaskListItem(90007, null, null));
                        }

                        callback.onLoaded(items);

                        boolean showEmpty = firstLoad && (days == null || days.size() == 0) && filterId == -1 && (subject == null || subject.id == -1);
                        emptyLiveData.setValue(showEmpty);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        callback.onFailed(throwable);
                    }
                });
    }

    @Override
    public boolean canLoadMore(List<TaskListItem> previousItems, List<TaskListItem> nextItems, int pageSize) {
        return hasMore;
    }

    public void setFilter(int id, TaskSelection.Subject subject) {
        this.filterId = id;
        this.subject = subject;
    }

    public int getFilterId() {
        return filterId;
    }

    public TaskSelection.Subject getSubject() {
        return subject;
    }
}
