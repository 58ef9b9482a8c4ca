package com.vallenix.android.ti.search.model;

import com.vallenix.android.common.data.BaseData;

/** A question found by a search: its ids and the url the app reports a click to. */
public class Question extends BaseData {

    public long questionId;
    public long materialId;
    public String logUrl;
}
