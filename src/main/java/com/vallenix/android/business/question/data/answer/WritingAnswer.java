package com.vallenix.android.business.question.data.answer;

/**
 * A written (essay) answer: its text, or, when written with the smart pen, a flag saying the
 * strokes on the pen's paper are the answer.
 */
public class WritingAnswer extends Answer {

    public String answer;
    private boolean smartpenAnswer;

    public WritingAnswer() {
        type = WRITING_TYPE;
    }

    public WritingAnswer(String answer) {
        this();
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isSmartpenAnswer() {
        return smartpenAnswer;
    }

    public void setSmartpenAnswer(boolean smartpenAnswer) {
        this.smartpenAnswer = smartpenAnswer;
    }

    /** Done when written with the pen or when the text holds more than blanks. */
    @Override
    public boolean isDone() {
        return smartpenAnswer || (answer != null && !answer.trim().isEmpty());
    }

    /** Answered when written with the pen or when there is any text (blanks included). */
    @Override
    public boolean isAnswered() {
        return smartpenAnswer || (answer != null && !answer.isEmpty());
    }
}
