package com.vallenix.android.common.data;

/** An exercise with the user's answers. */
public interface IExercise {

    boolean isAllQuestionsDone(int courseId);

    boolean isAnyQuestionDone();
}
