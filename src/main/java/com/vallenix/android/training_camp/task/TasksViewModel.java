/*
 * Loads the task ladder for one camp and publishes it through taskLiveData. Both loading paths
 * request tasks with the course prefix, product id and class id from campHomeStatus. fetchTasks
 * also stores the pending reward money, while finishAchievement first completes the last stage's
 * achievement and then reloads the list.
 */
package com.vallenix.android.training_camp.task;

import androidx.lifecycle.LiveData;

import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.home.trial.TrialLogic;

import unnamed.BaseViewModel;
import unnamed.CampApi;
import unnamed.CampService;
import unnamed.CollectionUtils;
import unnamed.ObservableResult;

public class TasksViewModel extends BaseViewModel {

    public final CampHomeStatus campHomeStatus;

    public ObservableResult<TaskCombineData> taskLiveData = new ObservableResult<>();

    public TasksViewModel(CampHomeStatus campHomeStatus) {
        this.campHomeStatus = campHomeStatus;
    }

    public CampHomeStatus getCampHomeStatus() {
        return campHomeStatus;
    }

    public LiveData<TaskCombineData> getTaskLiveData() {
        return taskLiveData;
    }

    public void loadTasks() {
        fetchTasks(campHomeStatus.getCoursePrefix(), campHomeStatus.getProductId(), campHomeStatus.getClassId());
    }

    public final void fetchTasks(String coursePrefix, int productId, int classId) {
        // Publishing happens before reportPraise, and reportPraise calls getTaskStatuses, which
        // computes and caches statuses on the same object the observers receive.
        CampApi.service().getTasks(coursePrefix, productId, classId).subscribe(new ApiObserver<TaskCombineData>() {
            @Override
            public void onSuccess(TaskCombineData data) {
                taskLiveData.publish(data);
                reportPraise(productId, data);
            }
        });
    }

    /**
     * 最后一个阶段达成
     */
    public void finishAchievement(final TaskStatus task) {
        CampService campApi = CampApi.service();
        // flatMap starts the reload only after completeAchievement emits a result; unlike
        // fetchTasks, this path does not report praise money.
        campApi.completeAchievement(campHomeStatus.getCoursePrefix(), campHomeStatus.getProductId(),
                task.getExtremeAchievement().getId())
                .flatMap(result -> campApi.getTasks(campHomeStatus.getCoursePrefix(), campHomeStatus.getProductId(), campHomeStatus.getClassId()))
                .subscribe(new ApiObserver<TaskCombineData>() {
            @Override
            public void onSuccess(TaskCombineData data) {
                taskLiveData.publish(data);
            }
        });
    }

    public static void reportPraise(long productId, TaskCombineData data) {
        reportPraiseMoney(productId, data);
    }

    /**
     * 上报待入账金额
     */
    public static void reportPraiseMoney(long productId, TaskCombineData data) {
        // Only the first task is used: its praiseMoney times its achievement's integer incrRatio,
        // so 5.0 with a ratio of 3 gives 15.0. With no achievement the raw money is reported, and
        // null data or an empty list reports nothing.
        if (data != null && !CollectionUtils.isEmpty(data.getTaskStatuses())) {
            TaskStatus extremeTask = data.getTaskStatuses().get(0);
            float praisedMoney = extremeTask.getPraiseMoney();
            if (extremeTask.getExtremeAchievement() != null) {
                praisedMoney *= extremeTask.getExtremeAchievement().getIncrRatio();
            }
            TrialLogic.setTaskPendingMoney(productId, praisedMoney);
        }
    }
}
