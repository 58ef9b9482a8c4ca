/*
 * Carries an exercise's per-question answer reports and tells whether any of them counts as wrong;
 * the PK result screen uses this to enable or choose wrong-question solutions.
 */
package com.vallenix.android.module.pk.activity.result;

import com.vallenix.android.common.data.BaseData;

import unnamed.AnswerStatusUtils;
import unnamed.CollectionUtils;

public class ExerciseReport extends BaseData {
    public AnswerReport[] answers;

    public boolean hasWrongQuestion() {
        if (CollectionUtils.isEmpty(answers)) {
            return false;
        }
        for (AnswerReport answer : answers) {
            if (answer.isWrong()) {
                return true;
            }
        }
        return false;
    }

    public static class AnswerReport extends BaseData {
        public int questionId;
        public int status;

        public boolean isWrong() {
            // An entry with question id 0 never counts, whatever its status; unsubmitted answers
            // count as wrong.
            return questionId != 0
                    && (AnswerStatusUtils.isWrongStatus(status) || AnswerStatusUtils.isUnsubmittedStatus(status));
        }
    }
}
