package com.vallenix.android.module.jingpinban.tasks.taskstatistics;

import androidx.lifecycle.LiveData;

import com.vallenix.android.module.jingpinban.common.DayTask;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ObservableResult;
import unnamed.PageCallback;
import unnamed.PagingViewModel;
import unnamed.StatisticsItem;
import unnamed.TaskApi;

/**
 * The tasks under a task type's statistics, newest day first, five days a page, by finish status
 * and subject (-1: any). With no task at all, the filter has nothing to filter and is hidden.
 */
public class StatisticsViewModel extends PagingViewModel<StatisticsItem, Long> {

    private final long lectureId;
    private final int taskType;
    private int status = -1;
    private long subjectId = -1;
    private boolean hasMore = true;
    private long oldestDay;
    private final ObservableResult<Boolean> filterHidden = new ObservableResult<>();

    public StatisticsViewModel(long lectureId, int taskType) {
        super(5);
        this.lectureId = lectureId;
        this.taskType = taskType;
    }

    public LiveData<Boolean> getFilterHiddenLiveData() {
        return filterHidden;
    }

    /** Only keeps the filter: the caller loads the first page again. */
    public void setFilter(int status, long subjectId) {
        this.status = status;
        this.subjectId = subjectId;
    }

    @Override
    protected Long getInitialKey() {
        return 0L;
    }

    @Override
    protected Long getNextKey(Long key, List<StatisticsItem> page) {
        return oldestDay - TimeUnit.DAYS.toMillis(1);
    }

    @Override
    protected boolean canLoadMore(List<StatisticsItem> allItems, List<StatisticsItem> page, int pageSize) {
        return hasMore;
    }

    @Override
    protected void loadData(Long key, int pageSize, PageCallback<StatisticsItem> callback) {
        boolean firstPage = key == null || key == 0;
        long cursor = firstPage ? System.currentTimeMillis() : key;
        TaskApi.getInstance().listDayTasks(lectureId, taskType, cursor, pageSize, status, subjectId)
                .subscribe(new ApiObserverNew<BaseRsp<List<DayTask>>>() {
                    @Override
                    public void onSuccess(BaseRsp<List<DayTask>> rsp) {
                        List<DayTask> days = rsp.getData() == null ? new ArrayList<>() : rsp.getData();
                        hasMore = days.size() >= pageSize;
                        List<StatisticsItem> items = new ArrayList<>();
                        for (DayTask day : days) {
                            for (Task task : day.getTasks()) {
                                items.add(new StatisticsItem(task, day.getDayTime()));
                            }
                            oldestDay = day.getDayTime();
                        }
                        if (firstPage && status == -1 && subjectId == -1) {
                            filterHidden.setValue(days.isEmpty());
                        }
                        callback.onLoaded(items);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        callback.onFailed(throwable);
                    }
                });
    }
}
