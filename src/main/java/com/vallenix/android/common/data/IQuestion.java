package com.vallenix.android.common.data;

/** A question that a question fragment ({@code common.fragment.FbQuestionFragment}) renders. */
public interface IQuestion {
}
