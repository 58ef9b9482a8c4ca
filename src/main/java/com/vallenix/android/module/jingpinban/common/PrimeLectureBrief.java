/*
 * Summary of a lecture: title, brief, course, date window, supported subjects and smart pen
 * support, parsed from JSON with supportIntelligentPen mapped to supportSmartPen.
 */
package com.vallenix.android.module.jingpinban.common;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrimeLectureBrief extends BaseData {
    public static final int SHOW_MODE_ONLINE = 1;
    public static final int SHOW_MODE_OFFLINE = -1;
    public String brief;
    public PrimeLecture.Course course;
    public long endDayTime;
    public int id;
    public int showMode;
    public long startDayTime;
    @SerializedName("supportIntelligentPen")
    public boolean supportSmartPen;

    public List<PrimeLecture.SupportSubjects> supportSubjects;
    public String title;

    public String getBrief() {
        return brief;
    }

    public PrimeLecture.Course getCourse() {
        return course;
    }

    public long getEndDayTime() {
        return endDayTime;
    }

    public int getId() {
        return id;
    }

    public long getStartDayTime() {
        return startDayTime;
    }

    public List<PrimeLecture.SupportSubjects> getSupportSubjects() {
        return supportSubjects;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only SHOW_MODE_OFFLINE (-1) means offline. SHOW_MODE_ONLINE, 0 from a missing field and any
     * other value all count as online.
     */
    public boolean isOnline(){
        return showMode != SHOW_MODE_OFFLINE;
    }

    public boolean isSupportSmartPen() {
        return supportSmartPen;
    }
}
