package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.question.common.data.MixReport;

/**
 * The user's report of a mock exam: the exercise report of the exam's paper with the exam's name, the
 * figures over every candidate (jamStat, scoreRank) and the share id its share page is found by.
 */
public class MkdsReport extends MixReport {

    public String jamName;
}
