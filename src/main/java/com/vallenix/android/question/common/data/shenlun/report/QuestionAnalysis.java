package com.vallenix.android.question.common.data.shenlun.report;

import com.vallenix.android.common.data.BaseData;

/**
 * The marking of one essay (shenlun) question in an exercise report: its order and type, the
 * score against the preset score ({@link #presetScore} as set, {@link #dPresetScore} with
 * fractions), the seconds spent ({@link #elapsedTime} by the user, {@link #time} in all) and the
 * score analysis shown under the answer.
 */
public class QuestionAnalysis extends BaseData {

    private long questionId;
    private int questionOrder;
    private int questionType;
    /** The question's kind as shown to the user (e.g. "归纳概括"). */
    private String type;
    public double score;
    private int presetScore;
    public double dPresetScore;
    public int elapsedTime;
    private int time;
    private ScoreAnalysis scoreAnalysis;
    /** The user's answer as it was marked. */
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getQuestionOrder() {
        return questionOrder;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getType() {
        return type;
    }

    public double getScore() {
        return score;
    }

    public int getPresetScore() {
        return presetScore;
    }

    public double getDPresetScore() {
        return dPresetScore;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getTime() {
        return time;
    }

    public ScoreAnalysis getScoreAnalysis() {
        return scoreAnalysis;
    }

    /** The per-point analysis of the score; shown only when {@link #isShow()}. */
    public static class ScoreAnalysis extends BaseData {
        private boolean show;

        public boolean isShow() {
            return show;
        }
    }
}
