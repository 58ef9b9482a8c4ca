package com.vallenix.android.business.question.data.accessory;

/** The translation of a question's or material's text. */
public class TranslationAccessory extends Accessory {

    private String translation;

    public TranslationAccessory() {
        type = TRANSLATION_TYPE;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
