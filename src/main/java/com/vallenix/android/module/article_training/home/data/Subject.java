package com.vallenix.android.module.article_training.home.data;

import com.vallenix.android.common.data.BaseData;

/** The exam subject of a training task. */
public class Subject extends BaseData {
    public long id;
    public String name;
}
