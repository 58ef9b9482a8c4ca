package com.vallenix.android.business.question.data.answer;

/** An answer written with the smart pen, kept as the image of the written page area. */
public class SmartpenAnswer extends Answer {

    public String imageUrl;

    public SmartpenAnswer() {
        type = SMARTPEN_TYPE;
    }

    /** A pen answer counts as given once it is there. */
    @Override
    public boolean isDone() {
        return true;
    }
}
