package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One exercise (a sitting of a sheet) with the user's answers, keyed by the sheet index or the
 * question id (the caller chooses). {@link #status} is 1 once the exercise has been submitted.
 * Times are epoch milliseconds except {@link #elapsedTime} and the answers' times (seconds).
 */
public class Exercise extends BaseData {

    public static final int STATUS_SUBMITTED = 1;

    /** Question types that take an answer: choices (1-4, 6), true/false (5), blank filling (61). */
    private static final int[] ANSWERABLE_TYPES = {1, 2, 3, 4, 5, 6, 61};

    private int id;
    private int status;
    private long createdTime;
    private long updatedTime;
    private long currentTime;
    private int elapsedTime;
    private int version;
    private int quizId;
    private int correctCount;
    /** How many times the sheet has been handed in (a paper's exercise). */
    private int finishCount;
    private String tikuPrefix;
    private long tikuExerciseId;
    private long tikuCourseId;
    public Sheet sheet;
    public Map<Long, UserAnswer> userAnswers = new HashMap<>();

    public Exercise() {
    }

    /** Sum of the answers' times (seconds); null answers count 0. */
    public static int calculateAnswerTotalTime(Collection<UserAnswer> answers) {
        int total = 0;
        if (answers != null) {
            for (UserAnswer answer : answers) {
                if (answer != null) {
                    total += answer.getTime();
                }
            }
        }
        return total;
    }

    public int getAnswerTotalTime() {
        if (userAnswers == null) {
            return 0;
        }
        synchronized (userAnswers) {
            return calculateAnswerTotalTime(userAnswers.values());
        }
    }

    /**
     * Whether every answerable question (by its type in {@code questionTypes}, indexed like the
     * sheet) has a done answer under its sheet index.
     */
    public boolean isAllQuestionsDone(String courseKey, int[] questionTypes) {
        if (userAnswers == null || questionTypes == null) {
            return false;
        }
        synchronized (userAnswers) {
            for (int i = 0; i < questionTypes.length; i++) {
                if (!isAnswerable(questionTypes[i])) {
                    continue;
                }
                UserAnswer answer = userAnswers.get((long) i);
                if (answer == null || !answer.isDone()) {
                    return false;
                }
            }
            return true;
        }
    }

    private static boolean isAnswerable(int questionType) {
        for (int type : ANSWERABLE_TYPES) {
            if (type == questionType) {
                return true;
            }
        }
        return false;
    }

    public UserAnswer getUserAnswer(long key) {
        if (userAnswers == null) {
            return null;
        }
        synchronized (userAnswers) {
            return userAnswers.get(key);
        }
    }

    /** Adds the answers, each under its sheet index. */
    public void putUserAnswers(List<UserAnswer> answers) {
        if (answers == null) {
            return;
        }
        if (userAnswers == null) {
            userAnswers = new HashMap<>();
        }
        synchronized (userAnswers) {
            for (UserAnswer answer : answers) {
                if (answer != null) {
                    userAnswers.put((long) answer.getQuestionIndex(), answer);
                }
            }
        }
    }

    /** Answered with the smart pen on printed pages whose answer areas are drawn into (older design). */
    public boolean isSupportOldSmartpenDesign() {
        return sheet != null && sheet.features != null && sheet.features.isSupportSmartPen();
    }

    /** Answered with the smart pen, the written page kept as an image (newer design). */
    public boolean isSupportNewSmartpenDesign() {
        return sheet != null && sheet.features != null && sheet.features.isSupportNewSmartPen();
    }

    public Map<Long, UserAnswer> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(Map<Long, UserAnswer> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public boolean isSubmitted() {
        return status == STATUS_SUBMITTED;
    }

    public void increaseVersion() {
        version++;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getQuizId() {
        return quizId;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public String getTikuPrefix() {
        return tikuPrefix;
    }

    public long getTikuExerciseId() {
        return tikuExerciseId;
    }

    public long getTikuCourseId() {
        return tikuCourseId;
    }

    public Sheet getSheet() {
        return sheet;
    }

    public void setSheet(Sheet sheet) {
        this.sheet = sheet;
    }

    public int getFinishCount() {
        return finishCount;
    }
}
