/*
 * Holds one string per blank and grades it against a key whose blanks may list accepted
 * alternatives separated by "/". isDone needs a non-empty array with no empty entry. isCorrect and
 * isWrong both first require the key to be done and this answer to be answered, then compare blank
 * by blank. An unanswered attempt is therefore neither correct nor wrong under isWrong. equals and
 * hashCode compare the raw arrays element by element, with no splitting.
 */
package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.servant.util.QuestionUtils;

import java.util.Arrays;

public class BlankFillingAnswer extends Answer {

    /**
     * Null until set through a constructor, setBlanks or setBlank.
     */
    private String[] blanks;
    private static final String SPLIT_CHAR = "/";

    public BlankFillingAnswer() {
        super();
        type = BLANK_FILLING_TYPE;
    }

    public BlankFillingAnswer(String[] blanks) {
        this();
        setBlanks(blanks);
    }

    @Override
    public boolean isDone() {
        boolean isDone = false;
        if (!CollectionUtils.isEmpty(blanks)) {
            isDone = true;
            for (String blank : blanks) {
                if (StringUtils.isEmpty(blank)) {
                    isDone = false;
                    break;
                }
            }
        }
        return isDone;
    }

    @Override
    public boolean isAnswered() {
        // Delegates to QuestionUtils on the array rather than using isDone's all-blanks-filled
        // rule.
        return QuestionUtils.isAnswered(blanks);
    }

    public int getBlankCount() {
        // The blanks must be set first; a null array throws NullPointerException here.
        return blanks.length;
    }

    public String[] getBlanks() {
        return blanks;
    }

    public void setBlanks(String[] blanks) {
        this.blanks = blanks;
    }

    /**
     * Writes index 0 only. It creates a one-slot array if none exists and leaves later slots of an
     * existing array unchanged.
     */
    public void setBlank(String blank) {
        if (blanks == null) {
            blanks = new String[1];
        }
        blanks[0] = blank;
    }

    @Override
    public boolean isCorrect(Answer correctAnswer) {
        boolean isCorrect = true;

        // A key of another type, or null, is logged and graded as not correct.
        if (!(correctAnswer instanceof BlankFillingAnswer)) {
            L.e(this, new Exception("correct answer type error!"));
            isCorrect = false;
        } else {
            BlankFillingAnswer a = (BlankFillingAnswer) correctAnswer;
            // Because of short-circuit evaluation, isAnswerCorrect runs only after the key passed
            // isDone, so the key's array is non-empty there.
            if (!isAnswered(a) || !isAnswerCorrect(a)) {
                isCorrect = false;
            }
        }

        return isCorrect;
    }

    private boolean isAnswered(BlankFillingAnswer a) {
        return a != null && a.isDone() && this.isAnswered();
    }

    private boolean isAnswerCorrect(BlankFillingAnswer a) {
        // 需要answer和correctAnswer都答了
        boolean isCorrect = false;
        // Lengths must match. Example: key {"3/three","x"} against answer {"three","x"}: blank 0
        // splits to ["3","three"], which holds "three", and "x" matches, so the answer is correct.
        if (this.blanks.length == a.blanks.length) {

            isCorrect = true;

            for (int i = 0; i < this.blanks.length; i++) {
                String[] options = a.blanks[i].split(SPLIT_CHAR);
                if (!ArrayUtils.contains(options, this.blanks[i])) {
                    isCorrect = false;
                    break;
                }
            }
        }
        return isCorrect;
    }

    @Override
    public boolean isWrong(Answer correctAnswer) {
        // Unlike isCorrect, there is no type check before the cast. The result is true only when
        // both sides are answered and some blank misses.
        BlankFillingAnswer a = (BlankFillingAnswer) correctAnswer;
        return isAnswered(a) && !isAnswerCorrect(a);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        // The same reference is equal; otherwise Arrays.equals applies, which also treats two null
        // arrays as equal.
        if (this == o) {

        } else if (!(o instanceof BlankFillingAnswer)) {
            result = false;
        } else {
            BlankFillingAnswer classO = (BlankFillingAnswer) o;
            if (!Arrays.equals(blanks, classO.blanks)) {
                result = false;
            }

        }

        return result;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal arrays give equal hashes, and null gives 0.
        return blanks != null ? Arrays.hashCode(blanks) : 0;
    }
}
