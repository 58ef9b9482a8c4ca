package com.vallenix.android.servant.data.profile;

import com.vallenix.android.common.data.BaseData;

/** A question range the server offers to choose from (e.g. an exam year), by id and name. */
public class QuestionRange extends BaseData {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
