/*
 * An accessory that carries a translation text and two string arrays, words and transWords. It has
 * plain getters and setters, and nothing here checks that the two arrays match in length or order.
 */
package com.vallenix.android.servant.data.question.solution;

import com.vallenix.android.servant.data.question.Accessory;

public class TranslationAccessory extends Accessory {

    private String translation;

    private String[] words;

    private String[] transWords;

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String[] getWords() {
        return words;
    }

    public void setWords(String[] words) {
        this.words = words;
    }

    public String[] getTransWords() {
        return transWords;
    }

    public void setTransWords(String[] transWords) {
        this.transWords = transWords;
    }
}
