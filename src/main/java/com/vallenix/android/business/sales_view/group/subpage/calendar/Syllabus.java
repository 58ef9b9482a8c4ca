package com.vallenix.android.business.sales_view.group.subpage.calendar;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A prime lecture's study plan: its phases in order, and how far the plan is updated. */
public class Syllabus extends BaseData {
    private List<Phase> phases;
    private String latestProcessHint;

    public List<Phase> getPhases() {
        return phases;
    }

    public String getLatestProcessHint() {
        return latestProcessHint;
    }

    /** One phase of the plan (its first and last day): its task sets by day, and by subject. */
    public static class Phase extends BaseData {
        private long id;
        private String title;
        private long startDayTime;
        private long endDayTime;
        private List<TaskSet> taskSets;
        private List<Subject> subjects;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getStartDayTime() {
            return startDayTime;
        }

        public long getEndDayTime() {
            return endDayTime;
        }

        public List<TaskSet> getTaskSets() {
            return taskSets;
        }

        public List<Subject> getSubjects() {
            return subjects;
        }
    }

    /** A subject of a phase: its task sets, by day. */
    public static class Subject extends BaseData {
        private String title;
        private List<TaskSet> tasks;

        public String getTitle() {
            return title;
        }

        public List<TaskSet> getTasks() {
            return tasks;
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
