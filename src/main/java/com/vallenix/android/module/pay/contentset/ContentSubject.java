package com.vallenix.android.module.pay.contentset;

import com.vallenix.android.common.data.BaseData;

import unnamed.Selectable;

/** The subject a subject content is sold for; a choice of the one-to-one products sheet's subject group. */
public class ContentSubject extends BaseData implements Selectable {
    private long id;
    private String name;
    private boolean selected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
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
        return selectable instanceof ContentSubject && ((ContentSubject) selectable).id == id;
    }
}
