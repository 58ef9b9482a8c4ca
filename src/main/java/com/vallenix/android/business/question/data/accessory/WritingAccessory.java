package com.vallenix.android.business.question.data.accessory;

/** The writing rules of an essay question: the word count asked for. */
public class WritingAccessory extends Accessory {

    private int wordCount;

    public WritingAccessory() {
        type = WRITING_TYPE;
    }

    public int getWordCount() {
        return wordCount;
    }
}
