package com.vallenix.android.module.jingpinban.rewardedtask;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * A premium class's points activity: the user's points, the reward steps (the points each needs),
 * the tasks that earn points and the points earned but not yet received.
 */
public class RewardedTasks extends BaseData {

    private String title;
    private int points;
    private int unReceivedPoints;
    private List<Step> steps;
    private List<PointsTask> tasks;

    public String getTitle() {
        return title;
    }

    public int getPoints() {
        return points;
    }

    public int getUnReceivedPoints() {
        return unReceivedPoints;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public List<PointsTask> getTasks() {
        return tasks;
    }

    public static class Step extends BaseData {
        public int points;
        public String label;
    }

    public static class PointsTask extends BaseData {
        public String title;
        public int points;
        /** 1: done. */
        public int status;
    }
}
