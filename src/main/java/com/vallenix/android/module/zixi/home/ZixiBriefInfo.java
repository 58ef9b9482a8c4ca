/*
 * Holds an id, a title and a selected flag. Only the id has a setter, so callers can read title
 * and selected but not change them.
 */
package com.vallenix.android.module.zixi.home;

import com.vallenix.android.common.data.BaseData;

public class ZixiBriefInfo extends BaseData {
    private long id;
    private boolean selected;
    private String title;

    public long getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public void setId(long id) {
        this.id = id;
    }
}
