package com.vallenix.android.business.question.data.answer;

/** An unordered set of picked items (e.g. the right-column positions linked to one left item). */
public class EnumAnswer extends Answer {

    private String[] blanks;

    public EnumAnswer() {
        type = ENUM_TYPE;
    }

    public String[] getBlanks() {
        return blanks;
    }

    public void setBlanks(String[] blanks) {
        this.blanks = blanks;
    }

    @Override
    public boolean isDone() {
        return blanks != null && blanks.length > 0;
    }
}
