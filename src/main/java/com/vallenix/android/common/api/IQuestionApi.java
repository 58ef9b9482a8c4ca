package com.vallenix.android.common.api;

/** A request about one question of a course. */
public interface IQuestionApi {
    int getQuestionId();
}
