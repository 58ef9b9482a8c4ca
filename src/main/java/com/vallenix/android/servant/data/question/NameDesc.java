package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;

/**
 * A name with its description, such as a word and its translation in a solution.
 */
public class NameDesc extends BaseData {

    private String name;
    private String desc;

    public NameDesc(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
