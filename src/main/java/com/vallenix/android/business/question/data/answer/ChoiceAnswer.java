package com.vallenix.android.business.question.data.answer;

/**
 * The options chosen for a choice or true/false question, as the option indexes joined by commas
 * ("0,2").
 */
public class ChoiceAnswer extends Answer {

    private String choice;

    public ChoiceAnswer() {
        type = CHOICE_TYPE;
    }

    public ChoiceAnswer(String choice) {
        this();
        this.choice = choice;
    }

    /** The chosen option indexes, joined as "0,2". */
    public ChoiceAnswer(int[] choices) {
        this();
        if (choices != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < choices.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(choices[i]);
            }
            this.choice = sb.toString();
        }
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    @Override
    public boolean isDone() {
        return choice != null && !choice.trim().isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChoiceAnswer)) {
            return false;
        }
        String other = ((ChoiceAnswer) o).choice;
        return choice != null ? choice.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        return choice != null ? choice.hashCode() : 0;
    }
}
