/*
 * Wraps a lecture brief with an id and a selected flag. getTitle returns an empty string and
 * isOnline returns true when lecture is null, so callers need no null check.
 */
package com.vallenix.android.module.jingpinban.common;

import com.vallenix.android.common.data.BaseData;

public class PrimeLectureItem extends BaseData {
    public int id;
    public PrimeLectureBrief lecture;
    public boolean selected;

    public int getId() {
        return id;
    }

    public PrimeLectureBrief getLecture() {
        return lecture;
    }

    public String getTitle() {
        return lecture == null ? "" : lecture.getTitle();
    }

    public boolean isOnline(){
        return lecture == null || lecture.isOnline();
    }

    public boolean isSelected() {
        return selected;
    }

}
