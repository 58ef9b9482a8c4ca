package com.vallenix.android.servant.data.question;

/**
 * An answer given as rich text (a subjective question's answer).
 */
public class RichTextAnswer extends Answer {

    private String answer;

    public RichTextAnswer() {
        super();
        type = RICH_TEXT_TYPE;
    }

    public String getAnswer() {
        return answer;
    }

    @Override
    public boolean isDone() {
        return answer != null && !answer.trim().isEmpty();
    }
}
