package com.vallenix.android.uni.util;

import com.vallenix.android.business.question.data.Question;

import unnamed.QuestionTypeUtils;

/** Rules about the questions of the uni screens. */
public class QuestionUtils {

    /**
     * Whether the question stands apart from any one exercise: an answerable question with its own
     * material, whose solution is then kept for every exercise that holds it.
     */
    public static boolean isExerciseIndependent(Question question) {
        return QuestionTypeUtils.isAnswerableType(question.getType()) && question.getMaterial() != null;
    }
}
