/*
 * Category entry for the notice list filter bar. The same type is used for both levels: a
 * category's labels list holds NoticeCat items that act as its labels.
 */
package com.vallenix.android.module.notification_center.list;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.Named;

public class NoticeCat extends BaseData implements Named {
    public long id;
    public String name;
    /**
     * Child entries shown in the popup's second level; NoticeListActivity passes this list
     * straight to the popup.
     */
    public List<NoticeCat> labels;

    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the labels list, which may be null if it was never filled.
     */
    public List<NoticeCat> getLabel() {
        return labels;
    }
}
