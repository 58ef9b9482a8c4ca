/*
 * Holds a subject's id and title; the summary lists these as supported subjects, and the detail
 * names the question's subject with one.
 */
package com.vallenix.android.module.offlinejingpinban.ask.data;

import com.vallenix.android.common.data.BaseData;

/**
 * 线下辅导-科目
 */
public class OfflineAskSubject extends BaseData {

    public long id;
    public String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
