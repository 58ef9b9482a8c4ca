/*
 * Short room record with an id, title and selected flag behind getters; nothing in this class
 * assigns them, so they must be filled from outside it.
 */
package com.vallenix.android.module.zixi.home;

import com.vallenix.android.common.data.BaseData;

public class ZixiRoomBrief extends BaseData {
    /**
     * Status codes; none is defined for the value 2.
     */
    public static final int STATUS_NOT_START = 0;
    public static final int STATUS_LEARNING = 1;
    public static final int STATUS_END = 3;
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

}
