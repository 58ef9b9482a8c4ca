package com.vallenix.android.module.recite.home;

import com.vallenix.android.common.data.BaseData;

/** A recite subject (the answer of KeApis.getReciteSubjects); BooKItem is a recite book. */
public class SubjectItem extends BaseData {

    public static class BooKItem extends BaseData {
    }
}
