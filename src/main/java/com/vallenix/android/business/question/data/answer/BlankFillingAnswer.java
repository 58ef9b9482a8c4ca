package com.vallenix.android.business.question.data.answer;

import java.util.Arrays;

/**
 * The texts written into the blanks of a blank-filling question, one per blank. In a correct
 * answer a blank may list several accepted texts separated by "/".
 */
public class BlankFillingAnswer extends Answer {

    private static final String SPLIT_CHAR = "/";

    private String[] blanks;

    public BlankFillingAnswer() {
        type = BLANK_FILLING_TYPE;
    }

    public String[] getBlanks() {
        return blanks;
    }

    public void setBlanks(String[] blanks) {
        this.blanks = blanks;
    }

    /** Done when there is at least one blank and none is empty. */
    @Override
    public boolean isDone() {
        if (blanks == null || blanks.length == 0) {
            return false;
        }
        for (String blank : blanks) {
            if (blank == null || blank.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Answered when any blank holds text. */
    @Override
    public boolean isAnswered() {
        if (blanks != null) {
            for (String blank : blanks) {
                if (blank != null && !blank.trim().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Correct when both are done, the blank counts match and each blank is an accepted text. */
    @Override
    public boolean isCorrect(Answer correctAnswer) {
        if (!(correctAnswer instanceof BlankFillingAnswer)) {
            return false;
        }
        BlankFillingAnswer correct = (BlankFillingAnswer) correctAnswer;
        return correct.isDone() && isDone() && matches(correct);
    }

    /** Wrong only when answered and not matching (an unanswered blank set is not wrong). */
    @Override
    public boolean isWrong(Answer correctAnswer) {
        if (!(correctAnswer instanceof BlankFillingAnswer)) {
            return false;
        }
        BlankFillingAnswer correct = (BlankFillingAnswer) correctAnswer;
        return correct.isDone() && isDone() && !matches(correct);
    }

    private boolean matches(BlankFillingAnswer correct) {
        if (blanks.length != correct.blanks.length) {
            return false;
        }
        for (int i = 0; i < blanks.length; i++) {
            if (!Arrays.asList(correct.blanks[i].split(SPLIT_CHAR)).contains(blanks[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof BlankFillingAnswer && Arrays.equals(blanks, ((BlankFillingAnswer) o).blanks));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(blanks);
    }
}
