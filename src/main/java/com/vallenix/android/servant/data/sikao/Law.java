package com.vallenix.android.servant.data.sikao;

import com.vallenix.android.common.data.BaseData;

/**
 * A law article a solution cites: its id and its text.
 */
public class Law extends BaseData {

    private int id;
    private String desc;

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
