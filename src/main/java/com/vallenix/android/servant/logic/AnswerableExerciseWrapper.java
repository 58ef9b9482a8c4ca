/*
 * Narrows ExerciseWrapper so that only questions whose type is answerable count as valid.
 */
package com.vallenix.android.servant.logic;

import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.util.QuestionUtils;

public class AnswerableExerciseWrapper extends ExerciseWrapper {
    private int[] questionTypes;

    public AnswerableExerciseWrapper(Exercise exercise, int[] questionTypes) {
        super(exercise);
        this.questionTypes = questionTypes;
    }

    @Override
    protected boolean isQuestionValid(int accessMode, int index) {
        // The base check short-circuits first; questionTypes is then read at the same index, so it
        // must cover every index that passes the base check.
        return super.isQuestionValid(accessMode, index) && QuestionUtils.isAnswerable(questionTypes[index]);
    }
}
