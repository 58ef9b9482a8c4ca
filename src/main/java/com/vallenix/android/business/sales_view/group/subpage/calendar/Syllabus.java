package com.vallenix.android.business.sales_view.group.subpage.calendar;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A prime lecture's study plan: its phases in order. */
public class Syllabus extends BaseData {
    private List<Phase> phases;

    public List<Phase> getPhases() {
        return phases;
    }

    /** One phase of the plan: its task sets, by day. */
    public static class Phase extends BaseData {
        private String title;
        private List<TaskSet> taskSets;

        public String getTitle() {
            return title;
        }

        public List<TaskSet> getTaskSets() {
            return taskSets;
        }
    }

    /** A day's set of tasks in the plan, with how many of them the user finished. */
    public static class TaskSet extends BaseData {
        private long dayTime;
        private String title;
        private int totalCount;
        private int finishCount;

        public long getDayTime() {
            return dayTime;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getFinishCount() {
            return finishCount;
        }
    }
}
