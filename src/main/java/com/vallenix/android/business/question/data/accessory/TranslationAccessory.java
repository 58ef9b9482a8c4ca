package com.vallenix.android.business.question.data.accessory;

/** The translation of a question's or material's text. */
public class TranslationAccessory extends Accessory {

    private String translation;
    /** The key words of the text, and their translations, index by index. */
    private String[] words;
    private String[] transWords;

    public TranslationAccessory() {
        type = TRANSLATION_TYPE;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String[] getWords() {
        return words;
    }

    public String[] getTransWords() {
        return transWords;
    }
}
