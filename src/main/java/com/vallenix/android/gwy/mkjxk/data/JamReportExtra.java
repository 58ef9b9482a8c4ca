package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

/**
 * What the analysis lesson hands its report pages: the mock exam (or resit exercise) the report
 * is about and the teacher whose avatar goes with the remarks. Passed in bundles, so Serializable.
 */
public class JamReportExtra extends BaseData {
    public String tiCourse;
    public int jamId;
    public String jamName;
    public long exerciseId;
    /** The report is about a resit exercise rather than the mock exam itself. */
    public boolean isExercise;
    public String teacherAvatar;
}
