package com.vallenix.android.moment.data;

import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;

/** A label of the community that a post can carry (the editor allows up to three). */
public class PostTag extends BaseData implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
