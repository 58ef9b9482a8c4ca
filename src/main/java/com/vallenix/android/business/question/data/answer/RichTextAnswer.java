package com.vallenix.android.business.question.data.answer;

/** An answer given as rich text (the reference answer of a subjective question). */
public class RichTextAnswer extends Answer {

    private String answer;

    public RichTextAnswer() {
        type = RICH_TEXT_TYPE;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public boolean isDone() {
        return answer != null && !answer.trim().isEmpty();
    }
}
