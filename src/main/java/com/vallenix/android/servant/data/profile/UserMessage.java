package com.vallenix.android.servant.data.profile;

import com.vallenix.android.common.data.BaseData;

/**
 * One message in the user's inbox: its title, when it came and whether it was read.
 */
public class UserMessage extends BaseData {

    private int id;
    private String title;
    private long timestamp;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
