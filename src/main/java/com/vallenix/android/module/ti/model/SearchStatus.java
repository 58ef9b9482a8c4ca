package com.vallenix.android.module.ti.model;

import com.vallenix.android.common.data.BaseData;

/** Whether searching by photo is open for a course. */
public class SearchStatus extends BaseData {

    public boolean status;
}
