/*
 * Models one stage of the task ladder: its reward money, ordinal and achievement, plus a status
 * field that TaskCombineData fills in from the user's rank. Each achievement owns a list of detail
 * items, and a stage counts as fully met when isDone returns true for every item.
 */
package com.vallenix.android.training_camp.task;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class TaskStatus extends BaseData {

    /**
     * 未获得这个状态
     */
    public static final int STATUS_LOCKED = 0;

    /**
     * 正在上榜
     */
    public static final int STATUS_ON_ACHIVIEMENT = 1;

    /**
     * 等待分享
     */
    public static final int STATUS_ON_SHARE = 2;

    /**
     * 正确获得了
     */
    public static final int STATUS_DONE = 3;

    // data
    public TaskAchievement extremeAchievement;
    public int ordinal;
    public float praiseMoney;

    // getter & setter

    public TaskAchievement getExtremeAchievement() {
        return extremeAchievement;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public float getPraiseMoney() {
        return praiseMoney;
    }

    /**
     * Holds one of the STATUS_ constants; TaskCombineData.getTaskStatuses overwrites it for every
     * task in its list, and before that it keeps whatever was set, starting at 0, which equals
     * STATUS_LOCKED.
     */
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class TaskAchievement extends BaseData {
        // data
        public int id;
        public String name;
        public String level;
        public String achieveUrl;

        public String shareUrls;
        /**
         * Each item must report isDone for the current stage to move from on-achievement to
         * on-share.
         */
        public List<TaskAchievementItem> extremeDetailTaskList;
        public int incrLeftTime;
        /**
         * TasksViewModel.reportPraiseMoney multiplies this into the first task's praiseMoney, so a
         * ratio of 0 makes the reported amount zero.
         */
        public int incrRatio;
        public String preAchieveUrl;

        // getter & setter


        public String getAchieveUrl() {
            return achieveUrl;
        }

        public List<TaskAchievementItem> getExtremeDetailTaskList() {
            return extremeDetailTaskList;
        }

        public int getId() {
            return id;
        }

        public int getIncrLeftTime() {
            return incrLeftTime;
        }

        public int getIncrRatio() {
            return incrRatio;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getPreAchieveUrl() {
            return preAchieveUrl;
        }

        public String getShareUrls() {
            return shareUrls;
        }


    }

    public static class TaskAchievementItem extends BaseData {
        /**
         * 任务类型：解析做题数量
         */
        public static final int TYPE_NUM = 0;

        /**
         * 任务类型：模考分数提升
         */
        public static final int TYPE_SCORE = 1;

        // data

        public int type;
        public String detailTaskIcon;
        public String detailTaskName;
        public String preDetailTaskIcon;
        public int completeNum;
        public int userCompletedNum;
        public float incForecastScore;
        public float userIncForecastScore;

        // getter & setter
        public int getCompleteNum() {
            return completeNum;
        }

        public String getDetailTaskIcon() {
            return detailTaskIcon;
        }

        public String getDetailTaskName() {
            return detailTaskName;
        }

        public float getIncForecastScore() {
            return incForecastScore;
        }

        public String getPreDetailTaskIcon() {
            return preDetailTaskIcon;
        }

        public int getType() {
            return type;
        }

        public int getUserCompletedNum() {
            return userCompletedNum;
        }

        public float getUserIncForecastScore() {
            return userIncForecastScore;
        }

        public boolean isDone() {
            // Score items compare the user's forecast-score gain with the target, so 4.5 against
            // 5.0 is not yet done. Every other type, not only TYPE_NUM, compares completed counts,
            // so 20 of 20 counts as done.
            if (type == TYPE_SCORE) {
                return userIncForecastScore >= incForecastScore;
            } else {
                return userCompletedNum >= completeNum;
            }
        }
    }
}
