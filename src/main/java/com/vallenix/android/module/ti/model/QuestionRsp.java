package com.vallenix.android.module.ti.model;

import com.vallenix.android.retrofit.data.BaseRsp;

/** The question search service's answer envelope (code, msg, data, total). */
public class QuestionRsp<T> extends BaseRsp<T> {
}
