package com.vallenix.android.module.ti.model;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** One page of paper search results. */
public class PaperPage extends BaseData {

    public List<Paper> list;
}
