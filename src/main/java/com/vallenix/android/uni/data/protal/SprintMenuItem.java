package com.vallenix.android.uni.data.protal;

import com.vallenix.android.common.data.BaseData;

/**
 * A pre-exam sprint of the home menu: its id, name, the slot it fills (menuId), whether it is open
 * and free, and its type (1 a secret paper, 2 hot questions, 3 keypoints).
 */
public class SprintMenuItem extends BaseData {
    private int id;
    private String name;
    private int type;
    private int menuId;
    private boolean open;
    private boolean free;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getMenuId() {
        return menuId;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isFree() {
        return free;
    }

    /** A secret-paper sprint: opens its papers. */
    public boolean isPaperType() {
        return type == 1;
    }

    /** A hot-question or keypoint sprint: starts an exercise of the sprint. */
    public boolean isKeypointType() {
        return type == 2 || type == 3;
    }
}
