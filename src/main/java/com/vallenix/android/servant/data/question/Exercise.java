/*
 * Holds one exercise session: its sheet, a map from question position to UserAnswer, timing values
 * and counters. Methods that iterate the answer map lock on it first. isAllQuestionsDone asks
 * QuestionLogic for the locally stored question types of this exercise. It matches those types by
 * position against the map keys and skips types that QuestionUtils does not treat as answerable.
 */
package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.IExercise;
import com.vallenix.android.servant.logic.QuestionLogic;
import com.vallenix.android.servant.util.QuestionUtils;

import java.util.HashMap;
import java.util.Map;

public class Exercise extends BaseExercise implements IExercise {
    private long currentTime;
    private Sheet sheet;
    /**
     * Keys are question positions matching indexes of the local types array. This map is also the
     * lock object for iteration, and setUserAnswers replaces it.
     */
    private HashMap<Integer, UserAnswer> userAnswers = new HashMap<Integer, UserAnswer>();
    private int version;
    private int elapsedTime;
    private int finishCount;
    private int quizId;
    private int correctCount;

    /**
     * Valid only after submission; before that it throws RuntimeException.
     */
    public int getCorrectCount() {
        if (isSubmitted()) {
            return correctCount;
        }
        throw new RuntimeException("It is not a FinishedExerciseVO");
    }

    /**
     * Sums the per-question times. This sum is separate from elapsedTime, and an empty map gives
     * 0.
     */
    public int getTotalTime() {
        if (userAnswers == null)
            return 0;

        synchronized (userAnswers) {
            int time = 0;
            for (UserAnswer userAnswer : userAnswers.values()) {
                time += userAnswer.getTime();
            }
            return time;
        }
    }

    @Override
    public boolean isAllQuestionsDone(int courseId) {
        if (userAnswers == null) {
            return false;
        }

        // Example: with three types where index 1 is not answerable, only keys 0 and 2 must hold
        // done answers.
        int[] types = QuestionLogic.getInstance().getExerciseQuestionTypeFromLocal(courseId, getId());
        synchronized (userAnswers) {
            for (int i = 0; i < types.length; i++) {
                if (!QuestionUtils.isAnswerable(types[i])) {
                    continue;
                }
                // A missing entry counts as not done and ends the check with false.
                UserAnswer userAnswer = userAnswers.get(i);
                if (userAnswer == null || !userAnswer.isDone()) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public boolean isAnyQuestionDone() {
        if (userAnswers == null) {
            return false;
        }

        synchronized (userAnswers) {
            for (UserAnswer userAnswer : userAnswers.values()) {
                if (userAnswer.isDone()) {
                    return true;
                }
            }
            return false;
        }
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns the live map, not a copy. Callers that iterate or modify it should lock on it as
     * this class does.
     */
    public Map<Integer, UserAnswer> getUserAnswers() {
        synchronized (userAnswers) {
            return userAnswers;
        }
    }

    public void setUserAnswers(HashMap<Integer, UserAnswer> userAnswers) {
        synchronized (userAnswers) {
            this.userAnswers = userAnswers;
        }
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    @Override
    public Sheet getSheet() {
        return sheet;
    }

    public void setSheet(Sheet sheet) {
        this.sheet = sheet;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getQuizId() {
        return quizId;
    }
}
