package com.vallenix.android.business.ke.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A node of a course's tree with the nodes under it. */
public class NodeWrapper<T> extends BaseData {
    private List<T> children;

    public List<T> getChildren() {
        return children;
    }
}
