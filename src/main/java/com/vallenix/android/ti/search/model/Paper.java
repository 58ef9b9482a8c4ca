package com.vallenix.android.ti.search.model;

import com.vallenix.android.common.data.BaseData;

/** A paper found by a search. */
public class Paper extends BaseData {

    public long paperId;
}
