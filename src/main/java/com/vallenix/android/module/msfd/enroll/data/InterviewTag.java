/*
 * Holds an interview tag as a selectable item: its id and name, an enabled flag read from the
 * data, and a selection flag set through the Selectable contract. Tags are matched by id.
 */
package com.vallenix.android.module.msfd.enroll.data;

import com.vallenix.android.common.data.BaseData;

import unnamed.Selectable;

public class InterviewTag extends BaseData implements Selectable{

    private int tagId;
    private String tagName;
    private boolean enable;
    private boolean selected;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Selectable selectable) {
        if (!(selectable instanceof InterviewTag)) {
            return false;
        }
        InterviewTag interviewTag = (InterviewTag) selectable;
        return interviewTag.getTagId() == tagId;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

}
