package com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.report;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * A speed exercise as the server holds it: its choice questions, the seconds each may take, the answers
 * given so far and, once finished (status 1), the right count and the questions' right answers.
 */
public class Report extends BaseData {
    public static final int STATUS_FINISHED = 1;

    public long exerciseId;
    public int status;
    public int timeLimit;
    public List<Question> questions;
    public List<UserAnswer> userAnswers;
    public int correctCount;

    /** A question of the exercise: its options, and its right option once the exercise is finished. */
    public static class Question extends BaseData {
        public long id;
        public String content;
        public String[] options;
        public String correctAnswer;
    }

    public UserAnswer answerOf(long questionId) {
        if (userAnswers != null) {
            for (UserAnswer answer : userAnswers) {
                if (answer.questionId == questionId) {
                    return answer;
                }
            }
        }
        return null;
    }
}
