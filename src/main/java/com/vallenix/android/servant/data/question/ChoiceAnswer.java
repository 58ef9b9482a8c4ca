/*
 * Stores the selected choice as one string, given directly or built from an int array by
 * UniAnswerUtils. It counts as done when that string is not blank. equals and hashCode compare the
 * string, and the inherited isCorrect relies on them.
 */
package com.vallenix.android.servant.data.question;

import unnamed.StringUtils;
import com.vallenix.android.servant.util.UniAnswerUtils;

public class ChoiceAnswer extends Answer {

    private String choice;

    public ChoiceAnswer() {
        super();
        type = CHOICE_TYPE;
    }

    public ChoiceAnswer(String choice) {
        this();
        this.choice = choice;
    }

    public ChoiceAnswer(int[] answers) {
        this();
        // UniAnswerUtils.toString decides how the ints become the string, so compare encoded
        // strings, not raw arrays.
        this.choice = UniAnswerUtils.toString(answers);
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    @Override
    public boolean isDone() {
        return !StringUtils.isBlank(choice);
    }

    @Override
    public String toString() {
        return "choice : " + choice;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this == o) {

        } else if (!(o instanceof ChoiceAnswer)) {
            result = false;
        } else {
            ChoiceAnswer classO = (ChoiceAnswer) o;
            // Null-safe comparison: two null choices are equal.
            if (choice != null ? !choice.equals(classO.choice) : classO.choice != null) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return choice != null ? choice.hashCode() : 0;
    }
}
