package com.vallenix.android.common.data;

/** A question that a FbQuestionFragment shows. */
public interface IQuestion {
}
