package com.vallenix.android.question.common.data.shenlun.report;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * The smart check's diagnosis of one essay question in a report: its order and kind, the score
 * against the preset score, the seconds spent (by the user, and in all) and what the answer did
 * well and lacked.
 */
public class QuestionDiagnose extends BaseData {

    private int questionId;
    private int questionOrder;
    private String type;
    private double score;
    private int presetScore;
    private int elapsedTime;
    private int time;
    private List<String> advantages;
    private List<String> issues;

    public int getQuestionId() {
        return questionId;
    }

    public int getQuestionOrder() {
        return questionOrder;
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

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getTime() {
        return time;
    }

    public List<String> getAdvantages() {
        return advantages;
    }

    public List<String> getIssues() {
        return issues;
    }
}
