package com.vallenix.android.module.ti.model;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** One page of question search results. */
public class QuestionPage extends BaseData {

    public List<Question> list;
}
