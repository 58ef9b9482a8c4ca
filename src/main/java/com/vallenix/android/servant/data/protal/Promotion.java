package com.vallenix.android.servant.data.protal;

import com.vallenix.android.common.data.BaseData;

/**
 * The promotion the home menu shows: its subject and page, and whether it is still on (the user
 * can turn it off).
 */
public class Promotion extends BaseData {

    private String subject;
    private String url;
    private boolean on;

    public String getSubject() {
        return subject;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOn() {
        return on;
    }

    public void setOff() {
        this.on = false;
    }
}
