/*
 * Pages a lecture's daily tasks backwards in time from a chosen start day and flattens them into
 * typed list items for one list. Each request sends a time cursor: the first page uses startTime,
 * and later pages use the day before the last day loaded. The last processed DayTask and the
 * hasMore flag are state shared between loadData and the key methods. startTime is also persisted
 * in preferences, so a choice made earlier today survives a restart. A cached syllabus stream is
 * exposed alongside the paging.
 */
package com.vallenix.android.module.offlinejingpinban.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.common.DayTask;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.vallenix.android.paging2.LoadType;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.retrofit.observer.RspObserver;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.PageCallback;
import unnamed.PagingViewModel;
import unnamed.CollectionUtils;
import java.util.function.Consumer;
import unnamed.ObservableResult;
import unnamed.TimeFormatter;
import unnamed.TaskListItem;
import unnamed.PrimeLectureApi;

import unnamed.PrefUtils;

public class TasksViewModel extends PagingViewModel<TaskListItem, Long> {

    private boolean hasMore = true;
    private PrimeLecture lecture;
    private long startTime;
    private DayTask dayTask;
    private final Consumer<Boolean> onLoaded;

    private final ObservableResult<Syllabus> syllabusLiveData = new ObservableResult<>();

    public TasksViewModel(PrimeLecture lecture, Consumer<Boolean> onLoaded) {
        this.lecture = lecture;
        this.onLoaded = onLoaded;
        // A stored start time from another day is ignored and the current time, rounded down to
        // the whole hour, is used instead: 7,250,000 ms % 3,600,000 leaves 50,000, giving
        // 7,200,000. An unset pref reads 0, which is not today, so it takes the same path.
        this.startTime = PrefUtils.get("com.vallenix.android.module.jingpinban.pref", "task_start_date_time", 0L);
        if(!TimeFormatter.isSameDay(this.startTime, System.currentTimeMillis())) {
            long dayTime = TimeUnit.HOURS.toMillis(1);
            long currentTime = System.currentTimeMillis();
            startTime = currentTime - currentTime % dayTime;
        }
    }

    /**
     * Acts only once the day has rolled over: it clears the persisted choice and restarts paging
     * from the current time.
     */
    public void resetStartTime() {
        if(TimeFormatter.isSameDay(System.currentTimeMillis(), startTime)) {
            return;
        }
        PrefUtils.put("com.vallenix.android.module.jingpinban.pref", "task_start_date_time", 0L);
        startTime = System.currentTimeMillis();
        refresh();
    }

    @NonNull
    @Override
    public Long getInitKey() {
        // 0 marks the first page; loadData swaps it for startTime.
        return 0L;
    }

    @NonNull
    @Override
    public Long getNextKey(@NonNull Long aLong, @Nullable List<TaskListItem> items) {
        // The next page starts one day before the last DayTask processed, e.g. a last day of
        // 1,700,000,000,000 gives 1,699,913,600,000. With no DayTask yet, the current time is
        // used.
        if(dayTask != null) {
            return dayTask.getDayTime() - TimeUnit.DAYS.toMillis(1);
        }
        return System.currentTimeMillis();
    }

    public ObservableResult<Syllabus> getSyllabusLiveData() {
        return syllabusLiveData;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public boolean hasNextPage(List<TaskListItem> curList, List<TaskListItem> newList, int pageSize) {
        // Ignores the lists and relies on the flag set by the last successful load.
        return hasMore;
    }

    @Override
    public void loadData(@NonNull LoadType loadType, @NonNull Long cursor, int pageSize, @NonNull PageCallback<TaskListItem> callback) {
        boolean firstPage = cursor == 0;
        long realCursor = firstPage ? startTime : cursor;
        // A new first page turns paging back on, even if the previous run had reached its end.
        if (firstPage) {
            hasMore = true;
        }
        PrimeLectureApi.getInstance().getDayTasks(lecture.getId(), realCursor, pageSize).subscribe(new RspObserver<List<DayTask>>() {
            @Override
            public void onSuccess(@NonNull List<DayTask> tasks) {
                List<TaskListItem> data = new LinkedList<>();
                if(firstPage) {
                    dayTask = null;  // just reset
                    // The first page always opens with a 90001 item, plus a 90006 item when the
                    // lecture has common entries.
                    data.add(new TaskListItem(90001));
                    if(!CollectionUtils.isEmpty(lecture.commonEntries)) {
                        data.add(new TaskListItem(90006));
                    }
                }
                // An empty first page still gets a 90003 entry with no day attached when the start
                // time is today or unset.
                if(firstPage && CollectionUtils.isEmpty(tasks)) {
                    if (startTime <= 0 || TimeFormatter.isSameDay(System.currentTimeMillis(), startTime)) {
                        data.add(new TaskListItem(90003, null, null, startTime));
                    }
                }
                // A full page means more may follow: with pageSize 10, 10 returned days keep
                // paging and 7 end it.
                hasMore = tasks.size() >= pageSize;
                if (CollectionUtils.isEmpty(tasks)) {
                    callback.onSuccess(data); // 数据可能正好为空
                    onLoaded.accept(firstPage);
                    return;
                }
                for (DayTask task : tasks) {
                    TaskListItem item;
                    boolean sameDay = TimeFormatter.isSameDay(task.getDayTime(), startTime);
                    // A 90003 entry is added before the first day of a run (no previous DayTask)
                    // and before the day matching startTime; it carries the task only in the
                    // second case. E.g. if the first day returned is not the start day, the list
                    // gets an empty 90003 entry and then a 90004 header for that day.
                    if(dayTask == null || sameDay) {
                        DayTask taskExtra = sameDay ? task : null;
                        item = new TaskListItem(90003, null, taskExtra, startTime);
                        data.add(item);
                    }

                    // Days other than the start day get a 90004 header stamped with their own
                    // time; the start day is shown through its 90003 entry instead.
                    if(!TimeFormatter.isSameDay(startTime, task.getDayTime())) {
                        item = new TaskListItem(90004, null, task, task.getDayTime());
                        data.add(item);
                    }

                    // 每日的任务
                    for (Task t : task.getTasks()) {
                        item = new TaskListItem(90002, t, task, task.getDayTime());
                        data.add(item);
                    }
                    // The last day processed here is what getNextKey steps back from.
                    dayTask = task;
                }
                callback.onSuccess(data);
                onLoaded.accept(firstPage);
            }

            @Override
            public void onFailed(BaseRsp<List<DayTask>> rsp) {
                super.onFailed(rsp);
                // Both failure overloads run the base handling and then end the page load through
                // the paging callback.
                callback.onFailure(new Exception(rsp.getMessage()));
            }

            @Override
            public void onFailed(ApiException e) {
                super.onFailed(e);
                callback.onFailure(e);
            }
        });
    }

    public void loadSyllabus(long lectureId) {
        // A syllabus already held is posted again instead of being fetched again, so new observers
        // get it without a request.
        if (syllabusLiveData.getData() != null) {
            syllabusLiveData.postData(syllabusLiveData.getData());
            return;
        }
        PrimeLectureApi.getInstance().getSyllabus(lectureId).subscribe(new ApiObserverNew<BaseRsp<Syllabus>>() {
            @Override
            public void onSuccess(BaseRsp<Syllabus> rsp) {
                syllabusLiveData.postData(rsp.getData());
            }

            @Override
            public void onFailed(Throwable throwable) {
                super.onFailed(throwable);
                // A failed request posts null, so observers still receive a result.
                syllabusLiveData.postData(null);
            }
        });
    }

    public void setStartTime(long startTime) {
        // Picking another time on the same day is ignored; a different day is saved to preferences
        // and paging restarts from it.
        if(TimeFormatter.isSameDay(this.startTime, startTime)) {
            return;
        }
        this.startTime = startTime;
        PrefUtils.put("com.vallenix.android.module.jingpinban.pref", "task_start_date_time", startTime);
        refresh();
    }
}
