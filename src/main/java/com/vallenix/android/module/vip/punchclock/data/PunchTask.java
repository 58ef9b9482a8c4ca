package com.vallenix.android.module.vip.punchclock.data;

import com.vallenix.android.common.data.BaseData;

/** A day's punch-clock task: its title, its day, how many punched it, and the exercise it opens. */
public class PunchTask extends BaseData {
    public int id;
    public String title;
    public long dayTime;
    public int punchClockCount;
    public Payload payload;

    /** What the task holds. */
    public static class Payload extends BaseData {
        public Content content;
    }

    /** The exercise of the task, in its question bank. */
    public static class Content extends BaseData {
        public String tikuPrefix;
        public long tikuExerciseId;
    }
}
