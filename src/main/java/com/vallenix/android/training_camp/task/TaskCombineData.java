/*
 * Holds the task list for the task screen plus the user's current rank, and derives each task's
 * display status from that rank the first time getTaskStatuses is called. The derived statuses are
 * written into the same TaskStatus objects. The list is then cached in a transient field, which
 * Gson neither reads nor writes.
 */
package com.vallenix.android.training_camp.task;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.CollectionUtils;

public class TaskCombineData extends BaseData {
    @SerializedName("extremeTasks")
    public List<TaskStatus> taskStatuses;

    public transient List<TaskStatus> innerTaskStatus;

    // data
    public int currentAchievementRank;
    public int extremeAchievementsStatus;
    public int shareStatus;
    public String content;

    // getter & setter

    public String getContent() {
        return content;
    }

    public int getCurrentAchievementRank() {
        return currentAchievementRank;
    }

    /**
     * 将taskStatus内部设置status（锁住，解锁，达成）（根据rank);
     *         如果已经计算过的方法，本地缓存
     * @return task列表
     */
    public List<TaskStatus> getTaskStatuses() {
        if (CollectionUtils.isEmpty(taskStatuses)) {
            return taskStatuses;
        }

        if (innerTaskStatus != null) {
            // 内部状态已经计算过了，直接复用
            return innerTaskStatus;
        }

        // 获取真实的status
        for (int i = 0; i < taskStatuses.size(); i++) {
            TaskStatus taskStatus = taskStatuses.get(i);
            // Tasks before the rank are done and tasks after it are locked; with four tasks and
            // rank 1, index 0 is done, indexes 2 and 3 are locked, and index 1 is resolved below.
            // A rank at or past the list size marks every task done.
            if (i > currentAchievementRank) {
                taskStatus.setStatus(TaskStatus.STATUS_LOCKED);
            } else if (i < currentAchievementRank){
                taskStatus.setStatus(TaskStatus.STATUS_DONE);
            } else {
                if (i == (taskStatuses.size() - 1) && extremeAchievementsStatus != 0) {
                    // 最终阶段的任务，并且已经完成了奖励，根本不需用显示了
                    taskStatus.setStatus(TaskStatus.STATUS_DONE);
                } else {
                    // 当前的状态，在上榜和等分享中考虑
                    boolean allDone = true;
                    for (TaskStatus.TaskAchievementItem item : taskStatus.getExtremeAchievement().getExtremeDetailTaskList()) {
                        if (!item.isDone()) {
                            allDone = false;
                            break;
                        }
                    }
                    // An empty detail list leaves allDone true, so the task goes straight to
                    // waiting for share.
                    taskStatus.setStatus(allDone ? TaskStatus.STATUS_ON_SHARE : TaskStatus.STATUS_ON_ACHIVIEMENT);
                }
            }
        }
        innerTaskStatus = taskStatuses;
        return innerTaskStatus;
    }
}
