package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;

/**
 * The fields every exercise has: its id, its status and its times. Status -1 is not started, 0 is
 * created and not handed in; 1 (finished), 2 (can't answer) and 3 (ended early) are handed in.
 */
public abstract class BaseExercise extends BaseData {

    public static final int STATUS_NEW = -1;
    public static final int STATUS_NOT_SUBMITTED = 0;

    private int id;
    private int status;
    private long createdTime;
    private long updatedTime;

    public abstract Sheet getSheet();

    public boolean isSubmitted() {
        return status != STATUS_NEW && status != STATUS_NOT_SUBMITTED;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
