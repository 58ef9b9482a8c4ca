package com.vallenix.android.servant.data.sikao;

import com.vallenix.android.common.data.BaseData;

/** A law article that a solution cites (a law accessory names its id), cached per course by LawTable. */
public class Law extends BaseData {
    private int id;
    private String name;
    private String content;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    // the article's text as a solution quotes it
    private String desc;

    public String getDesc() {
        return desc;
    }
}
