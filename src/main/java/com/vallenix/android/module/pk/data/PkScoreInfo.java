package com.vallenix.android.module.pk.data;

/** The score after one PK answer: whether it was right, the streak of right answers and the PK's score so far. */
public class PkScoreInfo {
    private boolean correct;
    private int consecutiveCorrectCount;
    private int score;

    public boolean isCorrect() {
        return correct;
    }

    public int getConsecutiveCorrectCount() {
        return consecutiveCorrectCount;
    }

    public int getScore() {
        return score;
    }
}
