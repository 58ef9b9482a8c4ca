package com.vallenix.truman.data;

import com.vallenix.android.common.data.BaseData;

/** The keynote (slides) of a downloaded episode, as its download record keeps it (JSON). */
public class KeynoteMeta extends BaseData {
    private int id;

    public int getId() {
        return id;
    }
}
