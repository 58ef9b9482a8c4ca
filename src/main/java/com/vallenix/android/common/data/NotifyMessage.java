package com.vallenix.android.common.data;

/**
 * A message a notification names: its id and title; the message screen loads the rest.
 */
public class NotifyMessage extends BaseData {

    private int id;
    private String title;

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
}
