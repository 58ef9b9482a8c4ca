package com.vallenix.android.common.data;

/** The user's answer to one question of an exercise. */
public interface IUserAnswer {

    boolean isDone();
}
