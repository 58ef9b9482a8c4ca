package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.data.IQuestion;

/**
 * One question of the older app as the question apis return it (decoded with JsonMapper, whose
 * deserializers pick the Answer and Accessory subtypes): its type (see UniAnswerUtils), text,
 * short source line, the material it belongs to (null when none), the correct answer and its
 * accessories (options, translations, ...).
 */
public class Question extends BaseData implements IQuestion {

    private int id;
    private int type;
    private String content;
    private String shortSource;
    private Material material;
    protected Answer correctAnswer;
    private Accessory[] accessories;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getShortSource() {
        return shortSource;
    }

    public Material getMaterial() {
        return material;
    }

    public Answer getCorrectAnswer() {
        return correctAnswer;
    }

    public Accessory[] getAccessories() {
        return accessories;
    }
}
