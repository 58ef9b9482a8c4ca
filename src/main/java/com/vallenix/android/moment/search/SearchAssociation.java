/*
 * Holds one search suggestion: display text plus a target id and a target type, read-only with no
 * setters.
 */
package com.vallenix.android.moment.search;

import com.vallenix.android.common.data.BaseData;

public class SearchAssociation extends BaseData {
    private int targetId;
    private int targetType;
    private String text;

    public int getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getText() {
        return text;
    }
}
